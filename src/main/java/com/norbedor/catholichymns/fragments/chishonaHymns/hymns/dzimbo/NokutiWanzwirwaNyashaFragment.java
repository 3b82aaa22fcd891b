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
public class NokutiWanzwirwaNyashaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    private View view;
    private String hymnLyrics;

    public NokutiWanzwirwaNyashaFragment(){
        //required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTextViewContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn layout

        hymnLyrics = "826. Nokuti Wanzwirwa Nyasha – Fr. E. Ribeiro\n\n" +

                "M: B: Nokuti wanzwirwa nyasha \n" +
                "naMwari tarira uchava nemimba mimba \n\n" +

                "V: S: Usatye Maria usatye usatye Maria\n\n" +

                "A: Usatye usatye usatye Maria\n\n" +

                "M: B: Tarira uchapona mwanakomana \n" +
                "tarira mwanakomana ugomutumidza \n" +
                "zita rokuti Yesu\n\n" +

                "V: S: Tarira uchapona mwanakomana \n" +
                "tarira uchapona uchapona mwanakomana \n\n" +

                "A: Tarira tarira uchapona mwanakomana \n" +
                "tarira uchapona uchapona mwanakomana\n";

       // Offsets below index hymnLyrics directly, and only the heading is styled; editing the
       // title or composer means moving all three spans.
       SpannableStringBuilder spannableLyrics = new SpannableStringBuilder(hymnLyrics);

       //we can now format parts of the text differently so that we can display it in proper format
        //configure lyrics title and line number
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD),0, 28,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold 0 to 28 covers number and title; italic 31 to 45 covers the composer after the dash
        // and its spaces.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC),31,45,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span ends where the italic ends, at 45, so the whole heading is enlarged.
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f),0,45,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        hymnTextViewContainer.setText(spannableLyrics);//display hymn text in container text view
        hymnTextViewContainer.setMovementMethod(new ScrollingMovementMethod());//use scrolling movement if text is longer than screen
        // Without this the context menu handlers below never run.
        registerForContextMenu(hymnTextViewContainer);//enable context menu when hymn lyrics is long-clicked
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);//calls super method to create menu

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);//load and inflate floating context menu

    }

    /**
     * Both actions hand over the plain string, so styling is left out.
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
     * Only reached while resumed, after onCreateView has set view.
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
     * Unregistering here pairs with onResume, so a hidden fragment gets no preference callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }


}
