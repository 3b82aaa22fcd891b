/*
 * Renders one hymn as styled, scrollable text and offers copy and share through a long-press menu.
 * onCreateView sets the hymn string, builds a SpannableStringBuilder from it with spans at fixed
 * character offsets, and stores both the root view and the raw string in fields. The menu handler
 * passes the raw string to the shared utility methods. onResume registers for default preference
 * changes and restores the saved appearance on the stored view, and onPause unregisters, so
 * restyling runs only while the fragment is resumed.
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

public class TsvagaiZvokumusoroSoroFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept from onCreateView so preference-driven restyling can reach the layout later.
     */
    private View view;
    /**
     * Unstyled source text, shared by the display code and the copy and share actions.
     */
    private String hymnLyrics;

    public TsvagaiZvokumusoroSoroFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view each time the fragment needs one, resetting both fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView lyricsHeading = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Spans are placed by index into this string, so text inserted before a span moves that
        // span onto the wrong words.
        hymnLyrics = "990. Tsvagai Zvokumusoro-soro – P. Mutenda\n" +
                "\n" +
                "M: S/A: Tsvagai zvokumusoro-soro\n" +
                "\n" +
                "V: S: Tsvagai zvokumusorosoro tsvagai \n" +
                "tsvagai tsvagai sezvo makamuka pamwe \n" +
                "naKristo-o tsvagai zvokumuso-rosoro\n" +
                "\n" +
                "A: Tsvagai zvokumusorosoro tsvagai, \n" +
                "tsvagai tsvagai sezvo makamuka, \n" +
                "pamwe naKristo-o tsvagai zvokumusorosoro\n" +
                "\n" +
                "B: Zvokumusorosoro tsvagai tsvagai, \n" +
                "zvokumusoro-o sezvo makamuka, \n" +
                "pamwe naKristo-o tsvagai, zvokumusorosoro\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kristo-o hwayana yedu yaMwari \n" +
                "yakapirwa pamusana pedu\n" +
                "\n" +
                "2. Muri vapiriri vatsvene kuti \n" +
                "mugamuchidze – mupiro kuna Mwari \n" +
                "\n" +
                "3 .Ngatirurame murupenyu rwedu \n" +
                "kuti tifadze Mwari \n" +
                "\n" +
                "4. Musakangamwa kubatsirana nokuti \n" +
                "makapihwa-a ruponeso rwenyu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Sezvo makamuka pamwe naKristo, \n" +
                "pamwe naKristo-o tsvagai zvokumusorosoro\n" +
                "\n" +
                "B: Sezvo makamuka, makamuka pamwe naKristo, \n" +
                "pamwe naKristo-o tsvagai zvokumusorosoro\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // Bold over [0, 29): "990. " (5) plus "Tsvagai Zvokumusoro-soro" (24), which is the number
        // and title.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, 0 + 29,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 32 + 42 - 32 = 42, so [32, 42) italicises the 10 characters following " – " at 29 to 31.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                32, 32 + 42 - 32,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 1.3 times larger text over [0, 42), the full title line without its trailing newline at
        // 42.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 0 + 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic from 414 to 426, exclusive at the end.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                414, 414 + 426 - 414,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic to 845. Both ends must lie within the string length or setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                670, 670 + 845 - 670,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        lyricsHeading.setText(spannable);
        // Lets the TextView scroll the lyrics itself.
        lyricsHeading.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now builds the floating menu below.
        registerForContextMenu(lyricsHeading);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's inflater adds the copy and share items from the menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Matching ids return true so the event is consumed; copying sends the plain hymnLyrics.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids are left to the default handler.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper reads the changed key from the preferences and restyles the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state, matching the unregister in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the current settings on every resume, including the first one after
        // onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
