/*
 * Presents one hymn in the shared hymn layout: the heading is bold and enlarged, and the chorus
 * and last name line are italic. A long-press menu copies or shares the unstyled lyrics. The root
 * view and the plain lyrics string are set once in onCreateView and read by the later callbacks.
 * While resumed, the fragment is registered on the default SharedPreferences, and each change is
 * forwarded with the stored view to ScreenAppearanceHelper.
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

public class ThembaINkosiMphefumuloWamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * The inflated root, kept for the appearance helper; null until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics; the displayed copy gets spans, while copy and share use this string unchanged.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The fragment manager adds the view to the container, so it is not attached here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,false);
        TextView hymnTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics ="469. Themba INkosi Mphefumulo Wam’ (222)\n\n" +
                "Chorus: Themba iNkosi, \n" + "mphefumulo wam’.  (4x) \n\n"+
                "1. Enhluphekweni, Ebuhlungwini, \n" +"Yenza lokho, Okusilungeleyo. \n\n"+
                "2. Asimbongeni, ebunzimeni, \n" +"lasentokozweni, lasekukhaleni. \n\n"+
                "3. Jesu wami, wangifela,\n" +"esiphambanweni, \n" +"lanxa wawungelacala.\n\n"+
                "4. Wahlupheka, ngenxa yami,\n" +"ngipha lami, amandl’okubekezela.\n\n"+
                "5. Ukuhlupheka, kusifundisa \n" +"ukuzithoba, kukho konke, \n" +"intando yakho kayenziwe. \n\n"+
                "6. Ngiph’inhliziyo, enanzelelayo,\n" +"ngizond’intokozo yalumhlaba; \n" +"ngiyimelele kwelizayo.\n\n"+
                "M. Tiswa";
        // Start and end indexes for the title and chorus are literal positions in hymnLyrics;
        // editing that text requires recomputing them, and an end past the text makes setSpan
        // throw IndexOutOfBoundsException.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder((hymnLyrics));
        // "469. Themba INkosi Mphefumulo Wam’ (222)" is 5+7+7+11+5+5 = 40 characters, with the ’
        // in "Wam’" counting as one char.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus opens at 42; its first line is 24 characters, up to 66, and "mphefumulo wam’.
        // (4x) " adds 23, so 89 ends just after the space following "(4x)" and before the blank
        // line.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, so the span always covers the closing name while the string ends
        // with that literal.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), (stringBuilder.length() - "M. Tiswa".length()), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // The 0..40 heading is drawn at 1.3 times the normal size.
        stringBuilder.setSpan(relativeSizeSpan,0,40,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTV.setText(stringBuilder);
        // Gives the TextView internal scrolling for long lyrics.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());

        // long-press context menu
        registerForContextMenu(hymnTV);


        return this.view;
    }


    // floating context menu implementation
    // creating the menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The items inflated here carry the ids checked in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);


    }

    // responding to the actual actions of the menu
    // to cater for fragments the method must be overridden.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A handled copy or share returns true; anything else is passed to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {

            // Passes the plain text, so no formatting is copied.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked only while the fragment is resumed, as registration spans onResume to onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes made while paused never reach this listener, so restoreHymnPageAppearance is
        // applied to the stored view on each resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume, so no callbacks arrive while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
