/*
 * Shows one fixed hymn, labelled D70, in the shared hymn-page layout. onCreateView styles only the
 * title line, bold and 1.3 times larger, puts the lyrics in a self-scrolling TextView, and
 * registers the number and lyrics for a long-press menu. The copy and share items pass the plain
 * text to Common. While the fragment is resumed, each preference change goes with the inflated
 * view to ScreenAppearanceHelper, and onResume also reapplies the stored appearance. The view and
 * lyrics fields set in onCreateView are what those later callbacks read.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class UyaMweyaMusikiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept so the preference callbacks can reach the page; null until onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics, the base of the display and the text that is copied or shared.
     */
    private String hymnLyrics;

    /**
     * The framework rebuilds fragments through this constructor, so it must stay public and take
     * no arguments.
     */
    public UyaMweyaMusikiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnNumber = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        hymnNumber.setText("D70");
        // The span offsets below count characters from the start of this string, so they must be
        // updated if the title line changes.
        hymnLyrics = "Uya Mweya Musiki\n" +
                "\n" +
                "Uya mweya musiki \n" +
                "Pinda mumwoyo yavako \n" +
                "Zadza negirasiya redenga \n" +
                "Mwoyo yakasikwa newe\n" +
                "\n" +
                "Unoidzwa munyaradzi \n" +
                "Chipo chaMwari mukuru \n" +
                "Tsime mhenyu, moto, chido \n" +
                "Nechizorwa chomweya\n" +
                "\n" +
                "Iwe une zvipo zvinomwe\n" +
                "Munwe werudyi rwaBaba \n" +
                "Mupikirwa kwavo waBaba \n" +
                "Unofundisa rurimi\n" +
                "\n" +
                "Vesa mwenje mumweya \n" +
                "Dira chido mumwoyo \n" +
                "Nyama ichirukutika \n" +
                "Batsira nesimba rako\n" +
                "\n" +
                "Udzinge kure musemi \n" +
                "Tipe kugarika zvino \n" +
                "Watitungamira kudaro \n" +
                "Wotidzivira dambudzo\n" +
                "\n" +
                "Newe ngatizive Baba \n" +
                "Newevo tizive mwana \n" +
                "Ngatitenderewe Mweya \n" +
                "Wavose Baba naMwana\n" +
                "\n" +
                "Vaimbirwe Mwari Baba \n" +
                "NaMwana wakamuka\n" +
                "Mukufa samunyaradzi \n" +
                "Nemisi isingapere. Amen\n";

        SpannableStringBuilder mainSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //adds bold text first title of the hymn
        StyleSpan boldStyleTitle = new StyleSpan(Typeface.BOLD);
        // 16 is the length of "Uya Mweya Musiki", so bold covers indices 0 to 15 and stops at the
        // newline; EXCLUSIVE_EXCLUSIVE keeps insertions at either edge out of the span.
        mainSpannableStringBuilder.setSpan(boldStyleTitle,
                0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same title range is drawn 1.3 times the TextView's base text size.
        mainSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(mainSpannableStringBuilder);
        // Lets the TextView scroll the lyrics itself when they are taller than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on either view opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnNumber);
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu is the same for both views, since the View argument is not used.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both take the plain hymnLyrics, so the title styling is not included.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true stops the item from being passed on.
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items other than copy and share are left to the Fragment default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for every changed key while registered, passing the key and the saved root view to
        // the helper.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key
        );
    }

    @Override
    public void onResume() {
        // Changes made while paused are not heard, so the restore below brings the page up to date
        // each time it resumes.
        super.onResume();

        //listen for preference changes while this page is shown and update the layout when they change
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, which limits callbacks to the resumed state where
        // requireContext can find its context.
        preferences.registerOnSharedPreferenceChangeListener(this);

        //apply the saved appearance preferences
        ScreenAppearanceHelper
                .restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //remove the listener again, when not on page we dont need it
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }
}
