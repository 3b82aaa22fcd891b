/*
 * Presents hymn 571 with a chorus section. onCreateView builds the lyrics string and styles five
 * regions by fixed offsets, including an italic chorus block that reaches almost to the string's
 * end. A long press offers copy and share of the unstyled lyrics. The appearance helper reapplies
 * saved settings in onResume, and follows each preference change until onPause unregisters the
 * listener.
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

public class MwariKotamiraiKutiyamuraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Written in onCreateView and passed unchanged to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Stored root view. onResume and the preference listener use it, and both rely on onCreateView
     * having run first.
     */
    private View view;

    public MwariKotamiraiKutiyamuraFragment() { }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // Inflates the layout shared by the hymn pages. The lyrics TextView is looked up in it by
        // id.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup,false);
        //get the layout with hymn lyrics
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn lyrics
        hymnLyrics = "571. " + "Mwari Kotamirai Kutiyamura – A. Chikomo\n"
                + "\nM: " + "Mwari kotamirai kutiyamura\n"
                + "\nV: " + "S/A: Kotamira Mwari kutiyamuraa \n" +
                "muchimbidzikee kutizorodza\n"
                + "\nB: " + "Kotamira Mwari kutiyamuraa Mwari \n" +
                "muchimbidzike kutizorodza \n"
                + "\nMadetembo:\n"
                + "\n1. " + "Ini ndiri ruponeso rworudzi \n" +
                "ndizvo zvinotaura Mambo. \nMwari kotamirai kutiyamura.\n"
                + "\n2. " + "Ngavachemere kwandiri munhamo dzose \n" +
                "ndinoda kuvanzwa nokuva Mwari wavo narini. \n" +
                "Mwari kotamirai kutiyamura.\n"
                + "\n3. " + "Kandira mutoro wako-o pamusoro \n" +
                "paMambo iye achakusimbisa. \n" +
                "Mwari kotamirai kutiyamura.\n"
                + "\nChorus:\n"
                + "\nAll: " + "Kotamira Mwari kutiyamuraa \n" +
                "muchimbidzikee kutizorodza\n";

        //Create a new text object using the hymn lyrics string.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //make hymn number and title bold
        spannableString.setSpan(  new StyleSpan(Typeface.BOLD), /*start span*/0,
                /*end span*/31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //then make composer name italic
        // "Mwari Kotamirai Kutiyamura" runs 5–30, so the bold span above ends at 31. " – " fills
        // 31–33 and "A. Chikomo" 34–43, so this span ends at 44.
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                34,
                44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge hymn heading
        // The verse-heading span that follows, 205–217, starts at the newline before "Madetembo:"
        // after the M, V and B lines, and ends after that heading's own newline at 216.
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                /*start span*/0,
                //end span
                44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //make verses heading italic
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                205,
                217,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make chorus italics
        // The string is 579 characters long. 509 is the newline before "Chorus:" and 578 is the
        // final newline, so the span covers both "All:" lines but not that last newline.
        // Shortening the chorus without moving 578 makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(  new StyleSpan(Typeface.ITALIC),
                509,
                578,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView receives the styled builder, while hymnLyrics keeps only the plain text.
        layout.setText(spannableString);

        layout.setMovementMethod(new ScrollingMovementMethod());

        // Ties the long-press menu to the lyrics view, so onCreateContextMenu runs for it.
        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy_hymn) { //copy hymn menu item
            // Copies the whole stored lyrics string, from the number line to the chorus.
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
        // Runs for each changed key while the fragment is resumed, restyling the stored view
        // through the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The listener is registered before the saved appearance is restored. Changes made after
        // this point arrive through onSharedPreferenceChanged.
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
