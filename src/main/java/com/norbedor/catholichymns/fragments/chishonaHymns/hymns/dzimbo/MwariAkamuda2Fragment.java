/*
 * Shows one Shona hymn on a styled, scrollable page and lets the user copy or share it from a
 * long-press context menu. The lyrics are a String literal stored in a field. A
 * SpannableStringBuilder over that text applies bold, italic and size spans at fixed char
 * positions for display. Preference changes are listened for only while resumed; onResume first
 * restores the saved appearance onto the view kept from onCreateView.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariAkamuda2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved in onCreateView for later appearance calls; stays null until then.
     */
    private View view;
    /**
     * Unspanned lyrics used by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All setSpan ranges below are counted against this literal, so text edits require
        // recounting every later offset.
        hymnLyrics =
                "520. Mwari Akamuda – Sr. Martha Chrysostoma Muza (LCBL)\n\n" +
                        "M: Mwari akamuda Mwari akamufukidza\n\n" +
                        "V: All: Mwari akamufukidza nenguwo yembiri, \nMwari akamuda-a akamufukidza nenguwo yembiri\n\n" +
                        "Madetembo:\n\n" +
                        "1. Ndichayeuchidza zita renyu vanhu vose \n\n" +
                        "2. Naizvozvo marudzi avanhu achakutendai narini \n\n" +
                        "3. Fambai noumambo hwenyu muchikunda \n\n" +
                        "4. Ruoko rwenyu rwunodzidzisa zvinotyisa \n\n" +
                        "5. Makada kururama mukavenga kusarurama \n\n" +
                        "6. Vanhu vose vanokumbira ngoni dzenyu \n\n" +
                        "Chorus:\n\n" +
                        "All: Akamufukidza nenguwo yembiri\n";

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 18 covers "520. Mwari Akamuda"; after the en dash and spaces, the credit runs from
        // 21 to 55, the position of the first newline.
        ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 21, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times the size across the whole first line, 0 to 55.
        ssBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 184, 195, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //  italicise the Madetembo heading
        // A later italic range at hard-coded indices that moves with any earlier text change.
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 453, 497, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spanned builder goes to the view; the field remains plain.
        textView.setText(ssBuilder);

        // The TextView scrolls its own content when the lyrics overflow.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu from onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflates copy and share entries from the floating menu resource into this menu.
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Copy and share consume the click with true; other ids are passed to the superclass.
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
        // Active only while resumed, matching the register and unregister calls in onResume and
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listens for appearance changes until onPause removes this registration.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies any setting changed while paused, since no callback arrived then.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume, so no appearance callbacks reach the paused
        // fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
