/*
 * Renders hymn 615 as scrollable styled text with a long-press menu for copying or sharing it. In
 * onCreateView the lyrics are stored as a plain String, and a SpannableStringBuilder over them
 * gets a bold title, an italic credit, a 1.3x heading and one italic body span, all at fixed
 * offsets. The root view is stored for ScreenAppearanceHelper. onResume restores saved appearance
 * and starts listening for preference changes, and onPause stops listening.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariNgoniNorupfaveFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Used by the appearance helper in onResume and onSharedPreferenceChanged, both of which run
     * after onCreateView sets it.
     */
    private View view;
    /**
     * Plain text for copying and sharing. The styled version exists only in the TextView.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "615. Mwari Ngoni Norupfave – Br. L. Bvukumbwe\n\n" +
                "M: Mwari ngoni norupfave\n\n" +
                "V: All: Mwari ngoni norupfave ndadzokera \nkunemi, ndiri mwana wenyu ndinokumbira \nnesimba – ndinorasa mhaka dzangu \nhandichapamhidza Yesu Mambo ndiregererei\n\n" +
                "Madetembo:\n\n" +
                "1. Namatadzo ndakodzera nhamo dzose nokufa \nkutsva misi isingaperi mumba masatani\n\n" +
                "2. Nokutadza ndakarasa nhaka yangu yedenga \nkwavangere vachipenya vachifara nemi\n";
        // The span indices below count characters of hymnLyrics, with each escaped newline as one.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(hymnLyrics);
        // "615. " (5) plus "Mwari Ngoni Norupfave" (21) ends at 26, just before " – ".
        contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Br. L. Bvukumbwe" is 16 characters, starting at 29 after the separator, so it ends at
        // 45. The size span next enlarges 0 to 45.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines before "Madetembo:" total 231 characters (47 + 26 + 158). This span, 230 to
        // 242, covers that heading and the newline on each side of it.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 230, 242, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsTv.setText(contentBuilder);
        hymnsTv.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics opens the floating context menu.
        registerForContextMenu(hymnsTv);

        return view;
    }

    //Create context menu for hymn page
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Manage hymn by copying or sharing
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true, and anything else is passed on to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    //Apply changed display settings
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the single setting identified by key to the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Listen for setting changes and restore saved display settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is active only while resumed. The restore below brings the view in line
        // with settings changed while it was not.
        prefs.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume so callbacks do not continue after pause.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
