/*
 * Shows hymn 867 with a styled title, an italic verse heading and an italic closing chorus, and
 * lets the user copy or share the words from a long-press menu. onCreateView builds the text,
 * layers spans at fixed character indices, and keeps the view and plain text in fields. Later
 * callbacks use those fields: the menu handler sends the text on, and the preference listener,
 * active only between onResume and onPause, restyles the view. Each resume also reapplies the
 * saved appearance.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class RaviraiMunzweKunakaKwaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept for onResume and onSharedPreferenceChanged; it is null until
     * onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics passed to copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The text is 779 characters long, and each span index below is counted in it; an edit
        // before an index moves the styled range.
        hymnLyrics = "867. Ravirai Munzwe Kunaka KwaMambo – C. Rupiya\n\n"
                + "M: Ravirai munzwe kunaka kwaMambo\n\n"
                + "V: S/A: Ravirai munzwe kunaka kwaMambo, \n"
                + "akakomborerwa munhu anovimba nayehe\n\n"
                + "B: Ravirai --- munzwe kunaka kwaMambo \n"
                + "--- komborerwa munhu anovimba nayehe...\n\n"
                + "Madetembo:\n\n"
                + "1. Vhenekera Yerusarema, \n"
                + "nokuti chiedza chako chakasvika. \n"
                + "Ravirai ravirai henyu. \n\n"
                + "2. Rima ra-kafukidza nyika \n"
                + "--- asi mbiri yaMwari, \n"
                + "yakaonekwa pamusoro payo.\n"
                + "Ravirai ravirai henyu\n\n"
                + "3. Marudzi achauya kuchiedza chako --- \n"
                + "namadzimambo kumbiri yakabudirira.\n"
                + "Ravirai ravirai henyu\n\n"
                + "4. Mambo achava kwauri, \n"
                + "chiedza chisingaperi \n"
                + "--- naMwari wako – kunaka – kwakoho. \n"
                + "Ravirai ravirai henyu\n\n"
                + "Chorus:\n\n"
                + "S/A: Akakomborerwa munhu anovimba \n"
                + "nayehe, ravirai ravirai henyu \n\n"
                + "B: --- Komborerwa munhu anovimba \n"
                + "nayehe, kunaka kwaMambo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds "867. Ravirai Munzwe Kunaka KwaMambo", 0 to 35: 5 characters for the number and
        // space plus 30 for the words.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises "C. Rupiya", 9 characters from 38 to 47, after the 3-character " – "
        // separator.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                38, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the full title line, 0 to 47, by 1.3 relative to the view's size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises "Madetembo:" and its two line breaks, 242 to 254: the 49-character title
        // block plus 193 characters of M, V and B lines reach 242.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                242, 254, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises from "Chorus:" at 645 to the end of the text at 779; adding text after the
        // chorus leaves the addition unstyled, while shortening below 779 makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                645, 779, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled builder goes on screen; hymnLyrics stays plain.
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll through the four verses and the chorus itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics opens the menu from onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True marks copy_hymn or share_hymn as handled; other ids go to the superclass default.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;

        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, so requireContext succeeds and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Pairs with the unregister in onPause, so one listener is active per foreground period.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Picks up settings changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Removes the listener added in onResume, from the same default preferences instance.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
