/*
 * Shows one Isindebele hymn as styled, scrollable text with a long-press menu to copy or share it.
 * onCreateView builds the lyrics, keeps the plain string and the inflated root in fields, and
 * styles a separate builder with spans, so copied or shared text carries no styling. The fragment
 * listens to the default shared preferences only between onResume and onPause. While listening it
 * passes the root view to ScreenAppearanceHelper on each change, and it also does so on each
 * resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import org.jetbrains.annotations.NotNull;

public class NgikuthembisaNkosiYamiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted on this text: the title line is exactly 35 characters
        // and the closing credit line exactly eight, so editing either end means recounting.
        hymnLyrics = "163. Ngikuthembisa, Nkosi Yami (93)\n\n" +
                "1. Ngikuthembisa, Nkosi yami, \n" +
                "phambi kweBandla lonke. \n" +
                "Ngithi: ngizakukhonza Nkosi, \n" +
                "ngib’umntanakho omuhle. \n" +
                "O! Jesu wami ngiyabonga, \n" +
                "ngob’ungilethe eBandleni, \n" +
                "ngaze ngakholwa kuwe. \n\n" +
                "2. Ngizalalel’iBandla lakho, \n" +
                "owalimisa Jesu, \n" +
                "elitshengis’indlel’eyiyo, \n" +
                "eza iqonda kuwe. \n" +
                "Ngizakubambelela kilo, \n" +
                "ngingehlukani lalo futhi, \n" +
                "ngize ngifele kilo. \n\n" +
                "3. Wangemukela ngom’sa wakho, \n" +
                "ngab’ngumntanakho Jesu. \n" +
                "Uzungilondoloze njalo, \n" +
                "ezingozini zonke. \n" +
                "O! Jesu olomusa wonke, \n" +
                "akungigcine ungibuse, \n" +
                "ngize ngi\ufb01ke kuwe. \n\n" +
                "N. Lunga";

        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds 0 to 35, the whole title: "163." is 4 characters, the three words with their
        // spaces reach 30, and " (93)" ends it at 35, leaving the two newlines after it unstyled.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                35,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Counting from length() keeps this italic span on the eight-character credit line even
        // when verse text above it changes length.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnLyricsSpannableStringBuilder.length() - 8,
                hymnLyricsSpannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Uses the same range as the bold span, so the title's weight and its 1.3 times text size
        // cover the same characters.
        hymnLyricsSpannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                35,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        hymnLyricsContainer.setText(hymnLyricsSpannableStringBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Plain lyrics read by copy and share; null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the ScreenAppearanceHelper calls made after onCreateView returns.
     */
    private View view;

    @Override
    public void onCreateContextMenu(@NotNull ContextMenu menu, @NotNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NotNull MenuItem item) {
        // Matched items return true to consume the selection; any other id goes to the Fragment
        // default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper
                .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Preference changes made while paused never reach the listener, so this call on every
        // resume is how the page picks them up.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so the listener's requireContext() call only
        // runs while the fragment is resumed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
