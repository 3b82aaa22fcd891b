/*
 * Builds a page that shows one Shona hymn. onCreateView inflates the shared hymn layout, puts the
 * hard-coded lyrics into a SpannableStringBuilder and styles the title, the author and three later
 * ranges by fixed character offsets. It then sets the text on a scrolling TextView that opens a
 * context menu on long-press. The plain lyrics string is kept for the copy and share menu entries,
 * and the inflated root is kept so ScreenAppearanceHelper can restyle it. onResume registers the
 * fragment as a default SharedPreferences listener and onPause removes it, so preference callbacks
 * arrive only while the page is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the preference listener itself, so the same instance can be registered in onResume
 * and removed in onPause.
 */
public class VadikanwiNgatidaneFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, assigned in onCreateView and read by onContextItemSelected, so copy and
     * share send plain text without the bold, italic or size spans; null until onCreateView has
     * run.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept after onCreateView because onResume and the preference
     * callback pass it to ScreenAppearanceHelper.
     */
    private View view;

    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so this
     * page builds its state in onCreateView and not from constructor parameters.
     */
    public VadikanwiNgatidaneFragment() {
        // Required empty public constructor
    }

    /**
     * Runs each time the view is created and rebuilds the spanned text from scratch, so no styling
     * carries over from an earlier view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are UTF-16 char positions in this exact literal. "1045. Vadikanwi
        // Ngatidane" is 25 chars (0..25). " – " with its single en dash char is 3 more, reaching
        // 28. "Br. T. Kasamu" is 13 chars, reaching 41. Editing any text before a styled range
        // shifts every later range.
        hymnLyrics =
                "1045. Vadikanwi Ngatidane – " +
                        "Br. T. Kasamu\n" +
                        "\n" +
                        "M: S/A: Vadikanwi ngatidane, \n" +
                        "ngatidane, vadikanwi \n" +
                        "ngatidane ngatidanee (x2) \n\n" +
                        "T: Vadikanwii ngatida-ane \n" +
                        "ngatidane-e --- vadikanwii\n\n" +
                        "B: --- Vadikanwii --- ngatidane \n" +
                        "--- vadikanwi ngatidanehe\n\n" +
                        "Chorus 1:\n\n" +
                        "V: S/A: Nokuti rudo runobva kuna \n" +
                        "Mwari nokuti rudo runobva kuna \n" +
                        "Mwari uyo ane rudo akaberekwa \n" +
                        "naMwari uye anoziva Mwari\n\n" +

                        "B: --- Nokuti rudo runobva --- \n" +
                        "kuna Mwari --- rudo runobva \n" +
                        "--- kuna Mwari --- uyo ane \n" +
                        "rudoo --- akaberekwa naMwari \n" +
                        "--- uye anoziva Mwarii \n\n" +

                        "T: Nokuti rudo runobva kuna Mwari \n" +
                        "--- rudoo runobvaa kuna Mwari \n" +
                        "ane rudoo akaberekwa naMwari \n" +
                        "anoziva Mwarii\n\n" +

                        "Part 1:\n\n" +

                        "Chorus 2:\n\n" +

                        "S/A: Mwari rudo rudooo Mwari rudo rudooo (x2)\n\n" +

                        "B: Mwari rudo rudoo ruudo Mwari rudo (x2)\n\n" +

                        "T: Vadikanwi ngatidane Mwari rudoo \n" +
                        "vadikanwi ngatidane Mwari rudo (x2) \n\n" +

                        "Madetembo:\n\n" +

                        "1. Tsime rokutanga tsime \n" +
                        "rokutanga tsime rerudoo.\n" +
                        "Mwari rudoo\n\n" +

                        "2. Ani naani asingadi \n" +
                        "vamwe haana rudoo. \n" +
                        "Mwari ridooo.\n\n" +

                        "All: Mwari rudoo Mwari rudoo\n\n" +

                        "Part 2:\n\n" +

                        "Madetembo:\n\n" +

                        "3. Pane rudo hapana kutya hapana kutya.\n\n" +

                        "All: Munhu anopupuraha\n\n" +

                        "4. Rudo rwakakwanaa rwunodzinga \n" +
                        "kutya kwose rwunodzinga kutya \n" +
                        "kwose rudo rwakakwana\n\n" +

                        "All: Munhu anopupuraha\n\n" +

                        "Chorus:\n\n" +

                        "S: Munhu anopupura pachena \n" +
                        "kuti Jesu mwana waMwari, \n" +
                        "kuti Jesu mwana waMwari \n" +
                        "ane rudo Mwari anogara maari \n" +
                        "iye achigara muna Mwari nokuti \n" +
                        "Mwari rudoo, Mwari rudoo \n" +
                        "Mwari rudo vadikanwi vadikanwi \n" +
                        "Mwari rudoo, Mwari rudoo Mwari \n" +
                        "rudo vadikanwi vadikanwi Mwari rudoo\n\n" +

                        "A: Munhu anopupura pachena kuti \n" +
                        "Jesu mwana waMwari kuti Jesu \n" +
                        "mwana waMwari ane rudo Mwari \n" +
                        "anogara maari iye achigara muna \n" +
                        "Mwari nokuti Mwari rudoo, \n" +
                        "Mwari rudo vadikanwi Mwari \n" +
                        "rudo vadikanwi Mwari rudoo, \n" +
                        "Mwari rudo vadikanwi Mwari rudo \n" +
                        "vadikanwi Mwari rudoo\n\n" +

                        "B: Munhu anopupura munhu \n" +
                        "anopupura pachena kuti \n" +
                        "Jesu mwana waMwari\n" +
                        "kuti Jesu mwana waMwari, \n" +
                        "ane rudo Mwari anogara maari \n" +
                        "iye achigara muna Mwari \n" +
                        "Mwari rudoo Mwari rudo \n" +
                        "vadikanwi Mwari rudoo, \n" +
                        "Mwari rudo vadikanwi Mwari rudoo\n\n" +

                        "T: Munhu anopupura pachena kuti \n" +
                        "Jesu mwana waMwari, \n" +
                        "Mwari anogara anogara maari \n" +
                        "iye achigara muna Mwari, \n" +
                        "Mwari rudo vadikanwi \n" +
                        "Mwari rudo vadikanwi Mwari rudo, \n" +
                        "Mwari rudo vadikanwi \n" +
                        "Mwari rudo vadikanwi Mwari rudo\n\n" +

                        "Madetembo:\n\n" +

                        "1. Tanga wada hama yako hama \n" +
                        "yako yaunoona ugoda Mwari, \n" +
                        "ugoda Mwari. \n\n" +

                        "All: Tsime rokutanga tsime rorudo\n\n" +

                        "2. Kana munhu achida Mwari ngaadewo \n" +
                        "hama yake somurairo watakapihwa naMwari, \n" +
                        "somurairo watakapihwa naMwari.\n\n" +

                        "All: Tsime rokutanga tsime rorudo\n\n" +

                        "3. Vadikanwi kana tichidanaa \n" +
                        "kana tichidanaMwari anogara \n" +
                        "nesu Mwari anogara nesuu\n\n" +

                        "S/A: Tinofanira kudana kana Mwari \n" +
                        "akatida Mwari akatida vadikanwii \n" +
                        "kana tichidana Mwari anogara \n" +
                        "nesu rudoo rwake rwunozara \n" +
                        "matiri ruudoo Mwari rudoo \n" +
                        "Mwarii rudo rudo ruudoo Mwari rudoo\n\n" +

                        "S/A: Tinofanira kudana kana \n" +
                        "Mwari akatida Mwari akatida \n" +
                        "vadikanwii kana tichidana \n" +
                        "Mwari anogara nesu rudoo rwake \n" +
                        "rwunozara matiri ruudoo \n" +
                        "Mwari rudoo Mwarii rudo \n" +
                        "rudo ruudoo Mwari rudoo\n\n" +

                        "B: --- Tinofanira kudana kana \n" +
                        "Mwarii akatida kana \n" +
                        "Mwari akatida vadikanwi vangu \n" +
                        "kana tichidana Mwari anogara \n" +
                        "nesu rudoo rwake runozara matiri \n" +
                        "rudoo rwake runozara matiri \n" +
                        "rudo rwake runozara matiri – \n" +
                        "Mwari ruudoo, Mwari rudoo\n\n" +

                        "T: Mwari wakatida isu \n" +
                        "Mwari wakatida Mwari \n" +
                        "wakatida isu Mwari wakatida, \n" +
                        "nokutitumira Jesu, \n" +
                        "Jesu mwana wake kuti \n" +
                        "ave mudzikinuri wedu, \n" +
                        "wedu, ave mudzikinuri wedu, \n" +
                        "Mwari rudo, vadikanwi vangu, \n" +
                        "Mwari rudo Mwari ruudoo\n";

        // Spans are attached only to this builder; hymnLyrics stays a plain String for copying and
        // sharing.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        // Set hymn title (bold and large font)
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 28, which skips the 3-char " – " separator at 25..27, and ends at 41, before
        // the newline, so only "Br. T. Kasamu" is slanted.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 28, 41,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales 0..41 by 1.3, so the bold title and the italic author both grow but the blank
        // line after them does not.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 41,
                SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicise the chorus parts of the hymn
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 236, 824,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 22-char range between the two larger italic ranges; like them, it must be recounted if
        // any earlier lyric line changes length.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 976, 998,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of a range from taking
        // the style. setSpan throws IndexOutOfBoundsException when an end passes the text length,
        // so cutting the lyrics below 2182 chars makes onCreateView fail.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 1173, 2182,
                SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(ssb);
        // Lets the TextView scroll its own content by touch instead of depending on a parent
        // scroll container.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); // Scroll through the hymns

        // Register context menu
        registerForContextMenu(lyricsContainer);

        // The returned root is the same object stored in view, which later lifecycle calls reuse.
        return view;
    }

    /**
     * Fires on long-press of lyricsContainer because it was registered in onCreateView; the
     * floating_context_menu resource supplies the copy_hymn and share_hymn ids handled below.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflate the menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the selection as handled; any other id goes to the superclass,
        // whose default returns false so the event can be offered elsewhere.
        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the unstyled string, so the clipboard receives the lyrics without formatting.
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
     * Reached only while registered, between onResume and onPause, when the fragment is attached
     * and view is set; the key tells the helper which setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume, not at creation, means a paused page receives no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume after registration, because changes made while paused produced no
        // callback to this page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same instance added in onResume, keeping registration paired with the
        // resume/pause cycle so a page no longer in front gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
