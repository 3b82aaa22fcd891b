/*
 * Shows hymn 616 as a scrollable, styled lyrics page and supports copy and share through a
 * long-press context menu. onCreateView keeps the raw lyrics in hymnLyrics and applies spans at
 * hard-coded positions: a bold title, an italic credit, both enlarged, and italic body regions.
 * The inflated root stored in view is the target for ScreenAppearanceHelper. onResume applies
 * saved settings and registers for preference changes, which are forwarded to the helper until
 * onPause unregisters.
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

public class MwariNyakugaraNgaarumbidzweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Layout root stored for later restyling. Callbacks that use it run only after onCreateView.
     */
    private View view;
    /**
     * Raw lyrics used for the copy and share actions, so no span styling is included.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each "\n" and each dash character counts once toward the span offsets set below.
        hymnLyrics = "616. Mwari Nyakugara Ngaarumbidzwe – J. Tichapondwa\n\n" +
                "M: Mwari nyakugara ngaarumbidzwe \nNyakugara ngaarumbidzwe\n\n" +
                "V: All: Mwari ngaarumbidzwe nyakugara narini – \numambo hwake hunogara narini – ngaarumbidzwe \nMwari ngaarumbidzwe – Mwari ngaarumbidzwe\n\n" +
                "Madetembo:\n\n" +
                "1. Anotiranga achizotinzwira tsitsi-i \nanotinzwira tsitsi\n\n" +
                "2. Anodzikisa vanhu munzvimbo yavafi \nachizovabudisa mairi – anotibvisa \nmunzvimbo yavakafa\n\n" +
                "3. Ngatinamataei Mwari pachena – pachena \ntimurumbidze vanhu vose vachiona \n\n" +
                "4. Tikadzokera kwaari nomoyo nomweya wose \nanodzokera kwatiri haatifuratiri \n\n" +
                "5. Tikava nomugariro-o wamazvirikwazvo \nanodzokera kwatiri haatifuratiri \n\n" +
                "Chorus:\n\nS/A: Mwari wedu ndiye Tenzi – ndiye Mwari wedu-u \nndiye Baba warini narini wose – ngaarumbidzwe \nMwari ngaarumbidzwe Mwari ngaarumbidzwe \n\n" +
                "B: Mwari wedu ndiye Tenzi – Mwari wedu-u \n– ndiye Baba narini wose – ngaarumbidzwe \nMwari ngaarumbidzwe Mwari ngaarumbidzwe\n";
        // All later spans use start-inclusive, end-exclusive indices into hymnLyrics. Any text
        // edit before an index moves its effect.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold 0 to 34: "616. " is 5 characters and "Mwari Nyakugara Ngaarumbidzwe" is 29.
        contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "J. Tichapondwa" is 14 characters from 37, after the separator at 34 to 36, so it ends
        // at 51. The size span covers 0 to 51.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two italic body regions at fixed offsets. The second is the longest, 272 characters.
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 248, 260, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 642, 914, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnsTv.setText(contentBuilder);
        hymnsTv.setMovementMethod(new ScrollingMovementMethod());
        // Makes the lyrics view respond to long-press with the context menu.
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
        // Returns true once copy or share is handled. Unmatched ids fall back to super.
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
        // Forwards the changed key so only that setting is reapplied to view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Listen for setting changes and restore saved display settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered per resume and removed per pause, so registrations do not pile up. The
        // restore call picks up settings changed while paused.
        prefs.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends change notifications for this fragment until it resumes again.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
