/*
 * Renders a hymn in a scrollable text view, with its title, verse heading and closing chorus
 * styled through hard-coded offsets, and offers a long-press menu to copy or share it. The menu
 * actions use the plain string built in onCreateView, and preference changes restyle the stored
 * root view. Listening starts in onResume, which also restores the saved appearance, and stops in
 * onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class IweDengaNaisaDovaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView. The preference callbacks and onResume pass it to the appearance helper.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The lyrics run to 334 characters, and the highest span end, 333, stops just before the
        // final newline. An end past the length makes setSpan throw.
        hymnLyrics = "174. Iwe Denga Naisa Dova – S. Nyamajenjere\n" +
                "\n" +
                "M: Iwe denga naisa dova\n" +
                "\n" +
                "V: All: Naisa dova makore donhedzai \n" +
                "mururami, iwe denga naisa dova \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinosimudzira moyo wangu kwamuri, \n" +
                "Mwari wangu ndinovimba nemi \n" +
                "\n" +
                "2. Vose vanokumirirai imi Mambo, \n" +
                "imi Mambo havanganyadziswi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Naisa dova makore donhedzai mururami\n";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "174. Iwe Denga Naisa Dova" is 25 characters, so bold ends at 25, just before the space
        // and dash.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. Nyamajenjere" takes 15 characters from offset 28 and ends at 43, where the title's
        // newline sits.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the newline at 139 through "Madetembo:" at 140 to 149 and its newline at 150.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 139, 151, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the newline at 282 before "Chorus:", which sits at 283 to 289, and runs
        // through the chorus line at 292 to 332, so the whole chorus block is italic.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 282, 333, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsBuilder);
        // Lets the view scroll through lyrics taller than itself.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyrics);
        return view;
    }

    /**
     * Inflates the copy and share entries. The view parameter here hides the field of the same
     * name.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each branch matches one menu id. Unmatched ids go to the Fragment default, which reports
        // them as not handled.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume so no callbacks reach a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
