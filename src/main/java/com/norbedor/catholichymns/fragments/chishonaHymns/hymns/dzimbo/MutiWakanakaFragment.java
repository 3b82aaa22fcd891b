/*
 * Shows a single Chishona hymn as scrollable text with a styled title, and offers copy and share
 * of the unstyled lyrics from a long-press menu. onCreateView sets the view and hymnLyrics fields
 * that the menu and preference callbacks use later. The preference listener is attached in
 * onResume and detached in onPause, with the appearance helper's restore step applied to the view
 * on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class MutiWakanakaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, kept for the appearance helper's later calls.
     */
    private View view;
    /**
     * The plain lyric string given to copy and share. On-screen styling lives only in the
     * spannable built from it.
     */
    private String hymnLyrics;

    public MutiWakanakaFragment() {
        //Empty constructor required for Fragment Subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "499. Muti Wakanaka – G. Tafirepi\n" +
                "\n" +
                "M: S/A Muti wakanaka\n" +
                "\n" +
                "V: All Unobereka michero yakanakaa, \n" +
                "muti wakaipa unobereka michero yakaipa, \n" +
                "vanhu vanoziva muti nokuda kwemichero yaunobereka\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munhu akanaka anotaura zvinhu zvakanaka zvinobva \n" +
                "mupfungwa dzake dzakanaka – zvino ndinoti kwamuri...\n" +
                "\n" +
                "2. Munhu akaipa anotaura zvinhu zvakaipaha zvinobva \n" +
                "mupfungwa dzake dzakaipa – zvino ndinoti kwamuri...\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Imi vana venyoka mungagona seiko kutaura \n" +
                "zvinhu zvakanaka, imi muri vanhu vakaipa\n";
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Exclusive ends count characters of hymnLyrics. "499. " (5) plus "Muti Wakanaka" (13)
        // gives 0 to 18 in bold. Editing the text moves later offsets, and an end past the
        // string's length makes setSpan throw.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the space, dash and space at 18 to 20, "G. Tafirepi" is 11 characters, from 21 to
        // 32.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 21, 32,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line, without its newline, to 1.3 times the TextView's text size, so
        // it keeps its proportion when the size setting changes.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 32,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the start of the string, so this range and the next shift if any earlier
        // line is edited.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 185, 197,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 409, 506,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsView.setText(spannable);
        // Lets the TextView scroll its own content when the lyrics overflow it.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now reaches onCreateContextMenu.
        registerForContextMenu(lyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // The activity's inflater supplies the menu, whose copy_hymn and share_hymn items are
        // matched below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks a matched action as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids not matched here go to the Fragment default, which returns false.
        return super.onContextItemSelected(item);
    }

    //Method automatically runs when any of the preferences change value.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only delivered between onResume and onPause, while the fragment is attached and view is
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Register to be notified of changes to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on each resume, since preference changes made while paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so requireContext is never reached from a
        // callback after detach.
        super.onPause();
        //Stop listening for preference changes while paused
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
