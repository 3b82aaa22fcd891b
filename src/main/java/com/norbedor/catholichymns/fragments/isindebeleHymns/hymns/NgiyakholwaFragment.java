/*
 * Shows hymn 269 as styled, scrollable text in the shared hymn layout, with a long-press menu to
 * copy or share it. onCreateView saves the root view and the plain lyrics, then applies bold,
 * italic and size spans at fixed offsets; this hymn has no author line, so no span is measured
 * from the end. Menu choices hand the plain string to Common. While the fragment is resumed it
 * listens to the default SharedPreferences: it restores the stored appearance on resume and
 * forwards every change to ScreenAppearanceHelper with the saved root view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class NgiyakholwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Raw text for copy and share; the styled builder is only used for display.
     */
    private String hymnLyrics;

    /**
     * Assigned in onCreateView; onResume and the preference callback both rely on it being set.
     */
    private View view;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*
         * Reference the TextView lyrics container
         */
        //todo: create a universal fragment
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title has no bracketed number, so it is shorter than the others and the offsets
        // below are counted for this string alone.
        hymnLyrics = "269. Ngiyakholwa\n\n" +
                "Chorus: Ngiyakholwa... \n" +
                "Ngiyakholwa... \n" +
                "Ngiyakholwa... \n" +
                "Ngiyakholwa. \n\n" +
                "1. Ngiyakholwa kuNkulunkulu... \n" +
                "uYise uMninimandla wonke... \n" +
                "uMdali wezulu lomhlaba. \n\n" +
                "2. LakuJesu... \n" +
                "iNdodana yakhe eyodwa... \n" +
                "iNkosi yethu... \n\n" +
                "3. Owemulwa ngamandla \n" +
                "kaMoya oNgcwele... \n" +
                "wazalwa liVirigo uMariya... \n" +
                "wahlutshwa ekubuseni \n" +
                "kukaPonsiyo Philathu. \n\n" +
                "4. Wabethelwa esiphambanweni... \n" +
                "wafa wangcwatshwa... \n" +
                "wehla waya kwaba\ufb01leyo... \n\n" +
                "5. Ngelanga lesithathu wabuya \n" +
                "wavuka ekufeni... \n" +
                "wakhwela waya ezulwini, \n" +
                "uhlezi esandleni \n" +
                "sokunene sikaYise... \n\n" +
                "6. Lapho azavela khona... \n" +
                "ezothetha amacala... \n" +
                "abaphilayo laba\ufb01leyo... \n\n" +
                "7. Ngiyakholwa kuMoya oNgcwele... \n" +
                "iBandla eliNgcwele eliKhatholika... \n" +
                "ukwazana kwabangcwele. \n\n" +
                "8. Ukuthethelelwa kwezono... \n" +
                "ukuvuka komzimba \n" +
                "ekufeni... \n" +
                "lokuphila okulaphakade. \n" +
                "Amen.";

        SpannableStringBuilder boldSpannableVerseNo = new SpannableStringBuilder(hymnLyrics);
        // "269. Ngiyakholwa" is 16 characters, so 0 to 16 bolds only the title.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 18, after the title and two newlines. Its lines take 24, 16, 16 and
        // 13 characters plus one newline, so 18 + 24 + 16 + 16 + 13 + 1 = 88. The span ends after
        // that first newline, and verse 1 stays upright.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), 18, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the 16-character title to 1.3 times the base text size. No span reaches the
        // closing "Amen.", so it stays in regular type.
        boldSpannableVerseNo.setSpan(new RelativeSizeSpan(1.3f), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Displays the spanned builder, while hymnLyrics keeps the unstyled original.
        hymnLyricsContainer.setText(boldSpannableVerseNo);

        /*
         * Enable scrolling of the lyrics container.
         */
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        /*
         * Register the context menu for the lyrics container.
         */
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Puts the copy and share entries from the shared floating menu into the menu being built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only copy_hymn and share_hymn are consumed with true; any other id goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //When 'Copy' is clicked copy the hymn to clipboard.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Fires only while registered, so the stored view and an attached context are both present
     * when the helper runs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * The appearance is restored on each resume, and the listener added here is removed again in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        /*
         * Register the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        /*
         * Restore last hymn appearance.
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Drops the onResume registration with the same listener and the same default preferences, so
     * no change reaches a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        /*
         * Unregister the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
