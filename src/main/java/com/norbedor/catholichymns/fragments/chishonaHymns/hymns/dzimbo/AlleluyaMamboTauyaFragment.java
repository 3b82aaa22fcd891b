/*
 * Shows hymn 11 with styled heading, verse label and chorus in a scrollable text view, plus a
 * long-press menu to copy or share. onCreateView builds the plain lyrics, applies spans at fixed
 * character offsets, and keeps the view and string in fields for later callbacks. Copy and share
 * take the plain string, while appearance updates take the stored view. The preference listener
 * lives only between onResume and onPause.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the preference listener itself, so the same object is added and removed across resume
 * and pause.
 */
public class AlleluyaMamboTauyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, null until then; the appearance helper receives it on resume
     * and on preference changes.
     */
    private View view;
    /**
     * Plain lyrics with no spans, used for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set up text from the hymn screen
        hymnLyrics = "11. Alleluya Mambo Tauya – R.S. Tandiwe\n" +
                "\n" +
                "M: Alleluya Mambo tauya. \n" +
                "\n" +
                "V: All: Kuzopfugamiraa \n" +
                "kuzopfugamira Mambo \n" +
                "nezvipo zvomupiro. \n" +
                "\n" +
                "Madetembo: \n" +
                "\n" +
                "1. Uyai munzwe imi mose. \n" +
                "\n" +
                "2. Ndichakududzirai zvaakaitira mweya wangu. \n" +
                "\n" +
                "3. Wakashandura gungwa rikava nyika yakaoma. \n" +
                "\n" +
                "4. Vakayambuka rwizi netsoka. \n" +
                "\n" +
                "5. Anobata umambo nekusingaperi nesimba rake. \n" +
                "\n" +
                "6. Meso ake anocherechedza ndudzi. \n" +
                "\n" +
                "7. Rumbidzai Mwari imi vanhu. \n" +
                "\n" +
                "8. Izwi rokurumbidza ngarinzwikwe. \n" +
                "\n" +
                "9. Iye anopa mweya yedu rupenyu. \n" +
                "\n" +
                "10. Asingatenderi tsoka dzedu kuti dzitedzemuke. \n" +
                "\n" +
                "11. Ndakachema kwaari nomuromo wangu. \n" +
                "\n" +
                "12. Akarumbidzwa zvikuru norurimi rwangu. \n" +
                "\n" +
                "13. Izwi rake akava munhu ndokugara nesu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Tauya Mambo alleluya nezvipo zvomupiro. \n" +
                "\n" +
                "B: Tauya Mambo nezvipo zvomupiro.\n";

        //apply various spans to the hymn
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Positions count characters in hymnLyrics: 0 to 24 is "11. Alleluya Mambo Tauya". Editing
        // text before a range shifts it, and an end past the length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the hymn title to bold
        // Starts at 27, after the space, dash and space at 24 to 26, and ends at 39, where the
        // heading's newline sits.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the composer name to italic
        // Enlarges 0 to 39 by 1.3, so the whole heading line grows, including the dash.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge the heading line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 132, 144, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the verses heading to italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 668, 755, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //highlight the chorus

        lyricsContainer.setText(spannableStringBuilder);
        // Gives the TextView its own scrolling for lyrics longer than its height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); //enable scrolling
        //register text for the long press context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated with the activity's inflater; copy_hymn and share_hymn in this menu are the ids
        // the handler below tests.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each matched id returns true to consume the selection; anything else goes to the
        // Fragment default.
        if (item.getItemId() == R.id.copy_hymn) { //if copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //if share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for every change to the default preferences while registered, with the changed
        // key passed on to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by the removal in onPause, so callbacks arrive only while the page is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume, also covering changes made while paused that never reached the
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
