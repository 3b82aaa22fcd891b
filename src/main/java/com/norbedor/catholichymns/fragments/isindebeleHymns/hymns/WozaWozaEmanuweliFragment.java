/*
 * Shows one short hymn in a scrolling TextView with a bold, 1.3 times larger title and an italic
 * chorus, and offers copy and share of the plain lyrics from a long-press menu. The text has no
 * credit line, so unlike its siblings no span is counted from the end. The root view kept in
 * onCreateView is restyled by ScreenAppearanceHelper on resume and on each preference change while
 * registered.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class WozaWozaEmanuweliFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics for the copy and share actions; null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root layout reused by the appearance callbacks.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "7. Woza, Woza Emanuweli (5)\n" +
                "\n" +
                "1. Woza, woza, Emanuweli, \n" +
                "sikulindele, sikubone. \n" +
                "Kade sabotshwa ngamacala: \n" +
                "Usathane wasikhohlisa. \n" +
                "\n" +
                "Chorus: Woza, woza, Emanuweli, \n" +
                "usisindise, usisize.      (2x) \n" +
                "\n" +
                "2. Woza, woza Nkosi yethu, \n" +
                "sikhonze kuwe kokuphela. \n" +
                "Silondoloze imithetho: \n" +
                "Sibe ngabantwabakho sonke. \n" +
                "\n" +
                "3. Woza, woza Jesu wethu, \n" +
                "akusiqinise ngamandla, \n" +
                "eSakramente leAlithare, \n" +
                "elinguMzimba wakh’omuhle.";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "7. Woza, Woza Emanuweli (5)" is 27 chars, so 0 to 27 is the title; the size span below
        // repeats it. The chorus span 132 to 194 sits after verse 1: 27 + 2 newlines = 29, then
        // verse lines of 26, 23, 26 and 23 chars with newlines bring it to 131, plus the blank
        // line gives 132, the "C" of "Chorus:". The end, 194, stops after "(2x)" and before its
        // trailing space.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);

        //StyleSpan.ITALIC italics refrain 1
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 132, 194, SPAN_EXCLUSIVE_EXCLUSIVE);


        //RelativeSizeSpan font size title
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);


        // The spans live on the builder; hymnLyrics stays plain for the menu actions.
        lyricsContainer.setText(lyricsBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the copy and share menu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true once copy or share runs; any other id goes to the base class.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, so requireContext has an attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved look, since changes made while paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
