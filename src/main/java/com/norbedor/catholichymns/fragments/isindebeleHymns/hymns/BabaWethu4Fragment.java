/*
 * Renders one hymn as a scrollable page: the title is bold and enlarged, the opening refrain and
 * the closing name are italic, and the rest stays plain. The lyrics string is fixed, and all
 * styling comes from spans at hard-coded character offsets. A long-press menu copies or shares the
 * unstyled string. The fragment tracks appearance preferences only from onResume to onPause, and
 * each onResume restores the saved look through ScreenAppearanceHelper.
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
public class BabaWethu4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics used by copy and share. Editing them shifts every offset in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance callbacks, which run after onCreateView.
     */
    private View view;

    /**
     * Kept so the framework can recreate the fragment through a public no-argument constructor.
     */
    public BabaWethu4Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "322. Baba Wethu\n\nBaba wethu..., \nosezulwini... \nsidumis\u2019..., \nibizo lakho. \n\n1. Baba wethu, osezulwini, \nalidunyiswe, ibizo lakho. \n\n2. Intando yakho, awuz\u2019umbuso, \numbuso wakho, intando yakho. \n\n3. Ayenziwe, intando yakho, \nayenziwe, emhlabeni. \n\n4. Njengasezulwini, sipha lamhla, \nukudla kwethu, ukudla kwethu. \n\n5. Kwansuku zonke, usixolele, \nizono zethu, njengalokhu lathi. \n\n6. Sibaxolela, abasonayo, \nthina zoni, ungasingenisi. \n\n7. Ekulingweni, kodw\u2019usisindise, \nekubini, sisindise.\nBaba wethu osezulwini, \nalidunyiswe, ibizo lakho.\n\nD. Hlatshe";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "322. Baba Wethu" is 15 characters, so the bold and enlarged range stops at the first
        // line break.
        int hymnTitleEndIndex = 15; // To set hymn title to bold
        // Index 17 starts "Baba wethu..., " after the blank line. Index 77 lies past the two line
        // breaks that follow "ibizo lakho. ", so the four refrain lines and the blank line under
        // them are italic.
        int verseStartIndex = 17; //for setting the opening refrain as italic
        int verseEndIndex = 77;
        // The closing name line is 10 characters, so length minus 10 italicizes just that line.
        int jmStartIndex = stringBuilder.length() - 10; //for setting the author's name as italic

        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                verseStartIndex,
                verseEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                jmStartIndex,
                stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Relative to the TextView's own text size, so the title keeps its 1.3 ratio at any size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Allows the TextView to scroll the long lyrics itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Connects a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared copy and share items into the supplied menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true only for copy and share; other items get the superclass result.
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
     * Active only while registered between onResume and onPause, when view is already assigned.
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
        // Restoring after registration brings in any setting changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops the callback from reaching requireContext() after the fragment has left the
        // screen.
        super.onPause();
        //unregisters a previous callback
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
