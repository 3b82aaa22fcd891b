/*
 * Shows hymn 452 as styled, scrollable lyrics with a long-press menu to copy or share them.
 * onCreateView inflates the shared hymn layout, adds spans at fixed offsets for the title,
 * composer and verses heading and places the text in the TextView. The fields hold the root view
 * for appearance changes and the plain lyrics for the menu actions. Preference updates are heard
 * only while the page is resumed.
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

public class MuchaonaChikomboreroChaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view, used by the appearance helper in onResume and preference callbacks.
     */
    private View v;
    /**
     * Unstyled lyrics given to copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Use the inflating layout
        v = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = v.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on this exact text; the string is 175 characters with its
        // trailing blank line.
        hymnLyrics = "452. Muchaona Chikomborero ChaMwari – B. Lemor Kastelin\n" +
                "\n" +
                "M: Muchaona\n" +
                "\n" +
                "V: All: Chikomborero chaMwari \n" +
                "\n" +
                "M: Chikomborero\n" +
                "\n" +
                "V: All: ChaMwari areruya, chaMwari areruya \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muchachengetwa naMambo nokuti ndiye simba guru \n" +
                "\n" +
                "2. Mazuva ose orupenyu rwenyu muchaona ruponeso rwaMwari\n" +
                "\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Make first 35 characters bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the next 17 characters italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 38, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the first 55 characters 1.3 times larger than the text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the next 12 characters italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 163, 175, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(str);

        // The TextView scrolls its own lyrics by touch.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); // make the text scrollable

        // Enables the long-press menu on the lyrics.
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
        // Copy and share consume the item by returning true; other ids go to the superclass.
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

        // Paired with onPause, this keeps the listener to the resumed state, when requireContext
        // is safe to call.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this); // register sharedPreference change listener

        // Restores saved appearance in case settings changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered so no appearance callbacks run while the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this); // unregister sharedPreference change listener
    }
}
