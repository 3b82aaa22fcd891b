/*
 * Renders one three-verse Isindebele hymn as scrollable text with an enlarged bold title and a
 * long-press menu to copy or share the plain lyrics. onCreateView fills the hymnLyrics and view
 * fields that the menu handlers and appearance calls use later. Between onResume and onPause the
 * fragment listens to the default shared preferences and hands the root view to
 * ScreenAppearanceHelper on each change, and it also does so on each resume.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import org.jetbrains.annotations.NotNull;

public class NgingowakhoJesuWamiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is exactly 32 characters and there is no trailing credit line, so only the
        // title range is styled below.
        hymnLyrics = "365. Ngingowakho Jesu Wami (167)\n\n" +
                "1. Ngingowakho Jesu wami, \n" +
                "ngingowakho njalo; \n" +
                "ngingehlukaniswa lawe, \n" +
                "loba ngisahamba, \n" +
                "loba sengisifa. \n\n" +
                "2. Angilakumnik’omunye, \n" +
                "inhliziyo yami; \n" +
                "ngekaJesu yena yedwa: \n" +
                "kuze kube nini, \n" +
                "kuze kube nini. \n\n" +
                "3. Jesu Nkulunkulu wami, \n" +
                "hlala lami njalo, \n" +
                "ngibe yisithandwa sakho, \n" +
                "kuwe ezulwini, \n" +
                "kuwe ezulwini.";

        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds 0 to 32: "365." is 4, " Ngingowakho" reaches 16, " Jesu Wami" reaches 26, and "
        // (167)" ends at 32.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                32,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Same 0 to 32 range as the bold span, at 1.3 times the view's text size.
        hymnLyricsSpannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                32,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        hymnLyricsContainer.setText(hymnLyricsSpannableStringBuilder);
        // Lets the TextView scroll its own content so all three verses can be reached.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Unstyled lyrics for copy and share; null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper after onCreateView returns.
     */
    private View view;

    @Override
    public void onCreateContextMenu(@NotNull ContextMenu menu, @NotNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NotNull MenuItem item) {
        // Handled items return true; other ids go to the Fragment default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper
                .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Preference changes made while paused were not delivered to the listener, so this call on
        // each resume is how the page reflects them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so callbacks stop while paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
