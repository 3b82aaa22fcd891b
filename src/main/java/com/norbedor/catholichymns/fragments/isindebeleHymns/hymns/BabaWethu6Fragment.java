/*
 * Shows hymn 324 as a scrollable page with a bold, enlarged title, a long-press menu that copies
 * or shares the lyrics, and a look that ScreenAppearanceHelper sets from the default shared
 * preferences. onCreateView builds the styled text and stores the root view and the plain lyrics
 * in fields; the menu handler reads the lyrics and the preference callbacks read the view. The
 * listener is added in onResume and removed in onPause, so preference changes are pushed to the
 * page only while it is resumed.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BabaWethu6Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callbacks can hand it to
     * ScreenAppearanceHelper; onCreateView sets it before onResume can run.
     */
    private View view;
    /**
     * Plain lyrics without spans, the text that copy and share send out.
     */
    private String hymnLyrics;

    /**
     * Kept public and without arguments because the fragment framework recreates fragments through
     * this constructor.
     */
    public BabaWethu6Fragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // init the textView Ref
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "324. Baba Wethu\n\nBaba wethu\nBaba wethu osezulwini \nalidunyiswe ibizo lakho, \nawuze umbuso emhlabeni, \nsipha lamhla wakho, \nintando yakho ayenziwe \nnjengasezulwini okwansuku, \nusixolele, njengalokhu lathi \nukudla kwethu, okwansuku zonke, \nizono zethu abasonayo, \nungasingenisi, kodwa usisindise \nsibaxolela, abasonayo thina, \nekulingweni Baba wethu ekubini, \nBaba wethu osezulwini alidunyiswe \nibizo lakho awuze umbuso wakho \nintando yakho ayenziwe.";

        // format the title
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Range 0 to 15 is exactly "324. Baba Wethu": 4 characters for the number and dot, a
        // space, 4 for Baba, a space and 5 for Wethu; editing the title means recounting this end
        // index.
        sb.setSpan(boldSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan biggerSizeSpan = new RelativeSizeSpan(1.3f);
        sb.setSpan(biggerSizeSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);

        // set movement method so the text will be scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu built in onCreateContextMenu, and the choice
        // arrives in onContextItemSelected.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // inflate the menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // implement actions
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // update the appearance of the screen
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this); // listen for appearance changes
        // Reapplies the saved look on every resume, which covers preference changes made while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // stop listening when off screen
    }
}
