/*
 * Shows hymn 455 in styled, scrollable form with copy and share actions on long press.
 * onCreateView inflates the common hymn layout, places bold, italic and enlarged spans at fixed
 * character offsets in the lyrics and shows the result. The root view and the plain lyrics are
 * kept in fields for the appearance helper and the menu actions. The preference listener is active
 * only from onResume to onPause, and restoreHymnPageAppearance covers any changes made in between.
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

public class MuchaonaChikomboreroChaMwari4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view for the appearance helper, set when the view is created.
     */
    private View v;
    /**
     * Plain lyrics; copy and share send this string, not the styled copy.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Use the inflating layout
        v = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = v.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the spans below count characters in this string, which is 489 long, with the
        // en dash as a single character.
        hymnLyrics = "455. Muchaona Chikomborero ChaMwari – G. H. Tessaro\n" +
                "\n" +
                "M: S/A: Muchaona chikomborero chaMwari\n" +
                "Chikomborero chaMwari\n" +
                "\n" +
                "V: S/A: Muchaona chikomborero muchaona \n" +
                "chikomborero chaMwari Alleluya\n" +
                "\n" +
                "B: Muchaona chikomborero --- chikomborero \n" +
                "--- chikomborero Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muchachengetwa naMambo nokuti ndiye simba guru \n" +
                "\n" +
                "2. Mazuva ose orupenyu rwenyu\n" +
                "\n" +
                "3. Muchaona ruponeso rwaMwari\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Muchaona chikomborero chaMwari Alleluya\n" +
                "\n" +
                "B: Muchaona chikomborero chikomborero --- Alleluya\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Make first 35 characters bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises "G. H. Tessaro", 13 characters from 38 to 50.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 38, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the first 51 characters 1.3 times larger than the text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends right after "Madetembo:" at 257..266, making the verses heading italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 255, 267, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at the blank line before "Chorus:" and ends at 489, the full length, so both
        // chorus lines are italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 382, 489, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(str);

        // Allows the TextView to scroll its own text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); // make the text scrollable

        // A long press on the lyrics then opens the context menu.
        registerForContextMenu(lyricsContainer);

        return v;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true when copy or share handles the item; otherwise the superclass decides.
        if (item.getItemId() == R.id.copy_hymn) {
            // copy hymn to the device clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), v, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered only while the page is resumed; removal happens in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this); // register sharedPreference change listener

        // Reapplies stored settings so changes made during the pause show up.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops callbacks while the page is in the background.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this); // unregister sharedPreference change listener
    }
}
