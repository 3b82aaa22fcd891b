/*
 * Shows one hymn as styled, scrollable text, with a long-press menu to copy or share it and
 * appearance updates driven by shared preferences. onCreateView fills hymnLyrics, which the menu
 * handler reads, and view, which the preference and resume paths pass to ScreenAppearanceHelper.
 * The preference listener lives only between onResume and onPause, both after onCreateView.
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

public class ChidzidzisoChaYesuPachirairoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text shared with the menu actions, so copy and share carry no spans.
     */
    private String hymnLyrics;
    /**
     * Root from onCreateView, reused by the appearance helper in later callbacks.
     */
    private View view;

    /**
     * Public no-argument constructor, which the framework calls when it re-creates the fragment.
     */
    public ChidzidzisoChaYesuPachirairoFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters from the start of this string, so any edit ahead
        // of a span shifts what it styles.
        hymnLyrics = "56. Chidzidziso ChaYesu Pachirairo – F. M. Ruvengo\n" +
                "\n" +
                "M: Chidzidziso chaYesu pachirairo \n" +
                "chokugumisira Yesu wakataura \n" +
                "kuvadzidzi vake. \n" +
                "\n" +
                "V: All: Moyo yenyu ngairege kudzongodzwa \n" +
                "tenderai kuna Mwari munditenderewo, \n" +
                "kumba kwababa vangu, kune nzvimbo dzokugara. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musashupika. \n" +
                "\n" +
                "2. Dai kusina ndingadai ndakakuudzai. \n" +
                "\n" +
                "3. Ndiri kuendako kundokugadzirirai pokugara. \n" +
                "\n" +
                "4. Kana ndaenda ndichadzoka ndokutorai. \n" +
                "\n" +
                "5. Ndichauya ndokutorai. \n" +
                "\n" +
                "6. Ndinoda kuti imi muve ikoko kwandichange ndava. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Kumba kwaBaba vangu kune \n" +
                "nzvimbo zhinji dzokukugara. \n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Make hymn number and title bold
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make lyricist's name italics
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 37, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make hymn number and title bigger.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make verses heading and chorus italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 262, 272, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws IndexOutOfBoundsException for an end past the string length, so recheck
        // this pair after any lyric change.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 500, 570, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannable);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long-press on the lyrics opens the floating menu only because of this registration.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to consume the item; any other id falls to the
        // superclass.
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
        // Forwards every changed key; filtering happens inside the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates made while paused are never delivered, so the restore call runs on each return
        // to the page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so the listener is registered once per resume and a paused page gets
        // no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
