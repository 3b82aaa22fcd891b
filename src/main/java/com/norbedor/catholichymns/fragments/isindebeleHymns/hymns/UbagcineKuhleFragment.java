/*
 * Renders one hymn's verses as styled, scrollable text and offers copying or sharing from a
 * long-press menu. onCreateView formats the lyrics string with spans at fixed positions, and the
 * plain string is kept for the menu actions. The page listens to the default shared preferences
 * only between onResume and onPause, and on each resume and each change it passes its root view to
 * ScreenAppearanceHelper.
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
 * Hymn 470.
 */

public class UbagcineKuhleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    // The inflated root view of the hymn page.
    private View view;

    // A string containing the hymn lyrics.
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so onResume and the preference listener can pass the root to ScreenAppearanceHelper
        // later.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are counted on this literal, so changing the heading or the final
        // author line requires new offsets.
        hymnLyrics = "470. Ubagcine Kuhle (223)\n\n" +
                "1. Ubagcine kuhle, \n" +
                "abantu bakho Nkosi. (3x)\n" +
                "Ubalondoloze kokuphela.\n\n" +
                "2. Ubathande bonke, \n" +
                "abantu bakho Nkosi. (3x)\n\n" +
                "3. Ubalondoloze, \n" +
                "abantu bakho Nkosi. (3x)\n\n" +
                "4. Ubajabulise, \n" +
                "abantu bakho Nkosi. (3x)\n\n" +
                "5. Ubathokozise, \n" +
                "abantu bakho Nkosi. (3x)\n\n" +
                "R. Dlomeni";

        // Ensure main heading is in bold and the author is in italics.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "470. Ubagcine Kuhle (223)" is 25 characters, so 0 to 25 is exactly the heading; this
        // hymn has no chorus, so no chorus span follows.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "R. Dlomeni" is exactly the last 10 characters, so the italic covers only the author
        // line.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 10, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge the heading text.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(ssb);

        // Make the textView scrollable.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long press to trigger onCreateContextMenu.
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
        // Both actions receive the plain string, without spans; true marks the item consumed, and
        // other ids fall through.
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
        // Runs only between onResume and onPause, when view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Preference changes made while paused reach the view only through this call.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
