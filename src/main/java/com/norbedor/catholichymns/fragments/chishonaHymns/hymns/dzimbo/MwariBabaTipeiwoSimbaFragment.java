/*
 * Shows hymn 551 as scrollable, partly bold and italic lyrics, with a long-press menu to copy or
 * share the text. The view is built once in onCreateView from the shared hymn layout, and spans
 * are placed at hard-coded character offsets into the lyrics string. The unstyled string is kept
 * in a field for the menu actions. Between onResume and onPause the fragment is a
 * shared-preference listener, and it forwards every changed key and the stored root view to the
 * appearance helper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariBabaTipeiwoSimbaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored root view, shared with the preference callback and onResume; it stays null until
     * onCreateView runs.
     */
    private View view;
    private String hymnLyrics;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public MwariBabaTipeiwoSimbaFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts chars in this literal, \n and the single-char dash
        // included, so any edit to earlier text means recounting them.
        hymnLyrics = "551. Mwari Baba Tipeiwo Simba – Br. L. Bvukumbwe\n" +
                "\n" + "M: Mwari Baba tipeiwo simba\n" +
                "\n" + "V: All: Mwari Baba tipeiwo simba rokuti \n" +
                "tirambe tichifunga rupenyu nokufa nokumuka \n" +
                "muvafi kwaMambo wedu Yesu Kristo – nokuti \n" +
                "izvi ndizvo zvatinorangarira nguva dzose \n" +
                "yatinonamata rusariro rwaamai vedu \n" +
                "Maria muvirigo musande\n" +
                "\n" + "Madetembo:\n" +
                "\n" + "1. Uyezve tinokumbirawo simba rokutevera \n" +
                "gwara raMambo kuti tigowana \n" +
                "makomborero aakatitsidzira\n" +
                "\n" + "2. Kristo Mambo wedu tisvitsireiwo izvi kunemi\n" +
                "\n" + "Chorus:\n" +
                "\n" + "All: Nokuti izvi ndizvo zvatinorangarira nguva \n" +
                "dzose yatinonamata ruasariro rwaamai vedu \n" +
                "Maria muvirigo musande\n";

        SpannableStringBuilder lyricsStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "551. Mwari Baba Tipeiwo Simba" is 29 chars, so 0–29 is bold; after the 3-char " – ",
        // the 16-char "Br. L. Bvukumbwe" occupies 32–48 in italics.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, 0–48, and stops before its newline; EXCLUSIVE_EXCLUSIVE
        // keeps text later inserted at either edge outside the span.
        lyricsStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets further into the lyrics; an end past the string's length makes setSpan
        // throw IndexOutOfBoundsException.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 308, 320, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 467, 590, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(lyricsStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        MenuInflater menuInflater  = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called once for each changed key while registered; the key is passed on so the helper
        // can choose what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Change fragment appearance based on settings preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
