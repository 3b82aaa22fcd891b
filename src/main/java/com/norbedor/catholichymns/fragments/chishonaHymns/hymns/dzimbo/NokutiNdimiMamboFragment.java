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
 * Shows one short fixed hymn as styled, scrollable text and follows appearance preferences while
 * it is resumed.
 */
public class NokutiNdimiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private View view;
    private String hymnLyrics;

    public NokutiNdimiMamboFragment(){
        //required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTextViewContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn layout

        hymnLyrics = "825. Nokuti Ndimi Mambo – A. Nyika\n\n" +

                "M: Nokuti ndimi Mambo...\n\n" +

                "V: All: Ndimi Samasimba mune mbiri nariini \n\n" +

                "M: Kristo Yesu\n\n" +

                "V: All: Ndimi Samasimba mune mbiri nariini\n";

        // Offsets are fixed indexes into hymnLyrics; this hymn styles only its heading, so text
        // edits after the heading need no span changes.
        SpannableStringBuilder spannableLyrics = new SpannableStringBuilder(hymnLyrics);

        //we can now format parts of the text differently so that we can display it in proper format
        //configure lyrics title and line number
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD),0, 23,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold 0 to 23 covers number and title; italic 26 to 34 is the composer, after the dash
        // and its spaces.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),26,34,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size covers the heading from 0 to the composer end at 34.
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f),0,34,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        hymnTextViewContainer.setText(spannableLyrics);//display hymn text in container text view
        hymnTextViewContainer.setMovementMethod(new ScrollingMovementMethod());//use scrolling movement if text is longer than screen
        // Registration is needed for the long-click copy and share menu to appear.
        registerForContextMenu(hymnTextViewContainer);//enable context menu when hymn lyrics is long-clicked
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);//calls super method to create menu

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);//load and inflate floating context menu

    }

    /**
     * Copy and share use the plain string, so no styling goes out.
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
     * Only reached while resumed, when view is inflated.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferencesKey) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,preferencesKey);
    }

    /**
     * Restoring after registration also applies changes made while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(),view);
    }

    /**
     * Matches the registration in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
