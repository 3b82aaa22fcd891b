/*
 * Shows one Shona hymn on the shared hymn layout. onCreateView wraps the hard-coded lyrics in a
 * SpannableStringBuilder, styles the title, the author and the verses heading by hand-counted
 * character offsets, and sets the result on a scrolling, long-pressable TextView. The copy and
 * share menu entries pass the plain lyrics string to Common. The stored root view is handed to
 * ScreenAppearanceHelper on resume and on each preference change while the fragment is registered
 * as a listener, between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VafiriRumbidzaiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, set in onCreateView and used by copy and share.
     */
    private String hymnLyrics;
    private View view;

    /**
     * The framework re-instantiates fragments through this no-argument constructor, so state is
     * built in onCreateView.
     */
    public VafiriRumbidzaiMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets traced against this literal: "1046. Vafiri Rumbidzai Mambo" is 28 chars, " – "
        // (one en dash char) reaches 31, and "K. Sebanzio" is 11 chars, reaching 42.
        hymnLyrics =
                "1046. Vafiri Rumbidzai Mambo – " +
                "K. Sebanzio\n\n" +
                "M: Vafiri rumbidzai Mambo\n\n" +
                "V: All: Imi vafiri vechitendero...\n\n" +
                "M: Rumbidzai\n\n" +
                "V: All: Mambo nokusingaperi\n\n" +
                "Madetembo:\n\n" +
                "1. Musatye vanhu avo \n" +
                "vanokutambudzai nokukuurayai\n\n" +
                "2. Kana munhu achishumira \n" +
                "Yesu ngaamutevere iye Mambo\n\n" +
                "3. Napaanenge ari iye \n" +
                "muranda wake achavapowo\n\n" +
                "4. Kana munhu achida kutevera \n" +
                "Mambo ngaasimudze chipiyaniso \n" +
                "chake amutevere \n\n" +
                "5. Imi Mwari makagadzirira \n" +
                "varombo zvipo zvenyu zvakanaka\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        // Set hymn title (bold and large font)
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starts after the 3-char separator and stops at 42, before the newline.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 42,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges title and author together, 0..42, by 1.3.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 42,
                SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicise the verses heading
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 149, 161,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each span range, including 149..161 for the verses heading, is counted by hand against
        // the literal; setSpan throws IndexOutOfBoundsException if an end exceeds the text length,
        // so editing earlier text means recounting.
        lyricsContainer.setText(ssb);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); // Scroll through the hymns

        // Register context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflate the menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for the two handled ids; anything else falls through to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, so requireContext and view are available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies appearance on every resume, since preference changes made while paused reached
        // no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused page gets no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
