/*
 * Displays a hymn written as one continuous block after its heading, styling only the heading bold
 * and enlarged. The text view scrolls itself, and a long press offers copy and share of the plain
 * lyrics through Common. A preference listener registered in onResume and removed in onPause sends
 * changes, together with the root view from onCreateView, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UNgcwele4Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Source text for the copy and share actions; the on-screen version is a separate spanned
     * copy.
     */
    private String hymnLyrics;
    /**
     * Kept so appearance changes can reach the inflated layout after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Only the heading is followed by a blank line; every later line ends with a single
        // newline, so the page shows no gaps between sections.
        hymnLyrics = "307. UNgcwele\n\n" +
                "UNgcwele uNgcwele Nkosi Nkulunkulu \n" +
                "Ngcwele Ngcwele Ngcwele Ngcwele Nkosi \n" +
                "Nkulunkulu wamaxuku \n" +
                "Izulu lomhlaba kugcwele ubukhosi bakho \n" +
                "zulu lomhlaba, ubukhosi, ubukhosi, \n" +
                "bukhosi bakho. \n" +
                "Hosana, hosana, hosana kweliphezulu, \n" +
                "hosana kweliphezulu.\n" +
                "Ubusisiwe ozayo ngebizo, \n" +
                "ubusisiwe oza ngebizo, \n" +
                "oza ngebizo leNkosi \n" +
                "Hosana, hosana, hosana, hosana hosana \n" +
                "kweliphezulu hosana.   (2x) \n" +
                "Busisiwe ozayo ubusisiwe, \n" +
                "oza ngebizo leNkosi.";

        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder(hymnLyrics);
        // Thirteen characters span "307. UNgcwele" exactly, so the bold ends before the blank
        // line.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same heading range, scaled to 1.3 times the base size.
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text view receives the spanned copy, while hymnLyrics keeps the unstyled original.
        hymnLyricsContainer.setText(hymnSpannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without this call the long press would not build the context menu below.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu file is shared by the hymn pages, so the ids checked in onContextItemSelected
        // must match its items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true after copying or sharing so the selection counts as consumed; unknown ids
        // go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key is forwarded; the helper gets the root view kept in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts until onPause, which confines callbacks to the resumed period.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restores the current appearance on every return to the page, covering changes made while
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances onResume so the default preferences stop notifying this fragment once it is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
