/*
 * Shows one hymn as a styled, scrollable page. onCreateView inflates the shared hymn layout and
 * builds a fixed lyrics string. It wraps the string in a SpannableStringBuilder, styles the header
 * and two later stretches by character offset, and puts the result in the lyrics TextView. A long
 * press on that TextView opens a copy/share menu. The inflated root is kept in a field so that
 * onResume and the preference listener can later pass it to ScreenAppearanceHelper. The listener
 * is only registered between onResume and onPause, so display-setting changes reach the page only
 * while it is in the foreground.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
 * USATYA HAKO URI MUNHU WANGU fragment showing the hymn
 */
public class UsatyaHakoUriMunhuWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView and read by the copy and share actions, which therefore get plain
     * text without spans. Every span offset below counts characters of this exact string.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, stored for onResume and onSharedPreferenceChanged; it stays
     * null until onCreateView has run.
     */
    private View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get the lyrics container
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn lyrics
        hymnLyrics = "1002. " + "Usatya Hako Uri Munhu Wangu – " +
                "L. Mupungu\n\n" +
                "M: Usatya hako uri munhu wangu\n\n" +
                "V: S: Usatya hako uri munhu wangu \n" + "" +
                "ndakakudzikinura uri munhu usatya hako\n\n" +
                "A/B: Hako uri munhu wangu usatya dzikinura \n" +
                "uri munhu wangu usatya hako\n\n" +
                "Madetembo:\n\n" +
                "1. Kana uchipinda murwizi haungakukurwi nemvura\n\n" +
                "2. Kana ukafamba mumoto haungatsvi rimi rawo haringakupisi \n\n" +
                "Chorus:\n\n" +
                "S: Anonunura vanhu vake-e --- Mwari anonunura vanhu vake-e \n\n" +
                "A/B: Anonunura vanhu vake-e Mwari --- nunura vanhu vake-e\n";

        // Format the lyrics
        Spannable formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);

        // Hymn number and title style
        StyleSpan stanzaNumberTitleComposerStyle = new StyleSpan(Typeface.BOLD);
        // Offsets are char indexes and the end is exclusive: "1002. " is 6 chars and the title 27,
        // so 0–33 bolds the number and title and stops before the 3-char " – " separator. Changing
        // any text before a range means recounting it.
        formattedHymnLyrics.setSpan(stanzaNumberTitleComposerStyle, 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Composer and hymn part style
        StyleSpan voiceStyle = new StyleSpan(Typeface.ITALIC);
        // The composer "L. Mupungu" starts at 36 (33 plus the separator) and is 10 chars long, so
        // it ends at 46.
        formattedHymnLyrics.setSpan(voiceStyle, 36, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 227, 239, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Every end offset must stay within the string's length, or setSpan throws
        // IndexOutOfBoundsException.
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 348, 477, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        // 0–46 is the whole first line, number through composer, drawn at 1.3 times the TextView's
        // text size.
        formattedHymnLyrics.setSpan(textSize, 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Lyrics scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Set lyrics
        lyricsContainer.setText(formattedHymnLyrics);

        // Register view to create pop-up menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    // Create the menu when the view is long-clicked
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share items to the menu that Android builds on long press;
        // requireActivity throws if the fragment is not attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    // Handle copy and share menu options
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other id goes to the superclass, whose
        // default returns false.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only reached between onResume and onPause, while the fragment is attached, so
        // requireContext and the stored view are both available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register a shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restore theme
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister a shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
