/*
 * Displays one hymn as scrollable text with a bold, enlarged title, and lets the reader copy or
 * share the lyrics through a long-press menu. onCreateView stores the plain lyrics and the root
 * view: the menu actions read the lyrics, and ScreenAppearanceHelper reads the view. Preference
 * changes reach the page only between onResume and onPause, and onResume reapplies the saved
 * appearance each time.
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
public class BabaWethu5Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics given to copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view the appearance helper restyles from the preference callbacks.
     */
    private View view;

    /**
     * Required so the framework can recreate the fragment without arguments.
     */
    public BabaWethu5Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "323. Baba wethu\n\nBaba Baba wethu, alidunyiswe\nBaba wethu osezulwini, \nalidunyiswe ibizo lakho\nAwuz\u2019umbuso wakho. \nIntando yakho ayenziwe \nemhlabeni njengasezulwini.\nSipha lamhla, usixolele \nsipha lamhla ukudla \nkwethu okwansuku zonke.\nUsixolel\u2019izono zethu, \nnjengalokhu lathi \nsibaxolela abasonayo thina.\nUngasingenisi, kodw\u2019usisindise\nungasingenisi ekulingweni, \nkodw\u2019usisindise ekubini. \nBaba wethu osezulwini. \nBaba, Baba, Baba, \nBaba wethu, alidunyiswe, \nawuze umbuso, awuz\u2019umbuso \nalidunyiswe ibizo lakho, \nawu, awu, awu, \nawuze umbuso wakho.";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "323. Baba wethu" is 15 characters, so 15 ends the title range at the first line break.
        // No name line closes these lyrics, so only the title gets spans.
        int hymnTitleEndIndex = 15; // To set hymn title to bold

        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title to 1.3 times the TextView's text size, on the same range as the bold
        // span.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Lets the lyrics scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the shared copy and share menu.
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
        // Copy and share are consumed with true; other items go to the superclass.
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
     * Reached only while registered, so view has been set by onCreateView before any call.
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
        // Reapplies saved settings on resume, covering changes made while no listener was
        // attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Detaching the listener here keeps requireContext() from being called on a paused or
        // detached fragment.
        super.onPause();
        //unregisters a previous callback
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
