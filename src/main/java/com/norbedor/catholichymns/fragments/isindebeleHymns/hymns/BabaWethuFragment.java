/*
 * Shows hymn 318 as a scrollable page with a bold, enlarged title, an italic chorus and an italic
 * closing credit, plus a long-press menu to copy or share the lyrics. onCreateView builds the
 * spans from fixed offsets, two of them counted from the end of the text, and stores the root view
 * and unstyled lyrics for later callbacks. The preference listener is registered in onResume and
 * removed in onPause, and between those calls each change is handed to ScreenAppearanceHelper
 * together with the stored view.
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

public class BabaWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, needed later by ScreenAppearanceHelper in onResume and in the
     * preference callback.
     */
    private View view;
    /**
     * The lyrics without spans; copy and share use this rather than the styled text in the
     * TextView.
     */
    private String hymnLyrics;

    public BabaWethuFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // init the textView Ref
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below depend on this exact text: the title length, the chorus offsets and the
        // 10-character credit at the very end.
        hymnLyrics = "318. Baba Wethu\n\nChorus: Baba wethu... \nosezulwini... \nalidunyiswe ibizo lakho... \n\n1. Baba wethu, osezulwini, \nalidunyiswe. \n\n2. Awuz\u2019umbuso, umbuso wakho, \nintando yakho. \n\n3. Ayenziwe, emhlabeni, \nnjengasezulwini. \n\n4. Sipha lamhla, ukudla kwethu, \nokwansuku zonke. \n\n5. Usixolele, izono zethu, \nnjengalokhu lathi. \n\n6. Sibaxolela, abasonayo, \nungasingenisi. \n\n7. Ekulingweni, kodw\u2019usisindise, \nekubini.\n\nW. Hlabano";

        // format the title
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "318. Baba Wethu" has 15 characters, so the bold range 0 to 15 ends exactly after the
        // title.
        sb.setSpan(boldSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // format Chorus
        StyleSpan italicizeSpan = new StyleSpan(Typeface.ITALIC);
        // From 17, the C of "Chorus:", the chorus lines take 23, 15 and 28 characters, so the last
        // one's newline sits at 82; ending there italicizes the whole chorus, its trailing space
        // included, but not the line break.
        sb.setSpan(italicizeSpan, 17, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // format author
        StyleSpan italicizeAuthorSpan = new StyleSpan(Typeface.ITALIC);
        // Counted from the end so it works whatever the length of the verses: "W. Hlabano" is 10
        // characters and is the last text in the string, with no newline after it.
        sb.setSpan(italicizeAuthorSpan, sb.length() - 10, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan biggerSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the same 0 to 15 range that is bolded, to 1.3 times the base text size.
        sb.setSpan(biggerSizeSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);

        // set movement method so the text will be scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press open the floating menu; without this call onCreateContextMenu would
        // not run for the lyrics.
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
        // Restores the saved look after registering, since the listener misses changes made while
        // the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // stop listening when off screen
    }
}
