/*
 * Renders hymn 1050 as formatted, scrollable lyrics whose long-press menu copies or shares the
 * text. The layout and lyrics are prepared once in onCreateView, which stores the inflated root
 * and the raw string in fields for later use. The menu handler reads the string, while the
 * preference listener and onResume pass the root to the appearance helper. Registration with the
 * default preferences is paired: it is added in onResume and removed in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakachinguraMamboVachitiHosanaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and reused by both appearance calls, which take the page root rather
     * than the TextView alone.
     */
    private View view;
    /**
     * Plain copy of the displayed text; copy and share use it, so they never see the span styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1050. Vakachingura Mambo Vachiti Hosana – J. K. Dzingai\n\n"
                    + "M: Vakachingura Mambo vachiti hosanna\n\n"
                    + "V: S/A: Vakachingura Mambo vanhu vazhinji \n"
                    + "--- vakatakura masanzu emirara vanhu vazhinji\n\n"
                    + "B/T: Vanhu vazhinji vakachingura \n"
                    + "Mambo vanhu vazhinji, masanzu emirara \n"
                    + "vanhu vazhinji vakachingura Mambo\n\n"
                    + "Madetembo:\n\n"
                    + "1. Nyika ndeya Mambo nazvose zvirimo, \n"
                    + "nyika yose navageremo ndeva Mambo \n\n"
                    + "2. Ndiye wakaitega pamusoro pamakungwa \n"
                    + "nokuisimbisa pamusoro penzizi \n\n"
                    + "3. Zarukai imi masasa epasichigare \n"
                    + "kuti Mambo wokubwinya apinde\n";
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // "1050. " (6) plus "Vakachingura Mambo Vachiti Hosana" (33) ends at 39 for bold. The
        // author after " – " runs from 42 to 55 in italic, and 0 to 55 is scaled by 1.3.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 42, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws if an end passes the text length, so shortening the lyrics without moving
        // this 293 to 305 range makes onCreateView fail.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 293, 305, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymn);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Item ids come from floating_context_menu inflated above; unmatched ids go to the
        // superclass.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext is reached only while the listener is registered, between onResume and
        // onPause, when the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
