/*
 * Shows one fixed hymn, labelled D68, that has a chorus, in the shared hymn-page layout.
 * onCreateView makes the title bold and larger, puts the chorus block in italics using hard-coded
 * character offsets, and registers the number and lyrics for a copy and share long-press menu.
 * While the fragment is resumed, preference changes go with the inflated view to
 * ScreenAppearanceHelper. The view and lyrics fields set in onCreateView feed those later
 * callbacks.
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

public class UyaEmmanuelFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view, kept so the preference callbacks can reach the page; null until onCreateView.
     */
    private View view;
    /**
     * Plain lyrics; copy and share use this string, not the styled one.
     */
    private String hymnLyrics;

    /**
     * Kept public and without arguments so the framework can rebuild the fragment.
     */
    public UyaEmmanuelFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout,container,false);

        TextView hymnNumber = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        hymnNumber.setText("D68");
        // Every span below uses character offsets into this string, so editing any text before or
        // inside a styled range means recounting.
        hymnLyrics = "Uya Emmanuel\n" +
                "\n" +
                "Uya uya Emmanuel \n" +
                "Utisunungure vana vako \n" +
                "Tichikuchema tatandwa \n" +
                "Diabore watichengedza\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Uya uya Emmanuel \n" +
                "Utichenese Israel\n" +
                "\n" +
                "Uya uya Mambo wedu \n" +
                "Utidzivirire tichirwa \n" +
                "Tinovhunduka todedera \n" +
                "Masimba adiabore\n";

        SpannableStringBuilder mainSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //adds bold text first title of the hymn
        StyleSpan boldStyleTitle = new StyleSpan(Typeface.BOLD);
        // 12 is the length of "Uya Emmanuel", so bold covers indices 0 to 11 and leaves out the
        // newline.
        mainSpannableStringBuilder.setSpan(boldStyleTitle,
                0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0 to 12 range, drawn 1.3 times the base text size.
        mainSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicise the chorus
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // Index 100 is the newline that ends "Diabore watichengedza", and 148 is just past the
        // blank line after "Utichenese Israel". So the italics cover the "Chorus:" label and both
        // chorus lines, and the second verse is left plain.
        mainSpannableStringBuilder.setSpan(italicStyle,
                100, 148, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(mainSpannableStringBuilder);
        // Scrolling is handled by the TextView itself.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on either view opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnNumber);
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share pass the plain hymnLyrics, so the bold and italic styling is not
        // included.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other item ids go to the Fragment default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every changed key with the saved root view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        //listen for preference changes while this page is shown and update the layout when they change
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause so callbacks only arrive while resumed; the restore
        // after it applies changes made while paused.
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
