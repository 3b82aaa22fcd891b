/*
 * Presents a single song's lyrics on a styled, scrolling page with a long-press menu to copy or
 * share them. onCreateView inflates the layout, fills the view and lyrics fields, and applies
 * spans at fixed character offsets, including one over the closing chorus. The menu callbacks and
 * the preference listener, active from onResume to onPause, read those fields.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VaPristeVadiwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The inflated root layout of the hymn page.
     */
    private View view;

    /**
     * The string holding the hymn's lyrics.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned view; the field keeps
        // it for ScreenAppearanceHelper calls made on resume and on preference changes.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The unformatted text kept here is what copy and share send, and every span offset below
        // counts characters in it.
        hymnLyrics = "1098. VaPriste Vadiwa – D. E. Placehold\n"
                + "\n"
                + "M: S: Vapriste Vadiwa\n"
                + "\n"
                + "V: S/A: Chivavarirai --- nomwoyo wose, \n"
                + "kubata basa nokurishanda-a norukudzo, \n"
                + "pamwe noungwaru-u hwomweya-a nokutendeka\n"
                + "\n"
                + "B: --- Vavarirai vapristi kubata basa \n"
                + "nokurishanda norukudzo --- noungwaru-u kutendeka\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Garai rupenyu-u rwoutsvene\n"
                + "\n"
                + "2. Ivai norunzwisiso mubasa renyuu\n"
                + "\n"
                + "3. Chifundiso chenyu ngachipe \n"
                + "ruponeso kumweya yavanhu\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S/A: Nokuparidza kwenyu, \n"
                + "nokuparidza vakaii Kirike raKristo \n"
                + "\n"
                + "B: --- Kuparidza kwenyu, \n"
                + "kuparidza-a Kirike raKristo\n";

        SpannableStringBuilder hymnLyricsStyle = new SpannableStringBuilder(hymnLyrics);

        // Bold 0–21 is "1098. " (6 chars) plus "VaPriste Vadiwa"; " – " uses 21–23, so the italic
        // credit runs 24–39, where the first line's newline falls, and the 1.3x size covers that
        // whole line.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 24, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Lines of 40, 1, 22, 1, 40, 39, 41, 1, 39 and 49 chars sum to 273, the newline of the
        // blank line; "Madetembo:" takes 274–283 and its newline 284, giving the 12-char range to
        // 285.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 273, 285, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" starts at 410, after the third verse's newline at 408 and a blank line at 409.
        // The range ends at 535, the final newline, so the italic runs through the last
        // "raKristo". The text is 536 chars long; setSpan throws IndexOutOfBoundsException if an
        // edit makes it shorter than the end.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 410, 535, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(hymnLyricsStyle);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Built from the menu resource each time the long press fires.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled id returns true to consume the selection; other ids fall back to Fragment's
        // default of false.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events reach onSharedPreferenceChanged only between this call and onPause, so the page
        // is also restored on each resume to reflect changes made while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
