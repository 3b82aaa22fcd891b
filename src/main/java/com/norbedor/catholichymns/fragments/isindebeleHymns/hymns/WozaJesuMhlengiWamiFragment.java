/*
 * Shows a three-verse hymn with no attribution, so only the heading is styled. onCreateView makes
 * the first 28 chars bold and 1.3 times larger, sets the text and registers the long-press
 * copy/share menu. The view and raw lyrics fields feed the menu and preference callbacks.
 * Preference changes are followed only between onResume and onPause, and onResume restores saved
 * appearance first.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaJesuMhlengiWamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Root view kept for ScreenAppearanceHelper calls after onCreateView.
     */
    private View view;
    /**
     * String the copy and share actions use, with no spans attached.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // No number in parentheses follows this title, and the text ends on the last verse, so no
        // italic span is needed.
        hymnLyrics = "385. Woza Jesu, Mhlengi Wami\n\n1. Woza Jesu, Mhlengi wami, \nwakhe enhliziyweni yami. \nAngilakuphila mina, \nnxa ungekho Jesu wami. \n\n2. Woza Jesu, Nkosi yami \nuzobusa kimi njalo. \nNgize ngale konk\u2019okubi, \nngenze konk\u2019okuhle kuwe. \n\n3. E! Sisusa sobuNgcwele, \nngenze ngibe ngcwele mina soni, \nWena Sinkwa sezithunywa, \nngiph\u2019amandla okulunga.";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //Numbering and title
        StyleSpan headingSpan = new StyleSpan(Typeface.BOLD);
        // "385. " 5 + "Woza " 5 + "Jesu, " 6 + "Mhlengi " 8 + "Wami" 4 = 28, the whole title line.
        builder.setSpan(headingSpan, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the same 28 chars; the two ranges must change together if the title does.
        builder.setSpan(relativeSizeSpan, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);
        // Makes the TextView scroll within its own bounds.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register a context menu to be shown for the given view.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Provides the copy and share items matched in onContextItemSelected.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A matched item returns true so dispatch ends here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unknown ids fall through to super, which reports them unhandled.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while resumed, when view is already inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening begins here, and the restore call then applies settings changed while the page
        // was paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends listening; onResume will register again and restore.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
