/*
 * Shows hymn 12 as styled, scrollable lyrics, with a long-press menu to copy or share the text.
 * onCreateView builds the plain string and adds spans only to the heading and the verse label;
 * unlike its sibling pages it sets no chorus span. The view and string are kept in fields for the
 * menu and appearance callbacks. Preference listening runs from onResume to onPause.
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

/**
 * Serves as its own preference listener, so the same object is registered and unregistered.
 */
public class AlleluyaMunyikaDzoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for the appearance helper; it is null until onCreateView assigns it.
     */
    private View view;
    /**
     * Plain lyrics, given out by copy and share without formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set up text from the hymn screen
        hymnLyrics = "12. Alleluya Munyika Dzose – Fr. J. Almarez\n" +
                "\n" +
                "S/A/T: Alleluya (x4) munyika dzose. \n" +
                "\n" +
                "B: Alleluya (x3) munyika \n" +
                "dzose – dzose (x2) \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Endai munyika dzose dzapasi. \n" +
                "\n" +
                "2. Mundodzidzisa vanhu vose. \n" +
                "\n" +
                "S/A/T: Alleluya (x4) munyika dzose. \n" +
                "\n" +
                "B: Alleluya (x3) munyika dzose – dzose.\n";
        //apply various spans to the hymn
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are character positions: 0 to 26 is "12. Alleluya Munyika Dzose", and editing
        // earlier text shifts every range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the hymn title to bold
        // Begins at 29, after the dash at 27 and its spaces, and ends at 43, covering the
        // 14-character credit.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the composer name to italic
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge the heading line
        // "Madetembo:" starts at 130, after the heading line and the two part blocks with their
        // blank lines, and ends at 140.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 130, 140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the verses heading to italic
        lyricsContainer.setText(spannableStringBuilder);
        // Lets the TextView scroll the lyrics itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer); //register text for the long press context menu

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true when copying or sharing, otherwise falls back to the Fragment default.
        if (item.getItemId() == R.id.copy_hymn) { //if copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //if share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes every changed key and the stored view to the helper while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only active until onPause removes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, also covering changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
