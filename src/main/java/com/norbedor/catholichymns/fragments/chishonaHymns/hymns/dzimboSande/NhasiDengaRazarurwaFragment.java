/*
 * Displays one hymn with a bold, enlarged title and an italic chorus, lets a long press copy or
 * share the lyrics, and follows display settings stored in the default shared preferences.
 * onCreateView is the only place the two fields are filled; the menu handler reads the lyric
 * string and the preference callbacks read the root view. The preference listener is attached in
 * onResume just before the saved appearance is reapplied, and detached in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class NhasiDengaRazarurwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept for ScreenAppearanceHelper; the TextViews found in onCreateView are held only as
     * locals.
     */
    private View view;
    /**
     * Unstyled copy of the page text, the source for both menu actions.
     */
    private String hymnLyrics;

    /**
     * Must stay public and argument-free so the framework can recreate the fragment.
     */
    public NhasiDengaRazarurwaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView headerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsContainerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Label only; the title is the first line of hymnLyrics.
        headerView.setText("D49");

        hymnLyrics = "Nhasi Denga Razarurwa\n\n" +
                "Nhasi denga razarurwa \nVangere vose vanoshama \n" +
                "Vachimuona Mwari mukuru \nWakazviita mucheche\n\n" +
                "Chorus:\n\nGloria in excelsis Deo\n\n" +
                "Pasi pose paimbire \nMununuri wazvarwa nhasi \n" +
                "Muchidyiro munozomuona \nMucheche anyatsorinda\n\n" +
                "Vanhu vose vafare \nVadiki navarombe \n" +
                "Mwari wenyu wakazviita \nMudiki nomurombe\n\n" +
                "Tarisai Yesu mucheche \nAnochingidzira maoko \n" +
                "Kuzomushevedza mose \nKuti musvike kwaari\n";

        //Styling the text before adding to the TextView.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Nhasi Denga Razarurwa" is 5 + 1 + 5 + 1 + 9 = 21 characters, so the bold and size spans
        // end at index 21, before the first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3),
                0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Add italics for the Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                115, 148, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The italic span set above runs from 115 to 148: the title block and the four first-verse
        // lines add up to 23 + 23 + 24 + 25 + 21 = 116, where "Chorus:" starts, so 115 is the
        // newline before it; "Gloria in excelsis Deo" fills 125 to 146, so 148 ends just after its
        // newline. Any edit to the text before or inside the chorus needs these numbers recounted.
        lyricsContainerView.setText(spannableStringBuilder);
        lyricsContainerView.setMovementMethod(new ScrollingMovementMethod());

        // Long press on either view goes through onCreateContextMenu.
        registerForContextMenu(headerView);
        registerForContextMenu(lyricsContainerView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Inflates the same menu resource whichever view was pressed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions use the plain string; an unmatched id returns the superclass result.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while resumed, so requireContext() and the stored view are both available.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with settings changed while it was not listening.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops the callbacks registered in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
