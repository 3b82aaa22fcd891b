/*
 * Shows the hymn D30: a title, four verses and a chorus with a "Chorus: " label placed after verse
 * 1. onCreateView builds the plain lyrics and then styles them. The title gets bold at 1.3× size,
 * and a hard-coded range of offsets around the chorus is set in italics. Those offsets are tied to
 * the exact characters of the earlier strings. The copy and share menu actions use the plain
 * string. Between onResume and onPause, changes to the default SharedPreferences are passed to
 * ScreenAppearanceHelper with the page root.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class MwariNgamugadzeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, needed by the preference callbacks. It is set before onResume first runs.
     */
    private View view;
    /**
     * Unstyled text for copy and share. It has no hymn number and no spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView fragmentHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView fragmentContentContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Shown in the header; it is not part of the text that gets copied or shared.
        final String hymnNumber = "D30";
        fragmentHeader.setText(hymnNumber);


        String hymnTitle = "Mwari Ngamugadze";

        String hymnVerse1 = "Mwari ngamugadze \nMwana wenyu Yesu \nNdiye wakatinunura " +
                "\nWava Mambo wedu";
        String hymnChorus = "Mutendi muimbe \nWakakununura \nKukuita munhu wake " +
                "\nMunguva narini";
        String hymnVerse2 = "Uzere girasiya \nAmai vaMwari \nAnozoraira vanhu \n" +
                "Yesu mwana wenyu";
        String hymnVerse3 = "Vangere vasande \nMutifundisevo \nKumuimba Yesu Kristo " +
                "\nMambo wokudenga";
        String hymnVerse4 = "Vasande mi mose \nMakamutevera \nKumbirirayi su vanhu \n" +
                "Titevere Yesu";


        // Note the label is "Chorus: " with a trailing space, 8 characters before its two
        // newlines. The chorus offsets below count that space.
        hymnLyrics = hymnTitle + "\n\n" +
                hymnVerse1 + "\n\n" +
                "Chorus: \n\n" +
                hymnChorus + "\n\n" +
                hymnVerse2 + "\n\n" +
                hymnVerse3 + "\n\n" +
                hymnVerse4 + "\n";


        // styling the title
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 16 is the length of "Mwari Ngamugadze".
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // styling the chorus, including its label
        int choruseStartCharacterPosition = 90;
        int chorusEndCharacterPosition = 165;
        // The italic range lies after the title's bold range, so the two never overlap.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), choruseStartCharacterPosition, chorusEndCharacterPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fragmentContentContainer.setText(spannable);
        // Lets the TextView scroll its own lines.
        fragmentContentContainer.setMovementMethod(new
                ScrollingMovementMethod());
        // Long-pressing the number or the lyrics opens the same floating menu.
        registerForContextMenu(fragmentHeader);
        registerForContextMenu(fragmentContentContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu is the same for both views, whichever one was pressed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to consume the click. Other ids go to super, which
        // returns false.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Runs only while registered. The helper gets the changed key and the root view to
        // restyle.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext()
                , view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default preferences instance, also used in onPause to unregister.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Set up a listener whenever a key changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings on every resume, covering anything changed while callbacks
        // were off.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the registration in onResume, so no preference change reaches this fragment while
        // it is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
