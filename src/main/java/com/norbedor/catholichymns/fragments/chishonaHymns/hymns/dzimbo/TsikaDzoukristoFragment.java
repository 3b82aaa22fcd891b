/*
 * Shows one hymn's lyrics in a scrolling TextView, with the title line styled by character-offset
 * spans, and lets the user copy or share the plain text from a long-press menu. onCreateView
 * builds the layout, stores the inflated view and the lyrics string in fields, and registers the
 * TextView for the context menu. The two menu callbacks read that stored string. Between onResume
 * and onPause the fragment listens to the default SharedPreferences, so appearance changes reach
 * the stored view only while the fragment is resumed.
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

public class TsikaDzoukristoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page on later
     * preference callbacks; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics, assigned in onCreateView and reused by copy and share, so those actions get
     * plain text without the spans.
     */
    private String hymnLyrics;

    public TsikaDzoukristoFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the shared hymn layout with attachToRoot false, so the fragment manager adds the
     * view itself, then fills the TextView with the styled lyrics.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView lyricsHeading = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string, newlines included, so
        // any edit to the text before a span shifts what that span covers.
        hymnLyrics = "988. Tsika Dzoukristo – Mr. Amos Chidzimba\n" +
                "\n" +
                "M: S/A: Tsika Dzoukristo\n" +
                "\n" +
                "V: All: Tsika Dzoukristo\n" +
                "\n" +
                "Part 1: \n" +
                "\n" +
                "S/A/T: Vengai zvakaipa-ha, \n" +
                "vengai zvakaipa, mubatisisee, \n" +
                "zvakana-ka.\n" +
                "\n" +
                "B: --- Vengai zvakaipa-ha, \n" +
                "vengai zvakaipa, mubatisise, \n" +
                "zvakana-ka\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "S/A/T: Musakundwa nezvakaipa, \n" +
                "asi kundai zvakaipa – nokuda \n" +
                "kwokuita zvakanaka.\n" +
                "\n" +
                "B: Musakundwa nezvakaipa, \n" +
                "asi kundai zvakaipa nokuda \n" +
                "--- nokuda kwe zvakana-ka.\n" +
                "\n" +
                "Part 3:\n" +
                "\n" +
                "S/A: Shandai nesimba-ha \n" +
                "muchirega kuita zvakaipa, \n" +
                "ha-ma-haha, imi shandirai \n" +
                "Tenzi nomwoyo wose-he, \n" +
                "shandirai Tenzi nomwoyo wose-he.\n" +
                "\n" +
                "T: --- Imi hama dzangu, \n" +
                "shandai nesimba, shandai nesimba \n" +
                "--- imi hama dzangu, shandirai Tenzi, \n" +
                "nomwoyo wose-se, shandirai Tenzi imi.\n" +
                "\n" +
                "B: --- Shandai nesimba, \n" +
                "muchirega kuita zvakaipa, \n" +
                "hama --- hama imi, muchitsungirira, \n" +
                "rambai muchingonamata nguva dzose,\n" +
                " nomwoyowo wose-he\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kumbirai Mwari kuti akomborere \n" +
                "vanokutambudzaii, tsika dzouKristo. \n" +
                "Farai mutariro yenyuu\n" +
                "\n" +
                "2. Farai nevanofarawo muchichema \n" +
                "nevanochemawo, tsika dzouKristo. \n" +
                "Farai mutariro yenyuu\n" +
                "\n" +
                "3. Kana muvengi wakoo achinge \n" +
                "oziya nenzara mu-pe chokudya. \n" +
                "Farai mutariro yenyuu\n" +
                "\n" +
                "4. Iye muvengi wakoo kana \n" +
                "ofaa nenyota mu-pe chokunwa. \n" +
                "Farai mutariro yenyuu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "B: Rudo --- ngarurege kuita \n" +
                "rwokunyengedzera, rwokunyengedzera, \n" +
                "ngaruve rudo rwechokwadi --- rudo \n" +
                "ngarurege kuita rwokunyengedzera, \n" +
                "rwokunyengedzera, ngaruve rudo \n" +
                "rwechokwadi, tsika dzouKristo\n" +
                "\n" +
                "S/A/T: --- Rudo ngarurege kuita \n" +
                "rwokunyengedzera, rwokunyengedzera,\n" +
                "ngaruve rudo rwechokwadi, irwo rudo \n" +
                "--- ngarurege kuita rwokunyengedzera, \n" +
                "rwokunyengedzera, ngaruve rudo rwechokwadi. \n" +
                "Tsikaa, tsika dzouKristo\n";

        // The builder copies the text, so the spans change only what is displayed, never
        // hymnLyrics.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // Bolds [0, 21), which is "988. " plus the 16-character title "Tsika Dzoukristo", stopping
        // before the dash.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, 0 + 21,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The end works out to 24 + 42 - 24 = 42, so this italicises [24, 42): the name after " –
        // ", which occupies indices 21 to 23.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                24, 24 + 42 - 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Enlarges the whole first line, [0, 42), and stops just before its newline at index 42.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 0 + 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicises [94, 105). That range runs from the newline ending the "V:" line through the
        // blank line and "Part 1: ", up to the newline at 104.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                94, 94 + 105 - 94,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                247, 247 + 255 - 247,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                421, 421 + 430 - 421,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                848, 848 + 860 - 848,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The end is 1635. SpannableStringBuilder throws IndexOutOfBoundsException if an end goes
        // past the text length, so a shorter lyric string needs these numbers recounted.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                1210, 1210 + 1635 - 1210,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        lyricsHeading.setText(spannable);
        // Lets the TextView scroll its own long text instead of depending on a parent scroll
        // container.
        lyricsHeading.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsHeading);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's inflater to fill the menu with the shared copy and share items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the selection as handled here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to the default handling, which does not consume the item.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the stored view to the helper, which decides what to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here, and unregistering in onPause, means preference callbacks arrive only
        // while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance each time the fragment resumes, which covers changes made
        // while it was paused and unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this the preferences would keep calling back after pause, and requireContext
        // throws if the fragment has been detached by then.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
