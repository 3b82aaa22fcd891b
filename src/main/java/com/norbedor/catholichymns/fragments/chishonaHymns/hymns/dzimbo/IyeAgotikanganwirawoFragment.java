/*
 * Presents a hymn in a scrollable text view and styles the title, the verse heading and the final
 * chorus block by character ranges counted in the lyrics string. A long-press menu copies or
 * shares the unstyled string. While resumed, the fragment is registered as a default-preference
 * listener and forwards each change, with the inflated root view, to the appearance helper.
 * onResume also replays the stored appearance before any change arrives.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class IyeAgotikanganwirawoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Set in onCreateView and read later by onContextItemSelected, so the menu actions depend on
     * the view having been created first.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The string is 652 characters long. Span ends are exclusive, so the last span, ending at
        // 651, leaves only the final newline plain.
        hymnLyrics ="175. Iye Agotikanganwirawo – W. C. Ringisai\n" +
                "\n" +
                "M: S/A: I-ye agotikanganwirawo\n" +
                "\n" +
                "V: S/A: Ngatizviwisire patsoka \n" +
                "dzaMwari --- i-ye agotikanganwirawo \n" +
                "--- Mwari tinzwireiwo tsitsi \n" +
                "--- imi mugotikanganwirawo\n" +
                "\n" +
                "B: --- Tizviwisire – patsoka \n" +
                "dzaMwari --- kanganwirawo \n" +
                "nokuda kwounyoro hwenyu --- \n" +
                "Mwari imi – kanganwirawo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Dzimai zvikanganiso zvedu \n" +
                "nokuda kwengoni dzenyu\n" +
                "\n" +
                "2. Isai mwoyo wakachena mukati \n" +
                "medu – muvandudze mweya \n" +
                "wakarurama mukati medu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mambo hamudi kuti mutadzi \n" +
                "afe – munoda kuti atendeuke \n" +
                "atendeuke ararame\n" +
                "\n" +
                "B: Mambo hamudi kuti mutadzi \n" +
                "afe hamudi --- atendeuke ararame \n" +
                "atendeuke mutadzi atendeuke ararame\n";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "175. Iye Agotikanganwirawo" is 5 plus 4 plus 17 characters and ends at offset 26.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "W. C. Ringisai" runs from 29 to 42, after the space, dash and space.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title line, offsets 0 to 42, to 1.3 times the base size.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The newline at 315 begins the blank line. "Madetembo:" sits at 316 to 325 and its
        // newline at 326.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 315, 327, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the newline at 461 that ends the second verse, so "Chorus:" at 463 and both
        // sung parts after it, through 650, are italic.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 461, 651, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsBuilder);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration onCreateContextMenu is never called for the lyrics, and the
        // copy and share items never appear.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The id checks choose the action, and returning true tells the framework the item was
        // handled.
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
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after the registration, so the appearance restored here and any change announced
        // from now on both reach the same view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
