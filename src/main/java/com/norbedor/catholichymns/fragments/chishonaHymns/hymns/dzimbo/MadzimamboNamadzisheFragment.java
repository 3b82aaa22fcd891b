/*
 * Shows hymn 262 as a styled, scrollable page with a long-press copy and share menu, and hands
 * preference changes on to ScreenAppearanceHelper. onCreateView builds the lyrics, styles fixed
 * character ranges and fills the TextView; the inflated view and the plain lyrics are kept in
 * fields. The preference listener is active only between onResume and onPause.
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
import android.view.MenuInflater;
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

public class MadzimamboNamadzisheFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and used later by onResume and the preference callback to reach the
     * page's views.
     */
    private View view;
    /**
     * Unstyled words that copy and share pass to Common.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span below is a character offset into this exact string, so edits before a range
        // shift the styling.
        hymnLyrics = "262. Madzimambo Namadzishe – A. Chamunorwa\n" +
                "\n" +
                "M: Madzimambo namadzishe\n" +
                "\n" +
                "V: S/A: Ndimi mune mbiri kwose kwose,\n" +
                "ndimi, ndimi mune mbiri kwose kwose,\n" +
                "ndimi mutsvene – ndimi munopirwaa namadzishe,\n" +
                "mupiro uyu mutsvene ndimi mune mbiri\n" +
                "\n" +
                "B: Madzimambo namadzishe – madzimambo \n" +
                "achauya nezvipo – ndimi mune mbiri \n" +
                "ndimi mutsvenee mutsvenee ndimi mune mbiri\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Madzimambo ose enyika dzose achapfugamira \n" +
                "mambo wedu, ndudzi dzose dzapasi, \n" +
                "dzichamushandira nomufaro. \n" +
                "Madzimambo namadzishe\n" +
                "\n" +
                "2. Mumuvigire ndarama ndiye Mambo nomubati \n" +
                "woumambo, mumuvigire zvinonhuwira, \n" +
                "ndiye Mwari wedu. Madzimambo namadzishe\n" +
                "\n" +
                "3. Ndianiko akafanana naMwari wedu, \n" +
                "iye anogara kumusoro. Madzimambo namadzishe\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        // "262. " is five characters and "Madzimambo Namadzishe" ends at index 26, so 0–26 is the
        // number and title.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 26–28, "A. Chamunorwa" runs from 29 to 42, stopping before the newline.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                29, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*
            Identifying the hymn's title using SpannableStringBuilder().
            Result will be bigger than other text.
         */
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f),
                0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed range further into the lyrics; setSpan throws IndexOutOfBoundsException if it
        // runs past the string's end.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                347, 360, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnLyricsSpannable);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu from onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater floatingContextMenu = requireActivity().getMenuInflater();
        floatingContextMenu.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true; others go to the base method, which returns false by default.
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
        // Each key is passed on unfiltered with the view kept from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance again on every resume, covering changes made while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener so no callback arrives while the page is paused or detached.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
