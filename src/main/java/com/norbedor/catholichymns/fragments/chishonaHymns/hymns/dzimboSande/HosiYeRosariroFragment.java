/*
 * Shows one fixed Shona hymn. onCreateView inflates the shared dzimbo sande layout, builds the
 * lyrics as one string, styles the title and chorus with spans, and puts the result in a
 * scrollable text view. The plain string is kept for the copy and share menu. Default shared
 * preferences drive the page's appearance: onResume registers this fragment as a listener and
 * reapplies saved settings, onPause unregisters it, and any change in between goes to
 * ScreenAppearanceHelper with the inflated view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class HosiYeRosariroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The framework recreates fragments through this public no-argument constructor, so nothing is
     * passed in here.
     */
    public HosiYeRosariroFragment() {
    }

    /**
     * Inflated root, set in onCreateView and later handed to the appearance helper in onResume and
     * on each preference change.
     */
    private View view;
    /**
     * Unstyled text given to copy and share; the spans exist only on the displayed builder.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, viewGroup, false);

        TextView headerTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        headerTextView.setText("D7");

        String headerTitle = "Hosi YeRosariro";
        String chorus = "\n\nChorus:";

        hymnLyrics = headerTitle + "\n\nHosi yerosariro \n" +
                "Amai vetsitsi\n" +
                "Inzwa vana vako \n" +
                "Vanochema kunewe" +
                chorus +
                "\n\nTifundisevo \n" +
                "Tiperekedzevo \n" +
                "Virigo amai vetsitsi" +
                "\n\nHosi yorosariro \n" +
                "Virigo mutsvene \n" +
                "Muparadiso \n" +
                "Achifara naYesu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold and 1.3x size both cover 0 to 15, the length of "Hosi YeRosariro", so only the
        // title line is enlarged.
        int headerTitleStartIndex = 0;
        int headerTitleEndIndex = headerTitle.length();
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                headerTitleStartIndex,
                headerTitleEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan((float) 1.3),
                headerTitleStartIndex,
                headerTitleEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // These are fixed offsets into the assembled text. 15 + 67 = 82 is the newline just before
        // "Chorus:", and 15 + 127 = 142 is just past the blank line after "Virigo amai vetsitsi".
        // The italics therefore cover the label and its three lines. Editing any lyric before or
        // inside the chorus shifts both offsets.
        int chorusStartIndex = headerTitle.length() + 67;
        int chorusEndIndex = headerTitle.length() + 127;
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                chorusStartIndex,
                chorusEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        lyricsTextView.setText(spannableStringBuilder);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Both views share one long-press menu, so either one offers copy and share.
        registerForContextMenu(headerTextView);
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Returning true marks copy or share as handled; any other item id falls through to the
        // base class.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause keeps change callbacks to the time the page
        // is resumed; restore runs on every resume, not just the first.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
