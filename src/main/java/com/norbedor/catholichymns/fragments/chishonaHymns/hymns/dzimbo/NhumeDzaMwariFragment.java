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
public class NhumeDzaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private View view;
    private String hymnLyrics;

    public NhumeDzaMwariFragment(){
        //required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTextViewContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn layout

        hymnLyrics = "820. Nhume DzaMwari – F. S. Tafuma\n\n" +

                "M: Nhume dzaMwari\n\n" +

                "Kudavira & Chorus:\n\n" +

                "S/A: Nhume dzaMwari --- dzinotakura \nzvipo kudara rake\n\n" +

                "B: Nhume --- dzinotakura zvipo --- \nkudara rake\n\n" +

                "Madetembo:\n\n" +

                "1. Nhume dzinokotamira --- pamberi \npaMwari --- nezviso zvakafukidziwa \n\n" +

                "2. Nhume yakamira padara rokudenga ino \nmudziyo wendarama nezvinonhuwira \n\n"+

                "3. Yakapiwa zvinonhuwira zvizhinji \nkuti izviise padara raMwari\n\n"+

                "4. Utsi wezvinonhuwira hwaka-kwira \npamberi pechigaro chaMwari \n\n"+

                "5. Pamwechete neminamato yavasarudzwi vaMwari\n";

       // Span offsets below are hard-coded character positions in hymnLyrics; editing the text
       // shifts them, and an end past the text length makes setSpan throw.
       SpannableStringBuilder spannableLyrics = new SpannableStringBuilder(hymnLyrics);

       //we can now format parts of the text differently so that we can display it in proper format
        //configure lyrics title and line number
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD),0, 19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 0 to 19 cover the number and title, 22 to 34 the composer; the gap of three
        // skips the dash and its spaces.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),22,34,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The enlarged size spans the whole heading, from 0 to the end of the italic composer at
        // 34.
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f),0,34,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //italicize the chorus and the verses heading
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),54,191,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        // The builder keeps its spans, so the text view shows the bold, italic and size styling.
        hymnTextViewContainer.setText(spannableLyrics);//display hymn text in container text view
        hymnTextViewContainer.setMovementMethod(new ScrollingMovementMethod());//use scrolling movement if text is longer than screen
        // The long-click menu works on this text view only, and the handler below is reached only
        // after this registration.
        registerForContextMenu(hymnTextViewContainer);//enable context menu when hymn lyrics is long-clicked
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);//calls super method to create menu

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);//load and inflate floating context menu

    }

    /**
     * Copy and share both take the plain hymnLyrics string, so styling is never copied or shared.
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
     * Preference changes are applied straight to the inflated view; this is only called between
     * onResume and onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferencesKey) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,preferencesKey);
    }

    /**
     * Registering here and unregistering in onPause keeps preference callbacks to the visible
     * fragment. Restoring afterwards applies settings that changed while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }


}
