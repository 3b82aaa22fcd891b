/*
 * Shows hymn 914 with a styled title, composer and Madetembo heading in a scrolling TextView, and
 * offers copy and share through a long-press context menu. onCreateView builds the spanned text
 * from one literal whose offsets are fixed, and it stores the plain string and root view for the
 * other callbacks. onResume registers for preference changes and restores the page appearance, and
 * onPause unregisters. Each change is handed to ScreenAppearanceHelper together with the stored
 * view.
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

public class TavakuperaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics set in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by ScreenAppearanceHelper after creation.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span indexes below depend on this exact text; editing the first lines moves the
        // heading off its span.
        hymnLyrics = "914. Tavakupera Mambo – D. T. Zavazava\n" +
                "\n" +
                "M: Tavakupera Mambo\n" +
                "\n" +
                "V: All: Mambo tiponesei \n" +
                "tavakupera isuu tiponesei\n" +
                "\n" +
                "Madetembo: \n" +
                "\n" +
                "1. Ini ndiri ruponeso rworudzi \n" +
                "ndizvo zvinotaura Mambo\n" +
                "\n" +
                "2. Ngavachemere kwandiri munhamo dzose \n" +
                "ndinoda kuvanzwa nokuva Mwari wavo narini\n" +
                "\n" +
                "3. Terera mitemo yangu iwe rudzi rwangu\n" +
                "\n" +
                "4. Zarura nzeve dzako kumanzwi omuromo wangu\n" +
                "\n" +
                "5. Kana ndichidana kunaMwari Mambo achandiponesa \n" +
                "\n" +
                "6. Kandira mutoro wako pamusoro paMambo iye achakusimbisa \n" +
                "\n" +
                "7. Vakudziwe Baba nomwanakomana nomweya musande\n";

        final SpannableStringBuilder styledString = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 21 are "914. Tavakupera Mambo": a 5-char prefix plus 16 chars of title.
        styledString.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 21 to 23 hold " – ", so italics run from 24 up to the newline at 38, covering
        // "D. T. Zavazava".
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 24, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full header line, excluding its newline, by 1.3.
        styledString.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo: " sits at 113 to 123 and its newline at 124, so the end of 125 includes the
        // trailing space and newline.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 113, 125, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(styledString);

        // Scrolling is handled by the TextView itself.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass the plain string from the field; the spans on the TextView are not
        // included.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unknown menu ids are left to the superclass, whose result is returned.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reachable while registered in the resumed state, which keeps requireContext and
        // view valid.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is active only between resume and pause. restoreHymnPageAppearance covers
        // any settings changed while the page was not listening.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume so callbacks stop once the page pauses.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
