/*
 * Shows hymn 325 as a scrollable page whose title is bold and enlarged and whose chorus is italic,
 * with a long-press menu that copies or shares the lyrics. onCreateView styles the text with fixed
 * character ranges and keeps the root view and unstyled lyrics in fields for the later callbacks.
 * A preference listener active between onResume and onPause passes each change to
 * ScreenAppearanceHelper, and onResume also restores the saved look.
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

public class BabaWethu7Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by onSharedPreferenceChanged and onResume, which only run after
     * the view exists.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics, used by the copy and share actions so no span formatting
     * travels with them.
     */
    private String hymnLyrics;

    public BabaWethu7Fragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // init the textView Ref
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below uses fixed offsets into this string, so any edit before or inside a
        // styled part shifts them.
        hymnLyrics = "325. Baba Wethu\n\nChorus: Baba wethu \nBaba wethu osezulwini, \nalidunyiswe ibizo lakho \nawuze umbuso wakho. \n\n1. Intando yakho ayenziwe \nemhlabeni njengasezulwini \nSipha lamhla ukudla kwethu \nokwansuku zonke, siyacela... \n\n2. Usixole, izono ze, \nnjengalo usixolele, \nizono zethu, njengalokhu \nsibaxolela abasona, thina zo, \nungasinge abasonayo, thina zoni, \nungasingenisi ekulingweni, \nkodw’usisindi, ekubi, \nkodw’usisindi kodw’usisindise, \nekubini, kodw’usisindise ekubini.";

        // format the title
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The title "325. Baba Wethu" is 15 characters, so 0 to 15 covers it and nothing after it.
        sb.setSpan(boldSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // format Chorus
        StyleSpan italicizeSpan = new StyleSpan(Typeface.ITALIC);
        // Index 17 is the C of "Chorus:", after the title and two newlines; the four chorus lines
        // take 20, 24, 25 and 21 characters, reaching 107, so ending at 108 keeps the blank line
        // and stops just before "1.".
        sb.setSpan(italicizeSpan, 17, 108, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan biggerSizeSpan = new RelativeSizeSpan(1.3f);
        // Same 0 to 15 range as the bold span, enlarging the title to 1.3 times the view's text
        // size.
        sb.setSpan(biggerSizeSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);

        // set movement method so the text will be scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // inflate the menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share consume the event by returning true; any other item goes to the superclass
     * implementation.
     */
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
        // Runs on each resume so changes saved while paused, when no listener was registered,
        // still reach the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // stop listening when off screen
    }
}
