/*
 * Shows one hymn as styled, scrollable text and lets a long-press copy or share it. onCreateView
 * builds the lyrics string and applies bold, italic and size spans at fixed character offsets. It
 * also registers the text view for a context menu whose copy and share items pass the plain string
 * to Common. While the fragment is resumed it listens to the default shared preferences and
 * forwards each change to ScreenAppearanceHelper. onResume also reapplies the stored appearance,
 * because changes made while paused are not heard.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implementing the listener lets the fragment itself be registered in onResume and removed in
 * onPause.
 */
public class NgeLizwiLakhoEliNgcweleSiyakubongaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, kept after onCreateView so copy and share send unstyled text; it
     * is null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * The inflated root, kept so ScreenAppearanceHelper can restyle the page on resume and on each
     * preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "249. Ngelizwi Lakho EliNgcwele Siyakubonga (611)\n" +
                "\n" +
                "Bass: Siyakubonga\n" +
                "Soprano: Ngelizwi lakho leli eliNgcwele, \n" +
                "\t\t\t\t\t\t  Nkosi Siyakubonga \n" +
                "\t\t\t\t\t\t  ngomusa wakho lo.\n" +
                "Alto: Ngelizwi - lakho, Nkosi,\n" +
                "Bass: Siyakubonga, ngelizwi lakho, Nkosi,\n" +
                "Soprano: Ngomusa wakho lokulunga \n" +
                "\t\t\t\t\t\t  kwakho kithi\n" +
                "Alto: Baba ngomusa - wakho kithi Nkosi\n" +
                "Bass: Siyakubonga ngomusa wakho kithi. \n" +
                "\n" +
                "1. Khuluma kithi, njengaku Abrahama, \n" +
                "owambusisayo waba ngukhokho wethu sonke \n" +
                "Khuluma kithi, njengakuMoses, Nkosi, \n" +
                "owambusisayo waba yisandla \n" +
                "sakhw’esingcwele. \n" +
                "\n" +
                "2. Khuluma kithi njengakuSamuweli  \n" +
                "ongcwele, owamkhethela ukuba  \n" +
                "ngumkhulumeli wakho ongcwele \n" +
                "Khuluma kithi, njengakubaprofethi \n" +
                "bakho abangcwele. \n" +
                "Sifakaze ngeqiniso \n" +
                "lonke ilizwi lakho elingcwele - Ngcwele. \n" +
                "\n" +
                "3. Khuluma kithi, njengakuMariya oNgcwele, \n" +
                "samukele ngenhliziyo intando yakho eNgcwele. \n" +
                "Khuluma kithi, ngempela siyezwa, Nkosi, \n" +
                "Limnandi kithi sonke, ilizwi \n" +
                "lakhw’eliNgcwele. \n" +
                "\n" +
                "T. Sibiya";

        // Every span below is placed by a fixed offset into this exact string, so editing the
        // title or the voice-part lines moves the text under the spans and the numbers must be
        // recounted.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title line is 48 characters, so 0 to 48 bolds all of it and stops at its newline; 50
        // skips the blank line and lands on the first "Bass:".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic runs from that "Bass:" at 50 through the last Bass line, which sets the
        // voice-part block apart from the numbered verses.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 50, 368, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting from the end italicises the closing 9-character attribution line, so this span
        // stays right even if lines above it change.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 9, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the same 0 to 48 title range to 1.3 times the base text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content when the lyrics are longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long-press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items come from floating_context_menu, and their ids copy_hymn and share_hymn are
        // matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            // Returning true marks the selection as handled so it goes no further.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }
        // Any other item falls back to the default Fragment handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This listener is registered only between onResume and onPause, so requireContext is
        // reached only while the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, which covers preference changes made while this
        // fragment was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // This pairs with the registration in onResume, so each resume adds the listener once and
        // each pause removes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
