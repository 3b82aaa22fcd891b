/*
 * Renders hymn 257 as styled, scrollable text whose plain lyrics can be copied or shared from a
 * long-press menu. onCreateView sets up the page and saves the root view and the lyrics string.
 * The menu handlers read the lyrics, and the preference listener and onResume read the view.
 * Between onResume and onPause the fragment listens to the default shared preferences, and
 * ScreenAppearanceHelper applies both each change and the saved appearance.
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

public class KwaziwaiYesuMamboFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated page, reused by onResume and the preference listener; null until
     * onCreateView.
     */
    private View view;
    /**
     * Plain lyrics for copy and share, so neither carries the spans added below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the returned view is attached by the fragment's container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView scrollableHymnsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // This string is 382 chars, and the spans below use fixed indexes into it, with the en
        // dash as one char. Text edits must move the offsets with them.
        hymnLyrics = "257. Kwaziwai Yesu Mambo – C. Ndudzo\n" +
                "\n" +
                "M: S/A: Kwaziwai Yesu Mambo\n" +
                "\n" +
                "V: S/A: Kwaziwai Yesu Mambo\n" +
                "Mukuru norupfave\n" +
                "Mupristi napakare muri chibairo\n" +
                "\n" +
                "B: Kwaziwai Yesu Mambo\n" +
                "Mukuru norupfave\n" +
                "Mupristi – Murichibairo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Chiteuro chedu chemhosva dzavanhu...\n" +
                "\n" +
                "2. Muponesu wedu munogara panesu...\n" +
                "\n" +
                "3. Muri sakaramende sande kwazvo...\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mukudziwe kwazvo muyukaristia.\n";

        SpannableStringBuilder customizedLyrics = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "257. " (5) + "Kwaziwai " (9) + "Yesu " (5) + "Mambo" (5) ends at 24, before
        // " – " at 24 to 26.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic author "C. Ndudzo", 9 chars from 27 to 36, where the title line's newline sits.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                27,
                36,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the full title line, 0 to 36, by 1.3 on top of the bold and italic spans.
        customizedLyrics.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                36,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic over 210 to 222: the "Madetembo:" heading with its newline and the blank line
        // after it.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                210,
                222,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic from 335, the newline ending verse 3, through the "Chorus:" heading and the
        // "All:" line, stopping at 381 just before the final newline.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                335,
                381,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        scrollableHymnsLayout.setText(customizedLyrics);
        // Lets the TextView scroll its own text, so all verses and the chorus are reachable.
        scrollableHymnsLayout.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press calls onCreateContextMenu.
        registerForContextMenu(scrollableHymnsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu with the copy and share items from the floating menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to consume the selection, and other ids are passed to
        // the base class. hymnLyrics is set because onCreateView ran first.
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
        // Active only while resumed. The helper receives the changed key and the stored view and
        // applies the matching change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so the two calls must stay paired.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look on every resume, including changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, no preference callback reaches the paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
