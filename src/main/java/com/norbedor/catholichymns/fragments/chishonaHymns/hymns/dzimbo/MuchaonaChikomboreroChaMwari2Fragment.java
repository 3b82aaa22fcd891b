/*
 * Shows hymn 453 as styled, scrollable text with a long-press menu for copying or sharing it.
 * onCreateView inflates the common hymn layout, applies bold, italic and size spans at fixed
 * offsets in the lyrics string and sets the result on the TextView. The root view and the plain
 * lyrics stay in fields. The menu handler uses the plain string, and the appearance helper uses
 * the root view. The preference listener lives only between onResume and onPause.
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

public class MuchaonaChikomboreroChaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; the appearance helper reads it in onResume and in preference
     * callbacks.
     */
    private View v;
    /**
     * Unstyled lyrics, reused as the exact text for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Use the inflating layout
        v = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = v.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below index into this string as written, so changing any text before a span
        // shifts what it styles.
        hymnLyrics = "453. Muchaona Chikomborero ChaMwari – R. S. Vandeli\n" +
                "\n" +
                "M: Muchaona chikomborero\n" +
                "\n" +
                "V: All: Chikomborero chaMwari Alleluuya \n" +
                "Allleluya muchaona chikomborero chaMwarii \n" +
                "Alleluyaha Alleluya\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Muchaona chikomborero chaMwari Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. ... na ... muri kuchata \n" +
                "\n" +
                "2. Muchachengetwa naMambo \n" +
                "\n" +
                "3. Nokuti ndiye simba guru \n" +
                "\n" +
                "4. Mazuva ose orupenyu rwenyu \n" +
                "\n" +
                "5. Muchaona ruponeso rwaMwari\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Make first 35 characters bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the next 13 characters italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 38, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the first 51 characters 1.3 times larger than the text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the next 67 characters italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 183, 250, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(str);

        // The TextView scrolls its own text, which this hymn page needs for lyrics longer than the
        // screen.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); // make the text scrollable

        // Hooks the lyrics view up to the long-press menu handled below.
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
        // Returning true stops further handling of the item; unknown ids go to the superclass.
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

        // Paired with the removal in onPause, so the listener only runs while the fragment is
        // attached and resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this); // register sharedPreference change listener

        // Reapplies the stored appearance, covering any setting changed while this page was paused
        // and unheard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops appearance callbacks once the page leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this); // unregister sharedPreference change listener
    }
}
