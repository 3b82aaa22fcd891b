/*
 * Shows one hymn as formatted, scrollable lyrics and lets the reader copy or share them through a
 * long-press context menu. onCreateView builds the text, applies spans at hard-coded character
 * positions, and keeps the unstyled string for the copy and share handlers. While resumed, the
 * page is a listener on the default shared preferences, and it passes its root view to
 * ScreenAppearanceHelper on each resume and each preference change.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

/**
 * Hymn 403.
 */

public class UNkulunkuluAkubophileyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    // The inflated root view of the hymn page.
    private View view;

    // A string containing the hymn lyrics.
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored because the appearance calls in onResume and onSharedPreferenceChanged need the
        // root after creation.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span ranges below are character counts taken from this literal; a changed heading,
        // chorus or ending must be matched by new offsets.
        hymnLyrics = "403. UNkulunkulu Akubophileyo (187)\n\n" +
                "Chorus: UNkulunkulu akubophileyo, \n" +
                "makungakhululwa muntu.   (5x) \n\n" +
                "1. As\u2019ambeni siy\u2019eKana, \n" +
                "loMariya loJesu, \n" +
                "siyebona lowomtshado. \n" +
                "Makungakhululwa muntu... \n\n" +
                "2. Suka, Sathan\u2019emuva kwabo, \n" +
                "yekelela izithunywa, \n" +
                "loJesu iNkosi yabo. \n" +
                "Makungakhululwa... \n\n" +
                "3. Babusise Nkosi Jesu, \n" +
                "busis\u2019abantwana bakho, \n" +
                "hlala phakathi kwabo, Jesu. \n" +
                "Makungakhululwa... \n\n" +
                "(c/f Mat 19, 6) \n" +
                "J. Kabelo";

        // Ensure main heading is in bold, the chorus and the closing reference are in italics.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "403. UNkulunkulu Akubophileyo (187)" is 35 characters, so 0 to 35 is the whole heading.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From 37 the first chorus line with its newline is 35 characters and "makungakhululwa
        // muntu.   (5x) \n" is 31, so 37 + 66 = 103 covers the chorus, its trailing space and the
        // first of the two newlines.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 37, 103, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "(c/f Mat 19, 6) \n" is 17 characters and "J. Kabelo" 9, so the last 27 also include the
        // newline before the reference.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 27, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge the heading text.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(ssb);

        // Make the textView scrollable.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        // Without this the long press never builds the floating menu below.
        registerForContextMenu(hymnLyricsTv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive hymnLyrics, the string without spans; unknown item ids go to
        // the superclass.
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
        // Runs only while registered, between onResume and onPause, after view has been assigned.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Covers preference changes made while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
