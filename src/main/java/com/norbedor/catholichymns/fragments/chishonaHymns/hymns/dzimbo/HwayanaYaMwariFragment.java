/*
 * Shows hymn 113 as a styled, scrollable page whose text can be copied or shared from a long-press
 * menu. onCreateView inflates the shared hymn layout, wraps the plain lyrics in a
 * SpannableStringBuilder that makes the title bold, the composer italic and the whole first line
 * larger, and keeps both the root view and the plain text in fields. The menu handlers read
 * hymnLyrics, and the appearance handlers read view. The preference listener is registered in
 * onResume and removed in onPause, so appearance changes reach the page only while it is in front.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HwayanaYaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout, passed to ScreenAppearanceHelper by onResume and
     * onSharedPreferenceChanged; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics kept apart from the spans, so copy and share give out plain text.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through a public no-argument constructor, for example
     * after a rotation, so no constructor arguments can carry data here.
     */
    public HwayanaYaMwariFragment(){
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_shonaHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "113. Hwayana YaMwari – A. Shamu Maurunge\n\nM: Hwayana yaMwari\n\nV: All: Munobvisa matadzo apasi, \nmutiitire tsitsi\n\nM: Hwayana yaMwari\n\nV: All: Mutiitirewo tsitsi imi \nmutiitire tsitsi\n\nM: Hwayana yaMwari\n\nV: All: Munobvisa matadzo apasi, \nchitipai rugare \n\nM: Hwayana yaMwari \n\nV: All: Chitipai rugare imi \nchitipai rugare\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Offsets count chars of hymnLyrics, with the dash as one char: "113. " is 0-4 and
        // "Hwayana YaMwari" ends at 19, so 0 to 20 bolds the number and title; " – " fills 20-22,
        // so the composer "A. Shamu Maurunge" runs from 23 to the exclusive end 40.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),23, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // RelativeSizeSpan scales the TextView's current text size, so the 1.3x first line still
        // follows the font size setting.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView_shonaHymnLyrics.setText(stringBuilder);
        textView_shonaHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView_shonaHymnLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        Activity activity  = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; any other id goes to the base Fragment, which
        // returns false by default.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
         * This method is called whenever the user changes screen appearance or style
         * i.e. font size, font type and background color
         */
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        /*
         * This method is called when the this fragment is returned to.
         * It uses the saved SharedPreferences to restore the screen appearance
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Unregister SharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
