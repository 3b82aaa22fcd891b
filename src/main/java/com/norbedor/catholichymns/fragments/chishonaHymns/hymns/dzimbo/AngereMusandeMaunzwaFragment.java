/*
 * Shows one Shona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics, styles them
 * with spans at fixed character offsets, and keeps the root view and the plain lyrics in fields.
 * The menu handlers pass the plain lyrics to Common, and the preference callbacks pass the stored
 * root view to ScreenAppearanceHelper. Appearance changes are heard only between onResume and
 * onPause; onResume also reapplies the saved settings, which covers any change made while the
 * screen was paused.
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

public class AngereMusandeMaunzwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and read later by the appearance callbacks,
     * so those must not run before the view exists.
     */
    private View view;
    /**
     * Unstyled lyrics, kept so copy and share pass the raw String rather than the styled text
     * shown on screen.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so the hymn
     * must be buildable without arguments.
     */
    public AngereMusandeMaunzwaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView;
        hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "23. Angere Musande Maunzwa – S. Tarwirei\n\n" +
                "M: Angere Musande-e maunzwa. \n\n" +
                "V: All: Angere Musande imi maunzwa \n" +
                "naMwari kuzondichengeta mudzinge \n" +
                "diyabhori anondinyengedza mundidzivirire \n" +
                "kumano ake ndichiri pano pasi. \n\n" +
                "Madetembo:\n\n" +
                "1. Ndinokumbira mugare paneni \n" +
                "mundiperekedze mundibatsirewo. \n\n" +
                "2. Mundiudze zvedenga ndiwo musha \n" +
                "waMwari wandinochemera kusvika. \n\n" +
                "3. Mweya yakaipa inondifurira kuita \n" +
                "mano mano okutadzira Mwari.\n\n" +
                "Chorus:\n\n" +
                "S/A: --- Murege kundisiya ndisati \n" +
                "ndasvika pana Mwari – Angere Musande \n" +
                "muregere kundisiya-a \n\n" +
                "B: Angere Musande kundisiya ndisati \n" +
                "ndasvika pana Mwari --- Angere\n" +
                "Musande kundisiya-ha \n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets count UTF-16 chars from the start, with exclusive ends: "23. " takes 0–3 and the
        // title ends at 26, so the bold covers the number and the title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash and its spaces sit at 26–28, so 29–40 italicises the eleven characters after
        // the dash, ending where the first line ends.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 40,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make HYMN HEADER come out in big bold font
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make Choir part come out in italic font
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 218, 228,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets are hard-coded, and setSpan throws IndexOutOfBoundsException if an end
        // passes the string length, so any edit to the lyrics means rechecking every number here.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 429, 623,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long-press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Get ID of MenuItem user clicked
        int clickedMenuItem = item.getItemId();
        //If clicked on copy hymn then copy hymn
        if (clickedMenuItem == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(clickedMenuItem == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other items fall through to the base Fragment, which returns false and leaves them
        // unhandled here.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When user changes Hymn Page Appearance, apply changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        //Start listening for changes to the app preferences
        super.onResume();
        // Registered here and removed in onPause, so each resume is paired with one unregister and
        // a paused screen gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //Load saved preferences and apply to current screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        //Stop listening for changes to the app preferences
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
