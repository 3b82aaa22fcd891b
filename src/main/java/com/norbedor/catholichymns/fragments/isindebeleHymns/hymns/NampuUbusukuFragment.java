/*
 * Displays a numbered hymn with a bold, enlarged title line and no other styling, in a TextView
 * that scrolls. A long press offers copy and share of the raw lyrics. Preference-driven appearance
 * is reapplied on resume, and changes are followed live only while the fragment is resumed.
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

/**
 * This class holds the layout for Hymn #17 Namp'ubusuku.
 */

public class NampuUbusukuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root kept so the appearance helper can be given it after onCreateView returns.
     */
    private View view;
    /**
     * Raw lyrics reused by the copy and share actions. It is assigned in onCreateView, so those
     * actions rely on the view having been created.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "17. Namp\u2019ubusuku (12)\n\n1. Namp\u2019ubusuku obuNgcwele \nkuyathula kuthi zwi. \nUJosefa loMariya, \nsebehlezi belomntwana. \nNguMsindisi wabantu, \nnguMsindisi wabantu. \n\n2. Namp\u2019ubusuku, obuNgcwele, \nzwanini indaba le: \nSifikil\u2019iNkosi yethu, \neyiNdodana kaNkulunkulu. \nNguMsindisi wabantu, \nnguMsindisi wabantu. \n\n3. Namp\u2019ubusuku obuNgcwele \nsizwile ingoma le, \nizithunywa zihlabela, \nzidumisa ozelweyo. \nNguMsindisi wabantu, \nnguMsindisi wabantu.";

        SpannableStringBuilder spannableTitle = new SpannableStringBuilder(hymnLyrics);
        // bold title
        spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same 0 to 21 range by 1.3, so only the title line is larger.
        spannableTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableTitle);
        // Lets the three-verse text scroll inside the TextView.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu handled in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The inflated items supply the copy_hymn and share_hymn ids that onContextItemSelected
        // checks.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id returns the Fragment default of false, so the event is not consumed.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, between onResume and onPause. The key is passed on for the
        // helper to act on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with the current preferences, since changes made while paused
        // were missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
