/*
 * Shows one Shona hymn as styled, scrollable text, and a long-press menu lets the reader copy or
 * share it. onCreateView inflates the shared hymn layout, builds the lyrics string and lays bold,
 * italic and size spans over fixed character ranges. It keeps the root view and the plain string
 * in fields, which the context-menu handler and the preference callbacks read later. Appearance
 * settings are listened to only between onResume and onPause, and onResume reapplies the saved
 * appearance to the root view.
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

public class VaitiriVeshokoRaMwariFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so preference changes can restyle the page after
     * onCreateView returns; it is null before that call.
     */
    private View view;
    /**
     * Unstyled lyrics passed to the copy and share helpers, so they get plain text rather than the
     * spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1049. Vaitiri Veshoko RaMwari – J. K. Dzingai\n\n"
                    + "M: Vaitiri veshoko raMwari\n\n"
                    + "V: All: Ivai vaitiri veshoko \n"
                    + "raMwari musingangova vanzwi \n"
                    + "bedzi vaitiri veshoko,\n"
                    + "veshoko raMwari\n\n"
                    + "Madetembo:\n\n"
                    + "1. Ndakasimudza meso angu \n"
                    + "kwamuri munogara kudenga, \n"
                    + "vaitiri veshoko raMwari \n\n"
                    + "2. Sameso omurandakadzi anotarira \n"
                    + "ruoko rwaTenzikadzi wake saizvozvo \n"
                    + "meso edu anotarira kuna Mambo \n"
                    + "Mwari wedu, vaitiri veshoko raMwari \n\n"
                    + "3. Tinzwireiwo tsitsi, Mwari tinzwireiwo \n"
                    + "tsitsi nokuti taguta chose nokukundwa, \n"
                    + "vaitiri veshoko raMwari\n";
        // Offsets count UTF-16 chars in hymnLyrics. "1049. " is 6 and the three title words reach
        // 29, so the title is bold. " – " ends at 32 and the 13-character author name ends at 45,
        // so the author is italic and the whole line is enlarged by 1.3. Any edit before an offset
        // shifts what it covers.
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 32, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 173, 185, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymn);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now calls onCreateContextMenu below.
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
        // Returning true marks the item as handled; any other id falls through to the default
        // handling.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so callbacks reach this fragment only while
        // it is resumed and attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Settings changed while this page was paused produced no callback here, so the stored
        // appearance is reapplied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
