/*
 * Shows one numbered hymn as styled, scrollable text, with a long-press menu to copy or share it.
 * onCreateView keeps the root view and the plain lyrics in fields. The menu handlers read the
 * lyrics, and the preference callbacks pass the kept view to ScreenAppearanceHelper. Those
 * callbacks only arrive between onResume and onPause, when the listener is registered.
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

/**
 * This class holds the layout for Hymn #335 Mvana KaNkulunkulu (Eyabafileyo).
 */

public class MvanaKaNkulunkuluEyabafileyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, kept for the appearance helper in onResume and
     * onSharedPreferenceChanged. It is null until the view is created.
     */
    private View view;
    /**
     * Plain lyrics. Copy and share send this String, so the title and footer styling never travels
     * with them.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "335. Mvana KaNkulunkulu (Eyaba\ufb01leyo)\n\nMvana kaNkulunkulu, \nwena osusa izono zomhlaba\nbaphe ukuthula (2x)\n\nMvana kaNkulunkulu, \nwena osusa izono zomhlaba \nbaphe ukuthula okulaphakade.\n\nK. Zandilesa";

        SpannableStringBuilder spannableTitle = new SpannableStringBuilder(hymnLyrics);
        // bold title
        spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italicise the subtitle in brackets
        spannableTitle.setSpan(new StyleSpan(Typeface.ITALIC), 24, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // add footer
        spannableTitle.setSpan(new StyleSpan(Typeface.ITALIC), spannableTitle.length() - 12, spannableTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the title range 0 to 36. Because the bold and italic spans overlap from 24
        // to 36, the bracketed part renders bold italic.
        spannableTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableTitle);
        // Without a movement method the TextView would not scroll text longer than its height.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now triggers onCreateContextMenu below.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other item goes to the default Fragment handler, which returns false so the
            // selection can be dispatched elsewhere.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The helper runs on every resume, because preference changes made while paused never
        // reached the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so no callback reaches a paused fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
