/*
 * Shows hymn 866 as a scrollable page with a styled title line and an italic verse heading, plus a
 * long-press menu for copying or sharing the words. onCreateView creates both the view and the
 * lyrics string and keeps them in fields. Those fields are read later: the text by the menu
 * handler, and the view by the preference listener and by onResume. The listener is registered on
 * resume and removed on pause, and each resume reapplies the stored appearance.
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

public class RaviraiHenyuMunzweKunakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; the appearance helpers restyle it after creation, and it is
     * null before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics; copy and share use this rather than the styled builder, so no spans go with
     * them.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hard-coded span indices below assume this exact text; the title line runs to 48, then
        // two line breaks.
        hymnLyrics = "866. Ravirai Henyu Munzwe Kunaka – A. Chamunorwa\n\n"
                + "M: Ravirai henyu munzwe kunaka kwaMambo (x2)\n\n"
                + "V: S: Ravirai henyu munzwe kunaka kwaMambo, \n"
                + "akakomborerwa uyo anovimba naye\n\n"
                + "A: Ravirai, ravirai henyu-u munzwe \n"
                + "kunaka kwaMambo, anovimba naye \n\n"
                + "B: Ravirai henyu munzwe kunaka, kunaka \n"
                + "kwaMambo, ravirai henyu munzwe kunaka\n\n"
                + "Madetembo:\n\n"
                + "1. VhenekeraYerusarema, nokuti chiedza \n"
                + "chako chakasvika. Ravirai henyu \n\n"
                + "2. Rimara kafukidza nyika, asi mbiri yaMwari, \n"
                + "yakaonekwa pamusoro payo. \n"
                + "Ravirai henyu\n\n"
                + "3. Marudzi achauya kuchiedza chako, \n"
                + "namadzimambo kumbiri yakabudirira. \n"
                + "Ravirai henyu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds "866. Ravirai Henyu Munzwe Kunaka", 0 to 32: 5 characters for the number and space
        // plus 27 for the four words.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises "A. Chamunorwa", 13 characters from 35 to 48, after the " – " separator at 32
        // to 34.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                35, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the title line, 0 to 48, to 1.3 times the base text size; it overlaps the bold
        // and italic spans, and the styles combine.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises the 12 characters from 321 to 333, around the "Madetembo:" heading after the
        // M, V, A and B parts; indices past the text's end make setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                321, 333, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Shows the styled builder; the field keeps the unstyled copy.
        textView.setText(spannableStringBuilder);
        // Allows scrolling inside the TextView for the full set of verses.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics to the context menu built below.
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
        // Handles only copy_hymn and share_hymn, returning true to stop further dispatch; other
        // items reach the superclass.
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
        // Only runs between onResume and onPause, so the fragment is attached and view is
        // non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Registered here and unregistered in onPause, keeping updates limited to the visible
        // page.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies settings saved while this page was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Uses the same default preferences instance as onResume, so this removes the listener
        // that was added there.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
