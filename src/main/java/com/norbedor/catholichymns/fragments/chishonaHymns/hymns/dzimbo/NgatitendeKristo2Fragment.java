/*
 * Shows one fixed hymn text in a scrollable TextView, with its heading styled by character-offset
 * spans, and offers copy and share actions from a long-press context menu. onCreateView fills both
 * fields. The inflated root view is later restyled through ScreenAppearanceHelper by the
 * preference listener and by onResume. The plain lyric string is handed to Common by the copy and
 * share actions. The fragment listens to the default SharedPreferences only between onResume and
 * onPause, and every span offset depends on the exact characters of the lyric string.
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

public class NgatitendeKristo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyric text, set in onCreateView and read by the copy and share actions, so those
     * actions receive plain text without the bold, italic or size spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * page after onCreateView has returned.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every setSpan offset below counts characters from the start of this string, and the en
        // dash counts as one char. Adding or removing a character before a span shifts what that
        // span covers.
        hymnLyrics = "808. Ngatitende Kristo – E. J. Maposah\n" +
                "\n" +
                "M: Ngatitende Kristo wakazvarirwa vanhu vose\n" +
                "\n" +
                "V: S/A: Ngatitendee Kristo-o wakazvarirwa-a \n" +
                "vanhu vose-e, ngatitendee wakazvarirwa-a vanhu vose-e\n" +
                "\n" +
                "B: Ngatitende-e Kristo wakazvarirwa-a vanhu vose-e.\n" +
                "Ngatitende Kristo wakazvarirwa vanhu vosehe.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzai kuna Mwari-i, \n" +
                "imi nyika dzose-e imbirai \n" +
                "mukurumbira wezita rake-e. \n" +
                "\n" +
                "2. Mabasa enyu anotyisa-a \n" +
                "vavengi venyu vanozviisa pasi-i \n" +
                "pamberi poukuru hwenyu.\n" +
                "\n" +
                "3. Pasi pano pachanamata kwamuri \n" +
                "vachaimbira-a zita renyu-u.\n" +
                "\n" +
                "4. Uyai muone mabasa aMwari \n" +
                "anotyisa pane zvaanoitira-a \n" +
                "zvaanoitira-a vana vavanhu.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Nga-atitende, wakazvarirwa-a vanhu vose\n" +
                "\n" +
                "B: --- Ngatitende Kristo-o, wakazvarirwa-a vanhu vose-e\n";

        Spannable hymnsTitle = new SpannableStringBuilder(hymnLyrics);

        // Bold on 0 to 22 (end exclusive) covers exactly "808. Ngatitende Kristo": 5 chars for the
        // number and 17 for the title, stopping before the dash.
        hymnsTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 25 skips the space, dash and space at 22 to 24, and the 13-character credit "E. J.
        // Maposah" ends at 38, just before the first newline.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 25, 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Enlarges the whole first line, 0 to 38, by 1.3 times, so number, title and credit stand
        // out together.
        hymnsTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Counting the lines above puts the blank line's newline at 283, "Madetembo:" at 284 to
        // 293 and its newline at 294, so this 12-character range italicises that heading.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 283, 295, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A second italic range further down; like the others, it must be recounted whenever a
        // line earlier in the string changes length.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 614, 726, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The TextView gets the styled copy while hymnLyrics keeps the plain one.
        hymnLyricsTV.setText(hymnsTitle);

        // Lets the TextView scroll its own text on drag, since the lyrics can be taller than the
        // visible area.
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTV);

        return view;
    }

    /**
     * Fills the long-press menu from floating_context_menu, whose copy_hymn and share_hymn ids are
     * the ones onContextItemSelected handles.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true after copy or share so the selection counts as consumed; any other id goes to
     * the Fragment default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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

    /**
     * Forwards every changed key, appearance-related or not, to the helper together with the
     * stored root view, with no filtering here. It runs only while registered, between onResume
     * and onPause, so requireContext() finds an attached fragment.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on each resume and removed on each pause, so callbacks never reach a paused
        // fragment.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused were not delivered to the listener, so the appearance is
        // reapplied here on every return to the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume; without it the preferences object would keep
        // calling a fragment that is off screen.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
