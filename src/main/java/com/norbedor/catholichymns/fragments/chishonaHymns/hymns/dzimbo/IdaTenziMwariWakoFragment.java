/*
 * Shows hymn 127, three numbered verses with a chorus for S/A and B voices, as a scrollable styled
 * page. onCreateView builds a SpannableStringBuilder over the plain lyrics, adds spans at fixed
 * offsets for the header, the "Madetembo:" heading and the chorus, and sets it on the lyrics
 * TextView. The root view and plain lyrics are kept in fields for the appearance helper and the
 * copy and share menu. The listener lives between onResume and onPause, and each resume also
 * restores the stored appearance.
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

public class IdaTenziMwariWakoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the layout, used by ScreenAppearanceHelper; null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics, so copied or shared text carries no span styling.
     */
    private String hymnLyrics;

    public IdaTenziMwariWakoFragment(){
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_shonaHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every offset below is counted on this exact literal, so any change before a range shifts
        // the text it covers.
        hymnLyrics = "127. Ida Tenzi Mwari Wako – S. D. Mutandadzi\n\nM: Ida Tenzi Mwari \n\nV: All: Ida Tenzi Mwari wako \nnomwoyo wose, nomweya wako-o \nnesimba rako-o rose. Ida Tenzi \nMwari-i nepfungwa dzako dzose \n\nMadetembo:\n\n1. Ndini Tenzi Mwari wako usava \nnomumwe Mwari kunze kwangu \n\n2. Usashandisa zita raTenzi Mwari \nwako nenzira isina maturo \n\n3. Rangarira zuva reSabata kuti \nrigare riri zuva rinoera \n\nChorus:\n\nS/A: Idawo hama yako sokuda \nkwaunozviita iwe pachako \n\nB: Idawo hama yako --- \nkwaunozviita iwe pachako\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // header
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "127. Ida Tenzi Mwari Wako" fills 0-24, so the bold ends at 25; " – " takes 25-27, and
        // "S. D. Mutandadzi" runs from 28 to the exclusive end 44.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),28, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // font size
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The first verse block ends with "dzose " and newlines at 189 and 190; "Madetembo:" sits
        // at 191-200 and its newline at 201, so 190 to 202 italicises that heading.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),190, 202, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises the closing chorus; the end must stay within the string length or setSpan
        // throws IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),387, 501, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView_shonaHymnLyrics.setText(stringBuilder);
        textView_shonaHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView_shonaHymnLyrics);


        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // requireActivity throws IllegalStateException rather than returning null when the
        // fragment is detached.
        Activity activity  = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true; anything else goes to super, which returns false by default.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else
            return super.onContextItemSelected(item);
    }

    /**
     * The helper gets the changed key, so it can act on that single setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
         * This method is called whenever the user changes screen appearance or style
         * i.e. font size, font type and background color
         */
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    /**
     * Registering before restoring means the page shows the saved appearance at once and follows
     * later changes through the listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        /*
         * This method is called when the this fragment is returned to. it uses the
         * saved SharedPreferences to restore the screen appearance
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * The same listener object must be removed from the same default preferences, or it keeps
     * receiving changes while the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister SharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
