/*
 * Shows a hymn with separate "V: S/A:" and "B:" parts as styled text in a scrollable TextView. The
 * lyrics string is kept as a field, and spans at fixed char ranges mark a bold title, an italic
 * credit, a larger first line and an italic verse heading. No chorus is styled here. Copy and
 * share, picked from a long-press menu, pass the plain string to Common. Between onResume and
 * onPause the fragment listens to the default shared preferences and lets ScreenAppearanceHelper
 * restyle the stored root view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

// Dzimbo No. 272
public class MakanakaMamboMakaruramaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for the appearance helper; valid from onCreateView until the view is
     * destroyed.
     */
    private View view;
    /**
     * Plain lyrics, including the trailing blank line that copy and share also send.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Ends with an extra "\n", so the shown text finishes with a blank line after verse 2.
        hymnLyrics = "272. Makanaka Mambo Makarurama – C. Takura\n" +
                "\n" +
                "M: Makanaka Mambo makarurama\n" +
                "\n" +
                "V: S/A: Makanaka Mambo makarurama\nmucharaira vatadzi, Mambo makanaka,\nmucharaira vatadzi Alleluya\n" +
                "\n" +
                "B: Makanaka Mambo makarurama \nmucharaira vatadzi panzira, \nmakanaka mucharaira vatadzi Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Meso angu anoramba achitarira \nkunaMambo nokuti Mambo anobvisa \ntsoka dzangu pamumbure\n" +
                "\n" +
                "2. Ringirai kwandiri mundinzwire ngoni \nnokuti ndiri ndoga ndinotambudzika\n" +
                "\n";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 30 is "272. Makanaka Mambo Makarurama". The composer credit runs 33 to 42, just
        // after " – " and up to the first newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes the first line at 1.3 times the base text size.
        stringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 268 is the newline ending the "B:" part's last line, and 280 the newline after
        // "Madetembo:", so the heading is italic. Lengthening any earlier line would shift this
        // range into the wrong text.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 268, 280, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Allows the TextView to scroll lyrics longer than its height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so a long-press builds the menu in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * The floating_context_menu resource supplies the copy and share items.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes copy_hymn and share_hymn by returning true; any other item uses Fragment's default
     * handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
     * Delivered only while the listener is registered; the helper applies the changed key to the
     * stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring on each resume brings the page in line with settings changed elsewhere while it
     * was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the onResume registration so the listener is not held after the fragment stops being
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
