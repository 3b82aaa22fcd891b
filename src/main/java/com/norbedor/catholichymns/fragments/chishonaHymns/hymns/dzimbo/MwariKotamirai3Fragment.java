/*
 * Shows hymn 570 on a scrolling page. onCreateView inflates the shared hymn layout, fills its
 * TextView with fixed lyrics, and styles parts of the text with spans at fixed character offsets.
 * The lyrics and the root view are kept in fields: the context menu copies or shares the lyrics,
 * and the appearance helper restyles the view. Preference changes are heard only between onResume
 * and onPause.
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

public class MwariKotamirai3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView and read by the copy and share actions, so both hand out the plain
     * text without any of the spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, handed to the appearance helper on resume and on each
     * preference change. It is null until onCreateView has run.
     */
    private View view;

    public MwariKotamirai3Fragment() { }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup,false);
        //get the layout with hymn lyrics
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn lyrics
        hymnLyrics = "570. " + "Mwari Kotamirai – S. M. Ponde\n"
                + "\nM: " + "Mwari kotamirai --- Mwari kotamirai\n"
                + "\nV: " + "All: Kotamirai kutiyamura --- \n" +
                "muchimbidzike kutizorodza\n"
                + "\nMadetembo:\n"
                + "\n1. " + "Ini ndiri ruponeso rworudzi ndizvo zvinotaura Mambo\n"
                + "\n2. " + "Ngavachemere kwandiri munhamo dzose, \n" +
                "ndinoda kuvanzwa nokuva Mwari wavo narini\n"
                + "\n3. " + "Teerera mitemo yangu, iwe rudzi rwangu\n"
                + "\n4. " + "Zarura nzeve dzako, kumazwi omuromo wangu\n"
                + "\n5. " + "Kana ndichidana kunaMwari,Mambo achandiponesa \n"
                + "\n6. " + "Kandira mutoro wako pamusoro paMambo iye achakusimbisa\n";

        //Create a new text object using the hymn lyrics string.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //make hymn number and title bold
        spannableString.setSpan(  new StyleSpan(Typeface.BOLD), /*start span*/0,
                /*end span*/20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //then make composer name italic
        // Offsets count UTF-16 characters in hymnLyrics. "570. " is 0–4 and "Mwari Kotamirai" is
        // 5–19, so the bold span above ends at 20. " – " takes 20–22, since the dash is one
        // character. That puts "S. M. Ponde" at 23–33, so this italic span ends at 34. Any edit to
        // the heading text shifts every offset below.
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                23,
                34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge hymn heading
        // Enlarges 0–34, the whole first line without its newline. The italic span after this one
        // starts at 137, where "Madetembo:" begins once the M and V lines end. setSpan throws
        // IndexOutOfBoundsException if an end passes the text length.
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                /*start span*/0,
                //end span
                34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //make verses heading italic
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                137,
                149,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //place them in TextView
        layout.setText(spannableString);
        layout.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the two handled items, which ends dispatch. Any other id goes to the
     * superclass, whose default returns false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy_hymn) { //copy hymn menu item
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (menuItem.getItemId() == R.id.share_hymn) { //share hymn menu item
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;

        } else {
            return super.onContextItemSelected(menuItem);

        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * After registering, the saved appearance is reapplied, so settings changed while the page was
     * paused, and therefore not heard, still take effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register listener for changes to shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //make changes to hymn page appearance based on
        //selections in shared preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //unregister listener for changes to shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
