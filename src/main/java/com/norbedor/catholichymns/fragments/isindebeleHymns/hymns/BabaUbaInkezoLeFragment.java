/*
 * Displays one hymn as styled, scrollable text and offers copy and share from a long-press menu.
 * onCreateView keeps the plain lyrics in hymnLyrics for the menu actions and styles a copy with
 * spans at fixed character offsets. It also stores the root view so ScreenAppearanceHelper can
 * restyle the page. The preference listener is active only from onResume to onPause, so live
 * appearance changes apply only while the page is in front, and onResume reapplies the stored
 * settings each time.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
public class BabaUbaInkezoLeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without spans; copy and share send this string, so the copied or shared text
     * has none of the styling.
     */
    private String hymnLyrics;
    /**
     * Root view kept so the appearance helper can reach the page after onCreateView has returned.
     */
    private View view;

    /**
     * Kept because the framework recreates fragments through a public no-argument constructor.
     */
    public BabaUbaInkezoLeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "33. Baba, Uba Inkezo Le\n\nChorus: Baba uba inkezo le \ningedlule kimi, \nngingayinathanga kayenziwe \nintando yakho.   (2x)\n\n1. Kanti lilele yini? \nVukani likhuleke. \n\n2. Umoya uyavuma, \nkodwa inyama ibuthakathaka. \n\n3. Lalani phela liphumule, \nsekuphelile. \n\n(c/f Luka 22, 42) \nR. Mbendevulo";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "33. Baba, Uba Inkezo Le" is 23 characters, so end index 23 (exclusive) covers
        // all of it and stops before the first line break.
        int hymnTitleEndIndex = 23; // To set hymn title to bold
        // Index 25 skips the two line breaks at 23 and 24 and lands on "Chorus:". Index 119 is one
        // past the closing "(2x)", so the italic run covers the chorus block exactly.
        int chorusStartIndex = 25; //for setting chorus as italic
        int chorusEndIndex = 119;
        // "(c/f Luka 22, 42) ", a line break and the 13-character name line make 32 characters.
        // Counting 33 back therefore starts at the line break before "(c/f", and both closing
        // lines become italic.
        int cfStartIndex = stringBuilder.length() - 33; //for setting c/f and the author's name as italic

        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                chorusStartIndex,
                chorusEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                cfStartIndex,
                stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title to 1.3 times whatever text size the TextView has, so it stays larger
        // than the lyrics if that size changes.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now reaches onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true to mark copy or share as handled; any other item goes to the superclass.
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
        //The method manages the preference changes in this fragment in real time
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers a callback to be invoked when a change happens to a preference and restores the preference in this fragment
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Registering first and then restoring catches up on settings that changed while no
        // listener was attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering here keeps the callback, and its requireContext() call, from running once
        // the fragment is paused or detached.
        super.onPause();
        //unregisters a previous callback
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
