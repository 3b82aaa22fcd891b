/*
 * Shows one hymn with a bold, enlarged title and an italic chorus in a scrollable TextView, with a
 * long-press menu to copy or share the lyrics. The root view and plain lyrics are saved in fields
 * in onCreateView. The preference listener, registered only between onResume and onPause, forwards
 * changes and that view to the appearance helper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This class holds the layout for Hymn #361 NanguUJesuKristu.
 */

public class NanguUJesuKristuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept for the appearance helper, which runs after onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics, used by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "361. Nang\u2019uJesu Kristu (163)\n\nChorus: Nang\u2019uJesu Kristu, \nuMsindisi wethu, \nwehlel\u2019eAlthareni; \nasimdumise. \n\n1. Asikholwe kuye, uliqiniso, \nasithembe kuye, nguBaba wethu. \n\n2. ESakramenteni, uMzimba \nwakhe, ukhona sibili. Asemukele. \n\n3. Uyakhulekela, abantu bonke, \nlathi simdumise, insuku zonke. \n\n4. Wa\ufb01k\u2019ukuhlala phakathi kwethu,\nasisize sonke, siy\u2019ezulwini.";

        SpannableStringBuilder spannableTitle = new SpannableStringBuilder(hymnLyrics);
        // bold title
        spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italicise the chorus
        spannableTitle.setSpan(new StyleSpan(Typeface.ITALIC), 30, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title range 0 to 28 by 1.3, on top of its bold span.
        spannableTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableTitle);
        // Allows the TextView to scroll when the lyrics exceed its height.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registration makes a long press on the lyrics open the menu built below.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflated on each long press. The resource provides the copy_hymn and share_hymn ids
        // tested in onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Ids not handled here fall back to the Fragment default, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while registered, so the fragment is attached and requireContext does not
        // throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The restore helper runs on every resume, catching changes that happened while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so callbacks stop while the page is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
