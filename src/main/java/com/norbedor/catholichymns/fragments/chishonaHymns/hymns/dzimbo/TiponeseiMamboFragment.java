/*
 * Displays the hymn numbered 974, which is split into two parts, as one scrollable styled page,
 * with a context menu to copy or share its text. onCreateView stores the root view and the plain
 * lyrics in fields, then sets a spanned copy on the TextView. The menu callbacks read hymnLyrics.
 * The preference listener, active only between onResume and onPause, forwards each change and view
 * to ScreenAppearanceHelper. onResume also calls that helper, which assumes onCreateView already
 * ran.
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

public class TiponeseiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Layout root from onCreateView and the target of every ScreenAppearanceHelper call; it is
     * null until the view is created.
     */
    private View view;
    /**
     * Plain text of the hymn; copy and share use this string rather than the styled builder.
     */
    private String hymnLyrics;

    public TiponeseiMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "974. Tiponesei Mambo – C. Chawasarira\n" +
                "\n" +
                "M: Tiponesei Mambo\n\n" +

                "V: S/A: Tava kupera nhai Mamboo \n" +
                "– Mambo tiponesei Mambo tava kupera \n" +
                "nhai Mamboo – Mambo tiponeseiwo\n\n" +

                "B: Mambo tiponesei Mambo – \n" +
                "Mambo tiponesei Mambo – Mambo \n" +
                "tiponesei Mambo – Mambo tiponeseiwo\n\n" +

                "Part 1:\n\n" +

                "1. Ini ndiri ruponeso rworudzi --- \n" +
                "ndizvo zvinotaura Mambo \n\n" +

                "2. Ngavachemere kwandiri --- munhamo dzose\n\n" +

                "3. Ndinoda kuvanzwa --- nokuva Mwari wavo narini\n\n" +

                "4. Teerera mitemo yangu --- iwe \n" +
                "rudzi rwangu – Tiponesei Mambo \n\n" +

                "Part 2:\n\n" +

                "5. Zarura nzeve dzako --- \n" +
                "kumanzwi omuromo wangu\n\n" +

                "6. Kana ndichidana kunaMwari --- \n" +
                "Mambo achandiponesa \n\n" +

                "7. Kandira mutoro wako --- \n" +
                "pamusoro paMambo\n\n" +

                "8. Iye achakusimbisa --- iye \n" +
                "achakusimbisa – Tiponesei Mambo\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Offsets are fixed positions in hymnLyrics, so the text and these numbers must change
        // together. 0–20 is "974. Tiponesei Mambo", which is 5 + 9 + 1 + 5 characters.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts after " – " at 20–22. "C. Chawasarira" is 14 characters, so the italic run ends
        // at 37.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the title line. Its end, 37, equals the end of the composer run, so the
        // newline is left out.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted through the refrain lines, 256 and 257 are the blank-line newlines and "Part 1:"
        // fills 258–264, so this run covers those two newlines and the heading and stops before
        // its own newline.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 256, 265, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Part 2:" starts at 489 after verses 1–4 and the blank line, and is exactly seven
        // characters long, so 489–496 italicises just the heading. Editing any verse above it
        // shifts both part headings.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 489, 496, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(ssb);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//To allow text to be scrollable if it doesnt fit TextView space

        // Hooks the lyrics view into the fragment's context-menu flow; onCreateContextMenu below
        // runs only for registered views.
        registerForContextMenu(lyricsTextView);//To display floating context menu

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the same floating menu resource each time the menu opens.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // Uses the plain string, so the clipboard never contains span data.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Falls back to Fragment's default, which returns false for items this fragment does
            // not handle.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while the listener is registered, between onResume and onPause, so view is
        // set and requireContext() has an attached context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Registration follows super.onResume() and has a matching unregister in onPause; the two
        // must stay paired, or the listener would outlive the visible page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, after registration, with the view built in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener while paused, so a later change cannot call requireContext() on a
        // detached fragment and throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
