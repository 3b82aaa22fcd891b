/*
 * Shows one short hymn as scrollable text with a bold, enlarged title and an italic closing name.
 * A long-press menu copies or shares the plain lyrics. onCreateView fills the TextView and keeps
 * the lyrics string and the root view for later callbacks. Between onResume and onPause the
 * fragment follows preference changes through ScreenAppearanceHelper, and each onResume reapplies
 * the stored settings.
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
public class BabaWethu3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics; copy and share use this string rather than the spanned builder.
     */
    private String hymnLyrics;
    /**
     * Root view saved so the appearance helper can restyle the page from the preference callbacks.
     */
    private View view;

    /**
     * A public no-argument constructor is required for the framework to recreate this fragment.
     */
    public BabaWethu3Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "320. Baba Wethu\n\nBaba wethu osezulwini, \nalidunyiswe ibizo lakho, \nawuze umbuso wakho, \nintando yakho ayenziwe \nemhlabeni njengasezulwini. \nSipha lamhla ukudla \nkwethu okwansuku zonke, \nusixolel\u2019izono zethu, \nnjengalokhu lathi \nsibaxolela abasonayo thina, \nungasingenisi ekulingweni. \nKodwa usisindise ekubini. \nAmen. \n\nP. Gwebu";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "320. Baba Wethu" is 15 characters, so the exclusive end 15 covers the whole title line
        // and nothing after it.
        int hymnTitleEndIndex = 15; // To set hymn title to bold
        // The closing name line is 8 characters, so length minus 8 makes only that line italic.
        int lnStartIndex = stringBuilder.length() - 8; //for setting the author's name as italic

        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prayer body between title and name has no span, so it keeps the TextView's default
        // style.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                lnStartIndex,
                stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title to 1.3 times the TextView's current text size rather than to a fixed
        // size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Gives the TextView its own scrolling so the full prayer can be read.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the menu with the shared copy and share items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A true result marks copy or share as handled; anything else is passed to the superclass.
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

    /**
     * Receives changes only while registered, so view is never read before onCreateView has set
     * it.
     */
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
        // Applies stored settings on each resume to cover any changes made while the listener was
        // removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Without this removal the callback could call requireContext() after the fragment is
        // detached.
        super.onPause();
        //unregisters a previous callback
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
