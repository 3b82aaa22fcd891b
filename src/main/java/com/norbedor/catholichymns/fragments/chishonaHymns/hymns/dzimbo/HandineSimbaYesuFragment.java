/*
 * Displays hymn 101 as styled, scrollable text with a long-press menu to copy or share it.
 * onCreateView builds hymnLyrics and styles a copy with spans at fixed offsets; the menu actions
 * send the plain string. The root view stored there is handed to the appearance helper when
 * onResume restores the page and, while the listener is registered between onResume and onPause,
 * on each preference change.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HandineSimbaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Kept from onCreateView so the later lifecycle and preference callbacks can pass the layout
     * to the appearance helper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "101. Handine Simba Yesu – J. Mapfumo\n" +
                "\n" +
                "M: Handine simba Yesu \n" +
                "\n" +
                "V: S/A: Yesu handina simba-a \n" +
                "kunyatsonamatira-a pana Baba \n" +
                "vedenga mununuri musande. \n" +
                "\n" +
                "B: Handina simba Yesu-u \n" +
                "kunyatsonamatira-a Baba \n" +
                "vedenga mununuri musande \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Manga muchiri mwana – makachenesa Baba. \n" +
                "\n" +
                "2. Nokunamata kwenyu – mununuri musande. \n" +
                "\n" +
                "3. Mubatsire isu tinatsirwe mumwoyo. \n" +
                "\n" +
                "4. Titize zvakasvipa – mununuri musande. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mutidzidzise tose kunamata nomwoyo \n" +
                "pamwe nomuromo – mununuri musande.\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "101. " is 5 characters and "Handine Simba Yesu" 7+1+5+1+4, so bold ends at 23.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills 23 to 25 and "J. Mapfumo" runs 26 to 36, the end of the title line before
        // its break.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line after the refrain (226) and ends at 238, after "Madetembo:"
        // (227 to 237) and its line break.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 226, 238, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" starts at 409 after a blank line at 408; the string is 494 characters, so
        // ending at 493 italicises the whole chorus but not the final line break.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 408, 493, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share pass the context and unstyled hymnLyrics to Common and return true; other
     * items return whatever the superclass decides.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every change, whatever its key, to the helper with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //register the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restores appearance when returning to the fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the onResume registration on the same default preferences, so preference changes no
     * longer reach a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
