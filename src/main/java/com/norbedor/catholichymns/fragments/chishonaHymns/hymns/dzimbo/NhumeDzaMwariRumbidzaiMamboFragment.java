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
 * Shows one fixed hymn as styled, scrollable text and follows appearance preferences while it is
 * resumed.
 */
public class NhumeDzaMwariRumbidzaiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    private View view;
    private String hymnLyrics;

    public NhumeDzaMwariRumbidzaiMamboFragment(){
        //required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTextViewContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn layout

        hymnLyrics = "823. Nhume DzaMwari Rumbidzai Mambo – M. R. Mupunga\n\n" +

                "M: Nhume dzaMwari rumbidzai Mambo \n\n" +

                "Kudavira & Chorus:\n\n" +

                "All: Imi nhume-e nhume dzaMwari imi \nnhume rumbidzai Mambo, imi nhume-e \nnhume dzaMwari imi nhume rumbidzai Mambo\n\n" +

                "Madetembo:\n\n" +

                "1. Ndimi nhare dzine simba munoterera sho-ko ra-ke. \nAll: Rumbidzai Mambo \n\n" +

                "2. Rumbidzai Mambo imi hondo dzake, imi vashumiri vake. \nAll: Rumbidzai Mambo\n\n"+

                "3. Pamberi pechiso chenhume ndinoda kukuimbirai Mwari. \nAll: Rumbidzai Mambo\n\n"+

                "4. Ndinokupfugamirai – nokukudza mumba menyu Mwari. \nAll: Rumbidzai Mambo\n";

        // Span offsets below are hard-coded character positions in hymnLyrics; any edit to the
        // text must move them, or setSpan throws when an end passes the text length.
        SpannableStringBuilder spannableLyrics = new SpannableStringBuilder(hymnLyrics);

        //we can now format parts of the text differently so that we can display it in proper format
        //configure lyrics title and line number
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD),0, 35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold runs from 0 to 35 over the number and title, and italic from 38 to 51 over the
        // composer, skipping the dash and its spaces.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),38,51,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The enlarged size covers the full heading, from 0 to 51.
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f),0,51,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //italicize the chorus and the verses heading
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),86,235,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        hymnTextViewContainer.setText(spannableLyrics);//display hymn text in container text view
        hymnTextViewContainer.setMovementMethod(new ScrollingMovementMethod());//use scrolling movement if text is longer than screen
        // The menu handler below is reached only for views registered here.
        registerForContextMenu(hymnTextViewContainer);//enable context menu when hymn lyrics is long-clicked
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);//calls super method to create menu

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);//load and inflate floating context menu

    }

    /**
     * Both actions pass the plain hymnLyrics string, so the span styling is not carried along.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        //handle all menu item click events

        if (menuItem.getItemId() == R.id.copy_hymn) {//we clicked copy hymn button from menu

            //copy the hymn to clip board
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;//we return true since we have consumed this event as we want to handle it ourselves
        } else if (menuItem.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);//share hymn using any app on user's device, even Whatsapp!

            return true;//we return true since we have consumed this event as we want to handle it ourselves
        }
        return super.onContextItemSelected(menuItem);//we did not handle this event, hence return super method
    }

    /**
     * Reached only while the fragment is resumed, so view is already inflated.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferencesKey) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,preferencesKey);
    }

    /**
     * Restoring after registration also applies changes made while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(),view);
    }

    /**
     * Unregistering keeps preference callbacks away from a fragment that is not showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }


}
