/*
 * Presents hymn 613 as a scrollable, partly styled TextView with a long-press copy and share menu.
 * The lyrics are built once in onCreateView and stored as a plain String. Spans at fixed offsets
 * then bold the title, italicise the credit and some body regions, and enlarge the heading.
 * Display settings come from ScreenAppearanceHelper, which restyles the stored root view. Saved
 * values are reapplied in onResume, and live changes are handled only while the listener
 * registered there is active, until onPause removes it.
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

public class MwariNgaatikomborereFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so the preference callbacks can reach the layout after onCreateView returns. It stays
     * null until then.
     */
    private View view;
    /**
     * Plain copy of the lyrics shared by onCreateView and onContextItemSelected. The spans live
     * only in the builder below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // "\t" and "\n" escapes lay out the voice-part lines. Each one counts as a single
        // character in the span offsets that follow.
        hymnLyrics = "613. Mwari Ngaatikomborere – A. Korofati\n\nM: S/A: 1. Mwari ngaatikomborere \n\t\t\t\t\t\t\t2. Ngaatikomborere\n\n" +
                "V: S/A: Mwari ngaatinzwire nyashaa \na" +
                "tikomborere-e ngaativhenekere nechiso \nchake kuti nzira yake noruponeso \nrwakee ruzivikanwe pakati pe ndu-dzidzose\n\n" +
                "B: Ngaatinzwire nyasha atikomborereee \n--- ativhenekere – nechiso – chake – \nkuti nzira yaake noruponeso ruzivi \nkanwe --- nendudzi dzose\n\n" +
                "Madetembo:\n\n" +
                "1. Vanhu ngavakurumbidzei imi Mwari \nvakurumbidzei vose pamwe chete. \n\n" +
                "2. Ndudzi ngadzifare nokupururudza, \nnokupururudza ha no mufaro \n\n" +
                "3. Munotonga nokutungamiraha \nnokutungamirira zvakarurama\n\n" +
                "Chorus:\n\nS/A: Ngaativhenekeree --- atikomborere \n\nT/B: Ngaativhenekere Mwari atikomborere\n";
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(hymnLyrics);
        // "613. " (5) plus "Mwari Ngaatikomborere" (21) gives 26, so the bold title stops before "
        // – ".
        contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Credit "A. Korofati" is 11 characters starting after the 3-character separator: 29 to
        // 40. The size span next covers 0 to 40, title and credit together.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Further italic body regions. Changing any earlier part of the lyrics moves what these
        // indices select.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 393, 406, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 602, 692, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsTv.setText(contentBuilder);
        hymnsTv.setMovementMethod(new ScrollingMovementMethod());
        // Ties long-press on the lyrics to onCreateContextMenu and onContextItemSelected.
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
        // Copy and share both receive the same plain hymnLyrics. Unknown items go to super so
        // other handlers can still see them.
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
        // Delegates to the helper with the changed key, so only the affected display setting needs
        // updating.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Listen for setting changes and restore saved display settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listener is added on each resume and removed on each pause, so it is never registered
        // twice. restoreHymnPageAppearance covers changes made while paused.
        prefs.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, preference edits made on another screen would still call into this paused
        // fragment.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
