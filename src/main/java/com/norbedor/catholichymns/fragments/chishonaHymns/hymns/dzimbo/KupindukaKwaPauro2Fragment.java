/*
 * Shows hymn 231 in two parts as styled, scrollable text, with a long-press menu for copying or
 * sharing the plain lyrics. onCreateView builds the spanned text from hymnLyrics and stores the
 * inflated root in view; onContextItemSelected reads the lyrics, and the appearance helper calls
 * read the view. The fragment listens to the default SharedPreferences only while resumed, and
 * forwards every changed key to ScreenAppearanceHelper so the page can be restyled.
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
import android.view.MenuInflater;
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

public class KupindukaKwaPauro2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics set in onCreateView and handed to the copy and share actions, which
     * therefore receive plain text without the spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper; the resume and preference callbacks depend on
     * onCreateView having assigned it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Declare a TextView
        TextView hymnLayoutContainer;

        //Find the layout by its id and assign that to the TextView
        hymnLayoutContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Part 1 and Part 2 each have their own "Madetembo:" verses and a chorus. The span offsets
        // below depend on every character here, including the trailing spaces.
        hymnLyrics = "231. Kupinduka KwaPauro – A. Munyanyi\n" +
                "\n" +
                "M: Kupinduka kwaPauro munyai waYesu\n" +
                "\n" +
                "V: All: Akakumbira magwaro kuti aende \n" +
                "kuDamasko kundoparadza vadzidzi\n" +
                "vaYesu navose vaitendera muzita \n" +
                "rake aivasunga nokuvatambudza\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvino ava pedyo neguta iri\n" +
                "\n" +
                "2. Iye akabvunza achiti ko ndimi ani \n" +
                "Tenzi ndimi aniko\n" +
                "\n" +
                "3. Ndini waunotambudza Yesu weNazareta\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Chiedza chakamupenyera akawira\n" +
                "pasi akanzwa inzwi richiti Sauro –\n" +
                "Sauro – Sauro unonditambudzireiko,\n" +
                "Sauro – Sauro – Sauro unonditambudzireiko\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munoda kuti ndiiteiko Tenzi\n" +
                "\n" +
                "2. Akaita mazuva matatu asingaoni\n" +
                "asingadyi asinganzwi\n" +
                "\n" +
                "3. Ndichakununura kuvanhu vose \n" +
                "vandichakutuma kundoparidzira \n" +
                "\n" +
                "4. Uchavasvinudza maziso avo uchivabvisa \n" +
                "musimba rasatani uchivaunza kuna Mwari\n" +
                "\n" +
                "Chorus 2:\n" +
                "\n" +
                "S/A: Muka Sauro uende Damasko \n" +
                "uwombekwe undoparidza zita rangu \n" +
                "\n" +
                "B: --- Uende Damasko uwombekwe \n" +
                "undoparidza zita rangu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Offsets are character positions, with the end excluded: "231. Kupinduka KwaPauro" is 0
        // to 23, " – " is 23 to 26, and "A. Munyanyi" is 26 to 37.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 26,37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Author
        // Scales the full heading line from 0 to 37 by 1.3, including the separator, underneath
        // the bold and italic spans.
        str.setSpan(new RelativeSizeSpan(1.3f), 0,37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number, title and author
        // 210 to 231 runs from "Part 1:" through "Madetembo:" and the blank line after it, so both
        // headings of the first part are italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 210,231, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets like these must stay within the text length, or setSpan throws. Inserting
        // or deleting text earlier in the lyrics moves the italics away from the chorus.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 359,539, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Chorus
        str.setSpan(new StyleSpan(Typeface.ITALIC), 772,904, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Chorus 2

        //Paste the contents into the TextView
        hymnLayoutContainer.setText(str);
        // Gives the TextView its own scrolling, so the full lyrics can be reached on small
        // screens.
        hymnLayoutContainer.setMovementMethod(new ScrollingMovementMethod());

        // Prepare the context menu
        registerForContextMenu(hymnLayoutContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Builds the menu through the host activity's inflater; requireActivity throws if the
        // fragment is detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share each return true once handled; any other id is left to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            // Copy hymn lyrics to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn){
            // Share hymn lyrics
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Handler for shared preference changes

        ScreenAppearanceHelper.changeHymnPageAppearance
                (requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Registers on resume and unregisters in onPause, so preference callbacks arrive only
        // while the page is in the foreground.
        super.onResume();
        // Register the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance settings on every resume, covering the time the listener
        // was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
