/*
 * Renders one hymn's lyrics with a styled title and heading, scrollable, with a long-press copy
 * and share menu. Text and styling are fixed in onCreateView, which also stores the root view and
 * the plain lyrics for later callbacks. Preference changes are forwarded to ScreenAppearanceHelper
 * only between onResume and onPause, when the listener is registered.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VanhuVazhinjiVakachinguraMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, needed after onCreateView by the appearance helper calls.
     */
    private View view;
    /**
     * Plain lyrics used by copy and share, separate from the spanned text shown.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so inflate is told not to attach it.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // hymn text
        hymnLyrics =
                "1087. Vanhu Vazhinji Vakachingura Mambo – D. Zuze\n\n"
                        + "M: Vanhu vazhinji vakachingura \nMambo Vakachingura Mambo\n\n"
                        + "V: S/A: Vakachingura Mambo \nvachiti hosanna vakatakura \nmasanzu emirara vachiti hosana hosanna\n\n"
                        + "B: --- Chingura Mambo hosanna \n--- takura masanzu emirara \nhosanna hosanna\n\n"
                        +"Madetembo:\n\n"
                        + "1. Nyika ndeyaMambo, nazvose zvirimo, \nnyika yose navageremo ndevaMambo\n\n"
                        + "2. Ndiye wakaitenga pamusoro \npamakungwa, nokuisimbisa \npamusoro penzizi \n\n"
                        + "3. Zarukai imi masasa epasichigare, \nkuti Mambo wokubwinya apinde \n\n"
                        + "4. Ndianiko iye Mambo wokubwinya, \nndiye Mambo ane simba noumhare \n\n"
                        + "5. Ndianiko iye Mambo wokubwinya, \nndiye Mambo wehondo, Mambo wokubwinya\n";

        // bold enlarged title, italic composer and section heading
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Hard-coded offsets tied to this exact string. "1087. Vanhu Vazhinji Vakachingura Mambo"
        // is 39 characters, so bold covers 0..39. "D. Zuze" is 7 characters after the " – "
        // separator, so it spans 42..49.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 42, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span ends at 49 so it matches the composer's end; a longer composer name would
        // need both ends moved.
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single italic range in the body; it goes stale if any text before it is edited.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 280, 292, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(ssb);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to stop further handling; unmatched items go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the stored view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Kept in onResume so the listener exists only while the fragment is resumed; onPause
        // removes it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
