/*
 * Shows hymn 804 as styled, scrollable text in the shared hymn layout and lets a long press copy
 * or share the unstyled lyrics. onCreateView builds the string, marks the heading, the verse
 * heading and the chorus with spans, and keeps the root view and the string in fields. onResume
 * and onPause attach and detach the preference listener, and onResume also reapplies the stored
 * appearance to the view.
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

public class NgatirumbidzeiMamboMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the inflated root; onResume and the listener depend on onCreateView having set it
     * first.
     */
    private View view;
    /**
     * The plain lyrics passed to copy and share, free of any spans.
     */
    private String hymnLyrics;

    /**
     * A public no-argument constructor is needed because the framework rebuilds fragments without
     * arguments.
     */
    public NgatirumbidzeiMamboMwariFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets below are character positions in this exact string; editing the text before
        // a span shifts what it covers.
        hymnLyrics = "804. Ngatirumbidzei Mambo Mwari – L. Kaseke\n\n" +
                "M: S/A: Ngatirumbidzei Mambo Mwari mukurukuru\n\n" +
                "V: All: Tirumbidze Mambo Mwari mukurukuru \n" +
                "tirumbidze Mambo Mweya Mutsvene tirumbidze, \n" +
                "tirumbidzei Mambo Mwari mukurukuru\n\n" +
                "Madetembo:\n\n" +
                "1. Denga napasi zvizere nembiri\n\n" +
                "2. Hosanna kudenga denga tirumbidze\n\n" +
                "3. Ngaakudzwe iye anouya ndiMambo\n\n" +
                "Chorus:\n\n" +
                "S/A: Kudzai Ishe, Ishe, \n" +
                "namatai mumba make Ishe-e-e\n" +
                "Mwari wedu ndiye mutsvene tirumbidze\n\n" +
                "B: Ishe wedu Ishe – mumba make Ishe, \n" +
                "Mwari wedu ndiye mutsvene tirumbidze\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "804. " (5) plus "Ngatirumbidzei Mambo Mwari" (26) ends at 31, so the title is bold; 34
        // to 43 italicises the 9-character "L. Kaseke" after " – ".
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 34, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line, 0 to 43, by 1.3 times.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text up to the verse heading adds up to 216 characters, so 215 to 227 takes the
        // newline before "Madetembo:", its ten characters and the newline after.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 215, 227, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" starts at 333, so 331 to 507 italicises from the blank line before it through
        // the chorus, ending just before the last \n of the 508-character string.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 331, 507, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press calls onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Unmatched ids go to super and return its result, so the selection is not consumed here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so a paused fragment gets no appearance
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings on every resume, which covers changes made while the listener
        // was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
