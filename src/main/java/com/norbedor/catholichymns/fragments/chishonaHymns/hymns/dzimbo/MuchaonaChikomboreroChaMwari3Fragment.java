/*
 * Shows hymn 454 as scrollable, styled text and offers copy and share in a long-press menu.
 * onCreateView inflates the shared hymn layout, styles the title, composer and verses heading with
 * spans at hard-coded offsets and sets the text. The fields keep the root view for the appearance
 * helper and the plain lyrics for copy and share. Preference changes restyle the page only between
 * onResume and onPause.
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

public class MuchaonaChikomboreroChaMwari3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view, read by the appearance helper after onCreateView has set it.
     */
    private View v;
    /**
     * Unstyled lyrics text that the copy and share actions receive.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Use the inflating layout
        v = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = v.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The string is 190 characters long, and every span below must stay within that, or
        // setSpan throws IndexOutOfBoundsException.
        hymnLyrics = "454. Muchaona Chikomborero ChaMwari – D. F. Varno\n" +
                "\n" +
                "M: Muchaona chikomborero chaMwari (x2)\n" +
                "V: All: ChaMwari Areruya (x2)\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muchachengetwa naMambo nokuti ndiye simba guru \n" +
                "\n" +
                "2. Mazuva ose orupenyu rwenyu muchaona ruponeso rwaMwari\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Make first 35 characters bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the next 11 characters italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 38, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the first 49 characters 1.3 times larger than the text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the next 12 characters italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 120, 132, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(str);

        // The TextView handles its own touch scrolling of the lyrics.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); // make the text scrollable

        // A long press on the lyrics opens the menu inflated in onCreateContextMenu.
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
        // Handled items return true; other ids are passed to the superclass.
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

        // Added on resume and removed on pause, so the listener never outlives the visible page
        // and requireContext stays valid inside it.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this); // register sharedPreference change listener

        // Catches up on appearance settings that changed while the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends preference callbacks while the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this); // unregister sharedPreference change listener
    }
}
