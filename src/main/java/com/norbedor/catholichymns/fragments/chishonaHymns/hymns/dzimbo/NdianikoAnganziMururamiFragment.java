/*
 * Shows hymn 692 on one page. onCreateView inflates the shared hymn layout, puts a fixed lyric
 * text into its TextView, styles it with spans at fixed character offsets, and registers the
 * TextView for a long-press menu. The copy and share entries of that menu pass the plain lyric
 * string to Common. From onResume to onPause the fragment listens to the default SharedPreferences
 * and passes each changed key, with the inflated view, to ScreenAppearanceHelper. The copy, share
 * and preference callbacks all read fields that only onCreateView fills.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdianikoAnganziMururamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Root of the inflated layout. The preference callbacks restyle the page through it, and it is
     * null until onCreateView runs.
     */
    private View view;
    /**
     * Lyric text without spans. Copy and share send this string, so the bold, italic and size
     * styling never reach the clipboard or the shared text.
     */
    private String hymnLyrics;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view =  inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each newline in the literal is one character of the text, so the span offsets below
        // count it.
        hymnLyrics = "692. Ndianiko Anganzi Mururami – W. S. Chirove\n" +
                "\n" +
                "M: Ndianiko anganzi mururami\n" +
                "\n" +
                "V: B: Mururami munhu asingafambi \n" +
                "panorangana vakaipa munhu asingamiri \n" +
                "panzira yavatadzi, anotaura zvokwadi \n" +
                "mumwoyo make\n" +
                "\n" +
                "S/A: --- Mururami munhu asingafambi \n" +
                "panorangana vakaipa asingamiri pan zira, \n" +
                "anotaura zvokwadi mumwoyo make\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndianiko angatsaukira mumba menyu\n" +
                "\n" +
                "2. Ndianiko angagara pagomo renyu dzvene\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Munhu anofamba asina mhosva anoita \n" +
                "zvakarurama anotaura zvokwadi mumwoyo make\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyo anofamba asina mhosva\n" +
                "\n" +
                "2. Uyo anoita zvakarurama\n" +
                "\n" +
                "3. Anotaura zvokwadi mumwoyo make \n" +
                "\n" +
                "4. Chipi nechipi chaanoita chichabudirira\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Haana makuhwa parurimi rwake, \n" +
                "haatuki waagere naye, anofungisisa \n" +
                "murairo waMwari, masikati nousiku\n" +
                "\n" +
                "B: --- Haana makuhwa parurimi rwake, \n" +
                "haatuki waagere naye, anofungisisa \n" +
                "murairo waMwari, masikati nousiku\n" +
                "";
        // Every span below uses fixed character offsets into this text. Adding or removing
        // characters before a range shifts what it covers, and an end offset past the text length
        // makes setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at 30: "692. " is 5 characters and the three title words add 25 more, so the
        // dash and composer after them stay plain.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 30 is a space, 31 the dash and 32 another space, so italics start at 33. They run
        // over the 13 characters of the composer's name and stop at 46, the first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title line, offsets 0 to 46, to 1.3 times the TextView's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These italic ranges lie deeper in the lyrics and are bound to the exact characters of
        // the literal, so they must be recounted whenever it is edited.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 311, 333, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 413, 528, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 665, 889, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu that onCreateContextMenu builds.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from the shared floating menu resource, whose copy_hymn and share_hymn ids
        // onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Any other id goes to the superclass, which
        // returns false by default so other handlers can take it.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is registered only between onResume and onPause, so this runs while the
        // fragment is attached and view is set. The changed key is passed on as it is.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing the listener in onPause means changes only reach the page
        // while it is in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance, which picks up any setting changed while the listener
        // was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
