/*
 * Displays hymn 547. onCreateView inflates the shared hymn layout, fills its lyrics view with a
 * styled copy of a fixed string, makes it scrollable and attaches a long-press menu. The menu
 * copies or shares the unstyled string through Common. Display settings come from the default
 * SharedPreferences: the saved settings are applied on resume, changes are relayed to
 * ScreenAppearanceHelper only while the fragment is resumed, and listening stops on pause.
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

public class MwariBabaTinokumbiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    //region Variables
    private View view;
    /**
     * Holds the unstyled lyrics for the copy and share actions. It is null until onCreateView has
     * run.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field because ScreenAppearanceHelper needs it in onResume
        // and onSharedPreferenceChanged, outside this method.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnsLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The setSpan calls below depend on exact character positions in this text, so any edit
        // before a styled part means recomputing them.
        hymnLyrics = ("547. Mwari Baba Tinokumbira \u2013 R. P. Tafara\n" +
            "\n" +
            "M: Mwari Baba tinokumbira\n" +
            "\n" +
            "V: All: Komborerai vanyakuchata, \n" +
            "muvape rugare rwenyu norudo rwenyu\n" +
            "vanyakuchata komborerai vanyakuchata\n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Mwari Mwana tinokumbira, \n" +
            "bhenedhikai vanyakuchata \n" +
            "\n" +
            "2. Fadzaiwo muchato wavo namagirasiya enyu\n" +
            "\n" +
            "3. Mwari Mweya tinokumbira vhenekerai vanyakuchata \n" +
            "\n" +
            "4. Chenesai mwoyo yavo ipenye noutsvene\n");

        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // "547. " (5) + "Mwari " (6) + "Baba " (5) + "Tinokumbira" (11) ends at 27, just before
        // the space and dash.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 27 to 29 are a space, the dash and a space, so "R. P. Tafara" (12 characters)
        // runs from 30 to 42.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 30, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first line, up to the newline at 42, is drawn at 1.3 times the view's text size, and
        // this ratio holds if the font size setting changes.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading at 178 to 188, plus the newline before and after it. An
        // end past the text length would make setSpan throw IndexOutOfBoundsException.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 177, 189, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnsLyricsContainer.setText(hymnLyricsSpannableString);
        tvHymnsLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press floating menu on the lyrics.
        registerForContextMenu(tvHymnsLyricsContainer);

        return view;
    }

    //region Context Menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Returns true once handled, so the selection is not passed on to other handlers.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            // Unknown ids fall back to the Fragment default, which returns false.
            return super.onContextItemSelected(item);
        }
    }
    //endregion

    //region Font And Scroll Speed
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is only registered between onResume and onPause, so this callback runs only
        // then and the fragment is attached with its view created.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same preferences object and listener instance that onPause unregisters.
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration, so the stored settings are applied once here and any later edit
        // comes through the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Once unregistered, changes made while paused are applied by the restore call in the next
        // onResume rather than through the listener.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
    //endregion
}
