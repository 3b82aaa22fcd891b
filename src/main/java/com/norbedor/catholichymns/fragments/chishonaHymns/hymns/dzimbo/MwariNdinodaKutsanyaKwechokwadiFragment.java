/*
 * Shows one hymn as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout, keeps the root view and the plain lyrics in
 * fields, and applies bold, italic and size spans at fixed character offsets. onResume registers
 * the fragment as a preference listener and reapplies the saved appearance to the stored view.
 * onPause removes the listener, so appearance changes reach this page only while it is resumed.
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
import android.view.MenuInflater;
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
 * The fragment is its own preference listener, so the same instance can be registered in onResume
 * and removed in onPause.
 */
public class MwariNdinodaKutsanyaKwechokwadiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page after
     * onCreateView returns; it is null until onCreateView runs.
     */
    private View view;

    /**
     * Plain lyrics with no spans, so copied and shared text carries none of the on-screen styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every newline, blank line and trailing space counts toward the span offsets below, so
        // editing any text before a span shifts it.
        hymnLyrics = "594. Mwari Ndinoda Kutsanya Kwechokwadi – J. Example\n\n" +
                "M: S/A: Mwari ndinoda kutsanya, kutsanya \n" +
                "kwechokwadi Kutsanya Kwechokwadi\n" +
                "\n" +
                "V: All: Kwokupa kudya vose vane nzara, \n" +
                "nopokuvata vasina mi-sha, nokupfekedza vaya vasi-na, \n" +
                "ndisinganzvengi kubatsira hama dzangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvino Mwari vanoti, ipapo chiedza chako\n" +
                "\n" +
                "2. Kana ukabvisa mutoro wawakatakudza vamwe, \n" +
                "ipapo chiedza chako \n" +
                "\n" +
                "3. Usingapomeri vamwe mhosva, ipapo chiedza chako\n" +
                "\n" +
                "4. Usingarevi vamwe, ipapo chiedza chako\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Chichavhenekera murima, ndichava newe, \n" +
                "ndichava newe, uchawana zvinhu zvakanaka.\n" +
                "\n" +
                "B: --- Chichavhenekera murima, ini ndichava newe, \n" +
                "ndichava newe, ndichakupa zvinhu zvakanaka\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Fixed offsets into hymnLyrics: title, composer, heading size, "Madetembo" label, chorus
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "594. " is 5 characters and the 34-character name ends at 39; " – "
        // takes 39 to 41, with the en dash counting as one char, so the credit starts at 42 and
        // its 10 characters end at 52.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan hymnHeadingRelativeSize = new RelativeSizeSpan(1.3f);
        // Scales the whole first line to 1.3 times the TextView's text size; it overlaps the bold
        // and italic spans, and their effects combine.
        builder.setSpan(hymnHeadingRelativeSize, 0, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 262, 274, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing chorus block; an end index past the string's length would make
        // setSpan throw.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 480, 670, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(builder);
        // Lets the TextView scroll its own text on drag when the lyrics are taller than the
        // screen.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Needed on every resume because preference changes made while paused were never delivered
        // to onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume; without it the listener would stay registered
        // while the fragment is off screen.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
