/*
 * Shows one numbered-verse hymn as styled, scrollable text and lets the user copy or share it
 * through a long-press menu. onCreateView inflates the common hymn layout, stores the unstyled
 * lyrics and the root view, and sets a span-styled copy on the lyrics TextView. The copy and share
 * menu items hand the stored lyrics to Common. Preference changes and resumes hand the stored view
 * to ScreenAppearanceHelper, with the listener registered in onResume and removed in onPause.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class NgiyakholwaNgiyakholwa2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics read by the copy and share actions; set in onCreateView, so null before it.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper, which is given it on resume and on preference
     * changes.
     */
    private View view;

    public NgiyakholwaNgiyakholwa2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);
        //set hymn lyrics
        TextView lyricsContainer = view.findViewById
                (R.id.fragment_hymns_layout_lyrics_container);

        // The fixed span offsets below count chars in this exact text, so edits to the title or
        // chorus need them recounted; only the composer span is measured from the end.
        hymnLyrics = "270. Ngiyakholwa, Ngiyakholwa...\n\n" +
                "Chorus: Ngiyakholwa, ngiyakholwa, \n" +
                "ngiyakholwa kuNkulunkulu. \n\n" +
                "1. Ngiyakholwa kuNkulunkulu, \n" +
                "uYise uMninimandla wonke, \n" +
                "uMdali wezulu lomhlaba. \n\n" +
                "2. LakuJesu Kristu, \n" +
                "iNdodana yakhe eyodwa, \n" +
                "iNkosi yethu. \n\n" +
                "3. Owemulwa ngamandla kaMoya oNgcwele, \n" +
                "wazalwa liVirigo uMariya. \n\n" +
                "4. Wahlutshwa ekubuseni \n" +
                "kukaPhonsiyo Philathu, \n" +
                "wabethelwa esiphambanweni, \n" +
                "wafa, wangcwatshwa. \n\n" +
                "5. Wehla waya kwaba\ufb01leyo, \n" +
                "ngelanga lesithathu \n" +
                "wabuya wavuka ekufeni, \n" +
                "wakhwela waya ezulwini. \n\n" +
                "6. Uhlezi esandleni sokunene \n" +
                "sikaYise, \n" +
                "lapho azavela khona, \n" +
                "ezothetha amacala \n" +
                "abaphilayo aba\ufb01leyo. \n\n" +
                "7. Ngiyakholwa kuMoya oNgcwele; \n" +
                "iBandla eliNgcwele eliKhatholika; \n" +
                "ukwazana kwabangcwele. \n\n" +
                "8. Ukuthethelelwa kwezono, \n" +
                "ukuvuka komzimba ekufeni, \n" +
                "lokuphila okulaphakade. \n" +
                "Amen. \n\n" +
                "D. Smithee";

        // "270. Ngiyakholwa, Ngiyakholwa..." is 32 chars, so the bold and size spans cover 0 to
        // 32. After two newlines the chorus starts at 34. Its first line "Chorus: Ngiyakholwa,
        // ngiyakholwa, \n" is 35 chars, reaching 69, and the second line with the blank line adds
        // 28, reaching 97. The composer span is length() - 10, which matches the 10-char final
        // line and holds even if the verses change.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        //set bold for the hymn number and title
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set italic for the chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34,
                97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set italic for the composer's name
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                stringBuilder.length() - 10, stringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increase size relative to the original span
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the view receives the spans; the hymnLyrics field stays plain.
        lyricsContainer.setText(stringBuilder);
        //make the textview scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register the textview for floating context Menu
        registerForContextMenu(lyricsContainer);
        return view;
    }

    /**
     * Inflates the copy/share menu with the activity's MenuInflater on each long-press of the
     * registered lyrics view.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes only the copy and share items by returning true; other ids go to the Fragment
     * default. The plain lyrics are passed, so no styling is copied or shared.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Only called while registered, from onResume to onPause, so the context and view are present;
     * the changed key tells the helper which setting to apply.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Applied on every resume after registration, using the view set in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume one for one, stopping callbacks while the fragment
        // is paused.
        super.onPause();
        //unregister the called back so that it won't be notified every time a key is changed
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
