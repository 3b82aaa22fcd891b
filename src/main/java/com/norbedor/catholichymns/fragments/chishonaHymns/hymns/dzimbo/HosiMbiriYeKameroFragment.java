/*
 * Shows hymn 107 as styled, scrollable text on a fragment page, and lets the user copy or share it
 * from a long-press menu. onCreateView builds the plain lyrics string, wraps a copy in spans for
 * the heading and sections, and keeps both the inflated view and the plain string in fields. The
 * context-menu callbacks read the plain string, and the preference callback restyles the stored
 * view. The preference listener is added in onResume and removed in onPause, so live appearance
 * updates reach the page only while it is resumed.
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

public class HosiMbiriYeKameroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this string rather than the spanned text, so no
     * formatting goes with them.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "107. Hosi Mbiri YeKamero – Ruvo\n\nM: Hosi mbiri yeKamero \n\nV: S/A: Virigo usine mhaka \nmakaisvokomborerwa chishongedzo \nnembiri yeKamero \n\nB: --- Virigo usine mhaka --- \nmakakomborerwa --- yeKamero \n\nMadetembo:\n\n1. Imi munotarisa nomwoyo womutsa wakanyanya \n\n2. Avo vanoshonga sikapura yakakomborerwa \n\n3. Mutifukidze nehanzu yenyu \n\n4. Yorubatsiro rwenyu rwakanyanya \n\n5. Ndipamhidzirei chitendero chitariso nechido \n\nChorus:\n\nS/A: Chishongedzo nembiri yeKamero \n\nB: --- YeKamero\n";

        // Span offsets are hard-coded character indexes into hymnLyrics, so any edit to the text
        // means recounting them, and an end past the text length makes setSpan throw. For example,
        // "107. Hosi Mbiri YeKamero" is 24 characters and gets 0 to 24 in bold. The " – "
        // separator takes 24 to 27, and "Ruvo" fills 27 to 31.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Composer name and heading size
        str.setSpan(new StyleSpan(Typeface.ITALIC), 27, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overlaps the bold and italic spans and enlarges the whole first line, 0 to 31, to 1.3
        // times the normal text size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses label
        str.setSpan(new StyleSpan(Typeface.ITALIC), 198, 210, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        str.setSpan(new StyleSpan(Typeface.ITALIC), 415, 479, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // From here on, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true to consume the selection; any other item is left to the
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
        // Runs only while the listener is registered, between onResume and onPause, so
        // requireContext and the stored view are available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // No callback arrives while the page is paused, so this call is where settings changed in
        // the meantime can reach the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once the page leaves the resumed state, which keeps the
        // registration balanced with onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
