/*
 * Shows hymn 757 as styled, scrollable text and restyles the page when display settings change.
 * onCreateView wraps the lyric string in a SpannableStringBuilder, marks ranges chosen by fixed
 * character offsets and sets the result on the layout's TextView. A long press opens a floating
 * menu whose copy and share items pass the unstyled string to Common. ScreenAppearanceHelper
 * applies appearance on resume and, while the fragment is resumed, on each preference change.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdipeiwoMamboMwoyoMutsveneFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can pass it to
     * ScreenAppearanceHelper after onCreateView has returned.
     */
    private View view;

    public NdipeiwoMamboMwoyoMutsveneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every "\n", blank line and trailing space counts toward the span offsets below, so any
        // edit ahead of a span shifts the text it styles.
        hymnLyrics = "757. Ndipeiwo Mambo Mwoyo Mutsvene – E. Taruvinga\n" +
                "\n" +
                "M: Ndipeiwo Mambo mwoyo mutsvene\n" +
                "\n" +
                "V: S/A: Ndipeiwo Mambo mwoyo mutsvene \n" +
                "– wakavandudzwa nomweya wenyu Mambo \n" +
                "ndipeiwo mwoyo wakavandudzwa nomweya wenyu\n" +
                "\n" +
                "B: Mambo ndipeiwo mwoyo mutsvene \n" +
                "--- wakavandudzwa nomweya wenyu \n" +
                "Mambo ndipeiwo mwoyo mutsvene \n" +
                "wakavandudzwa nomweya wenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvakanaka kuti Mwari wedu aimbirwe \n" +
                "nziyo dzokurumbidza \n" +
                "\n" +
                "2. Zvakafanira kuti arumbidzwe \n" +
                "zvakafanira-a kuti arumbidzwe\n" +
                "\n" +
                "3. Iye anofukidza denga namakore \n" +
                "anogadzirira pa-si-i pasi mvura \n" +
                "\n" +
                "4. Anomeresa uswa pamakomo – anopa \n" +
                "zvipfuwo zvokudya zvazvo \n" +
                "\n" +
                "5. Mambo anofara-a naavo vanomutya-a \n" +
                "na-avo vanotarisira ngoni dzake\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Imbirai Mambo --- imbirai Mwari \n" +
                "wedu nziyo-o nziyo dzokurumbidza \n" +
                "imbirai Mwari nziyooo nembira\n" +
                "\n" +
                "B: Muchimutenda Mambo imbirai Mwari \n" +
                "nziyo-o dzokurumbidza --- imbirai \n" +
                "nziyo --- nembira\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "757. Ndipeiwo Mambo Mwoyo Mutsvene" fills indices 0 to 33, so bold stops at 34; after "
        // – " (34 to 36) the 12-character "E. Taruvinga" spans 37 to 48, so italic stops at 49,
        // just before the first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 331 is the blank line after the bass part, and 332 to 342 hold "Madetembo:" with
        // its newline, so this italicises that heading.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 331, 343, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setSpan throws IndexOutOfBoundsException if an end passes the text length, so shortening
        // the lyrics means recounting this 670 to 872 range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 670, 872, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies hymnLyrics, the plain string, so the clipboard gets the words without the
            // bold, italic or size spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }


        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unhandled ids go to the base class, which returns false and leaves them to other
        // handlers.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener lives only between this call and onPause, so changes made while the page is
        // hidden are not delivered to it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Re-applies the saved settings on each resume to cover any change missed while
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
