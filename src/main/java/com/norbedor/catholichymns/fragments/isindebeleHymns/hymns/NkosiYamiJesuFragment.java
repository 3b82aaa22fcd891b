/*
 * Presents one hymn whose title alone is styled, in a scrollable TextView with a copy and share
 * context menu. onCreateView fills the lyric field and keeps the root view. The menu handlers use
 * the lyric string, and the appearance helper works on the kept view. That helper runs on each
 * resume and, while resumed, on every default-preference change.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;

import android.content.SharedPreferences;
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

public class NkosiYamiJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and passed to the appearance helper; null before the view is created.
     */
    private View view;
    /**
     * Raw lyrics used for copying and sharing, so no span formatting is carried over.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "371. Nkosi Yami Jesu\n\n1. Nkosi yami, Jesu, \nNkosi yamakhosi. \nSuhlez\u2019emoyeni wami. \nLenhliziyo yami izwile phakathi, \nukuza kweNkosi yami, \nukuza kweNkosi yami. \n\n2. Kuyamangalisa labasezulwini, \nuku\ufb01ka kwakho kimi. \nKanti ngingubani uzilenje kimi, \nuyiNkosi yezithunywa, \nuyiNkosi yezithunywa. \n\n3. Ngiyakholwa kuwe, Nkosi yami, \nJesu, loba ngingubani mina, \ninhliziyo iyezwa, \niqonda ukuhlala kwakho kimi, \nukuhlala kwakho kimi.";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "371. Nkosi Yami Jesu" is 20 characters, so 0 to 20 is the title line; every verse here
        // is left in plain style.
        spannableString.setSpan(new StyleSpan(BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold span, so the enlarged text and the bold text match.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // applied RelativeSizeSpan to the title of the song
        textView.setText(spannableString);
        // Gives the TextView its own scrolling for lyrics longer than its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView); // registers the hymn page so that floating menu can be attached to it
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's inflater; its item ids are the ones matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both return true to stop further handling; anything else defers to the
        // base Fragment.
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
        // Reached only while resumed, because registration happens in onResume and is undone in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the stored look each time the page resumes, including settings changed while it
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks once the page is paused; onResume registers again.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
