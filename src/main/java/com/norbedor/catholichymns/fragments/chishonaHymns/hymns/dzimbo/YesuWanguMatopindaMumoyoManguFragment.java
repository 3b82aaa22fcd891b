/*
 * Displays one hymn in a shared lyrics layout, marking the title bold, the composer, verse heading
 * and chorus italic, and the whole title line larger. All formatting comes from span offsets
 * counted against the hard-coded lyrics string. A context menu on the text copies or shares that
 * same string through Common. The fragment registers as a preference listener in onResume and
 * unregisters in onPause, handing each change to ScreenAppearanceHelper with the inflated root
 * view.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class YesuWanguMatopindaMumoyoManguFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyric text. It is set once in onCreateView and read only by the copy and share
     * branches, which cannot run before the view is registered for the menu.
     */
    private String hymnLyrics;
    /**
     * Layout root stored for ScreenAppearanceHelper, which is called from onResume and from the
     * preference callback.
     */
    private View view;


    public YesuWanguMatopindaMumoyoManguFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are counted against this literal, so a changed word before a range
        // moves that range, and an end past the length makes setSpan throw.
        hymnLyrics = "1187. Yesu Wangu Matopinda Mumoyo Mangu – G. Machingauta" + "\n\n" +
                "M: S/A: Yesu wangu matopinda mumoyo mangu." + "\n\n" + "V: S/A: Matopinda mumwoyo" +
                " mangu \nYesu wangu --- ndichengeteiwo \nmudzivirire mweya wangu vasemi vawo," +
                " \nmatopinda mumwoyo mangu \nmakapfuma kwazvo imi Yesu." +
                "\n\n" + "B: --- Mumwoyo mangu imi Yesu \nndichengeteiwo, mudzivirire mweya\n" +
                "wangu va-semi wavo --- mumwoyo \nmangu makapfuma kwazvo imi yesu." +
                "\n\n" + "Madetembo:" +
                "\n\n" + "1. Ndipeiwo mwo-yoo wakanaka.\n\n" + "2. Ndipeiwo mwoyo munyoro, mwoyo" +
                " \nwakafanana nomwoyo wenyu. \n\n" + "3. Ndipeiwo mwoyo \nunoda kubatsira vamwe." +
                "\n\n" + "Chorus:" + "\n\n" + "All: --- Ndichengeteiwo mudzivirire \nmweya wangu " +
                "vasemi wavo, matopinda\nmumwoyo mangu makapfuma kwazvo imi Yesu\n";
        // Builds a span-capable copy, leaving hymnLyrics plain for copy and share. For example,
        // the title "1187. Yesu Wangu Matopinda Mumoyo Mangu – G. Machingauta" is 56 characters:
        // bold 0..39 ends before the space ahead of the dash, and italic 42..56 is "G.
        // Machingauta". Ends are exclusive.
        Spannable spannableString = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and name
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 42,
                56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size applies to the full title, 0..56. The verse heading at 387..399 and the
        // chorus at 536..656 are absolute indexes and shift with any lyric edit above them.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,
                56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 387,
                399, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 536,
                656, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnText.setText(spannableString);
        // Lets the TextView scroll when the lyrics are taller than the view.
        hymnText.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long-press on the lyrics raise the context menu defined below.
        registerForContextMenu(hymnText);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu; its copy_hymn and share_hymn items are the ones handled
        // in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles copy and share by returning true to consume the event, and defers any other item to
     * the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
        // Forwards the changed key and the stored root view; the callback only runs between
        // onResume and onPause, after view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, since changes made while paused were not
        // delivered to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once the fragment leaves the resumed state, matching the
        // registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
