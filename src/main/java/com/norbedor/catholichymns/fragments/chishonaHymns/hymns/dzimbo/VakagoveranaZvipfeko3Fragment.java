/*
 * Shows hymn 1054 in the same styled, scrollable page, with a long-press menu that copies or
 * shares its words. onCreateView inflates the hymn layout, builds and spans the lyrics, and fills
 * the root view and lyrics fields. The menu handler reads the lyrics, and the appearance helper
 * receives the root from onPause-bounded preference callbacks and from onResume. Spans are fixed
 * character ranges, so they depend on the exact text above them.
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

public class VakagoveranaZvipfeko3Fragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Page root set during onCreateView and reused later for appearance changes.
     */
    private View view;
    /**
     * Unformatted text given to copy and share, so no span markup travels with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1054. Vakagoverana Zvipfeko – H. M. Gambiza\n\n"
                    + "M: Vakagoverana\n\n"
                    + "V: All Zvipfeko zvake pakati \n"
                    + "pavo vakagoverana zvipfeko \n"
                    + "zvake vachiita chingange\n\n"
                    + "Madetembo:\n\n"
                    + "1. Mwari wangu, Mwari \n"
                    + "wangu manditizireiko?\n\n"
                    + "2. Munomirireiko kure \n"
                    + "musingandibatsiri ini \n"
                    + "ndakakombwa kudai navavengi \n\n"
                    + "3. Mwari wangu ndinokudanai \n"
                    + "zuva rose asi hamundipinduri.\n\n"
                    + "4. Asi imi muri mutsvene imi \n"
                    + "mugere pachigaro chaIsraeri.\n\n"
                    + "5. Madzibaba edu akavimba nemi, \n"
                    + "akavimba nemi mukavarwira.\n";
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title "1054. Vakagoverana Zvipfeko" ends at 27 as in the bold span. Adding " – "
        // gives 30, and the 13-character name "H. M. Gambiza" ends at 43, which is both the italic
        // end and the 1.3 size end.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hard-coded 145 to 157 range; editing any earlier line moves the text it covers, and an
        // end past the string length throws.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 145, 157, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymn);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics opens the floating context menu.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Menu entries come from floating_context_menu, whose ids are matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Handled ids return true; unknown ids go to the superclass.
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
        // Passes the changed key and the stored root so the helper applies just that setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Listener callbacks stop in onPause, so changes made meanwhile are applied here from the
        // stored preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the registration made in onResume, keeping one active listener per resumed
        // period.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
