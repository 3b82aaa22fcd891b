/*
 * Displays one hymn. Its first line and several later headings and lines are styled by hard-coded
 * ranges over hymnLyrics before the text is set on a scrolling TextView. A long press on that
 * TextView brings up a menu that copies or shares the same string, without styling, through
 * Common. While resumed, the fragment is registered on the default SharedPreferences and passes
 * each change, together with the saved root view, to ScreenAppearanceHelper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TendaiMwariWokudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Written once by onCreateView; onSharedPreferenceChanged and onResume both pass it to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Every span in onCreateView is a pair of char indices into this string, so an edit before a
     * range needs that range's numbers moved by the same amount.
     */
    private String hymnLyrics = "920. Tendai Mwari Wokudenga – C. D. Rukweza\n" +
            "\n" +
            "Part 1: \n" +
            "\n" +
            "M: S/A: Tendai Mwari wokudenga\n" +
            "\n" +
            "V: S/A: Tendai Mwari wokudenga \n" +
            "--- ndiye akasika zvose nouchenjeri \n" +
            "--- wakatirangarira paurombo hwedu \n" +
            "akatinunura kuvavengi vedu.\n" +
            "\n" +
            "B: Tendai Mwari wokudenga akasika \n" +
            "zvose nouchenjeri wakatirangarira \n" +
            "paurombo hwedu akatinunura kuvavengi vedu.\n" +
            "\n" +
            "Part 2: \n" +
            "\n" +
            "S/A: Tendai Mwari wokudenga --- \n" +
            "ngoni dzake dzinogara --- nokusingaperi \n" +
            "--- anoita zvishamiso zvikuru.\n" +
            "\n" +
            "B: Mwari wokudenga ngoni dzake dzinogara \n" +
            "nokusingaperi anoita zvishamiso zvikuru.\n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Mwari akasika denga neuchenjeri \n" +
            "tendai Mambo wamadzimambo. \n" +
            "\n" +
            "2. Mwari akasika zviyedza – zviyedza zvikuru.\n" +
            "\n" +
            "3. Nechanza chinesimba noruoko rwakatambanudzwa.\n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "All: Wakatambanudza pasi pamusoro pemvura zhinji.\n";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // Five chars of number, dot and space plus the 22-char title give 27, the space before the
        // en dash.
        ssb.setSpan(boldStyle, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Space, dash and space sit at 27 to 29, so the credit fills 30 to 43. The size span on
        // the next line shares the end 43.
        ssb.setSpan(italicStyle, 30, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan((float) 1.3), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 43 is the first newline and 44 the blank line, so 44 to 52 is that newline plus the
        // 7-char "Part 1:", leaving out its trailing space.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each italic range gets its own StyleSpan. setSpan called with an object that is already
        // attached moves it, so reusing italicStyle here would strip the italic from the credit.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 333, 343, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 534, 546, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last end must stay within hymnLyrics.length(), or setSpan throws
        // IndexOutOfBoundsException.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 708, 767, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(ssb);
        // The TextView scrolls its own text, so lyrics longer than the view stay reachable.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true so the menu stops there, and both send the plain string.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is registered on each resume and removed in onPause, so callbacks arrive
        // only while the page is resumed and view is set.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore last screen saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
