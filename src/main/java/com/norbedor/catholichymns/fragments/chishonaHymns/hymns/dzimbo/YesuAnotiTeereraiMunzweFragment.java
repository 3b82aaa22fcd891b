/*
 * Builds a scrollable page for one hymn, with the title, composer and headings styled by spans at
 * fixed char offsets, and copy or share of the plain lyrics from a long-press menu. onCreateView
 * saves the root view and the lyrics in fields. The menu handler and the preference listener rely
 * on those fields later. Appearance updates come from the listener while the fragment is resumed,
 * and from a full restore on each resume.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuAnotiTeereraiMunzweFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept root view that the appearance helper restyles in later callbacks.
     */
    private View view;
    /**
     * The lyrics without spans, as sent by copy and share.
     */
    private String hymnLyrics;


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // The framework attaches the returned view, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below are char positions in this string, with the en dash and each \n counting
        // as one. Any edit before a range requires recounting it.
        String lyrics = "1134. Yesu Anoti Teererai Munzwe – P.G.N. Makuyana\n" +
                "\n" +
                "M: S/A: Yesu anoti Teerereai munzwe\n" +
                "\n" +
                "V: S/A: --- Vakakomborerwa \n" +
                "vano-geza hanzu dzavo-ho, \n" +
                "dzichichena kuti --- vavevadyi \n" +
                "--- vemi-chero yomuti woupenyu \n" +
                "--- vachipinda --- napa mazambara.\n" +
                "\n" +
                "B: Teererai munzwe --- \n" +
                "vakakomborerwa vanogeza \n" +
                "hanzu dzavo-ho, dzichichena, \n" +
                "kuti vave vadyii, vemichero \n" +
                "yomuti woupenyu, vachipinda,\n" +
                "napamazambara.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munhu akanaka ngaarambe \n" +
                "hake achiita chinhu cha-ka-anaka. \n" +
                "\n" +
                "2. Uye mutsvene ngaarambre \n" +
                "hake-he, ari mutsve-ne.\n" +
                "\n" +
                "3. Ndichazouya nemibairo yangu, \n" +
                "yokuzopa kuno mumwe nomumwe \n" +
                "zvakaenzanirana na-mabasa a-akaita.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Vakakomborerwa vano-geza hanzu\n";

        hymnLyrics = lyrics;

        // Styling goes on the builder and hymnLyrics stays plain. Bold 0 to 32 covers "1134. Yesu
        // Anoti Teererai Munzwe", stopping at the space before " – ".
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);

        // Bold title, italic composer, enlarged heading; italic section parts
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " is 32 to 34, so 35 to 50 is "P.G.N. Makuyana". The newline at 50 lies outside the
        // exclusive end.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 35,
                50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0 to 50, relative to the TextView's text size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0,
                50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 396 is the blank line after the bass part, and 408 is just past "Madetembo:\n", so
        // this is that heading with its newlines.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 396,
                408, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 624 is the start of "Chorus:" and 669 is the string's full length, so the span runs to
        // the very end. Shortening the lyrics without lowering 669 makes setSpan throw
        // IndexOutOfBoundsException.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 624,
                669, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);

        // Gives the TextView touch scrolling for its own content.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long press to open the copy and share menu.
        registerForContextMenu(lyricsContainer);

        return view;

    }


    /**
     * Uses the shared floating menu, which must contain the copy_hymn and share_hymn ids matched
     * below.
     */
    @Override
    public void onCreateContextMenu(
            ContextMenu menu,
            @NonNull View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * Returns true for copy or share. Other ids go to the superclass, which returns false by
     * default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;


        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Arrives only while registered, between onResume and onPause, so view is already set.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removed again in onPause, so the default preferences call this fragment only while it is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Settings changed while paused fired no callback here, so they are reapplied on every
        // resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
