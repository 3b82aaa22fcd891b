/*
 * Shows hymn 421 as a scrollable page whose longer title is bold and enlarged, whose chorus is
 * italic and whose closing credit is italic, with a long-press menu to copy or share the lyrics.
 * All styling is applied once in onCreateView through fixed character ranges. The root view and
 * plain lyrics are kept in fields so the menu handler and the preference callbacks can reach them.
 * Preference changes are pushed to ScreenAppearanceHelper only between onResume and onPause, and
 * onResume also restores the saved look.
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

public class BabaWethuOlomusaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView; onResume and onSharedPreferenceChanged pass it to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Span-free lyrics, the text placed on the clipboard or shared.
     */
    private String hymnLyrics;

    public BabaWethuOlomusaFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // init the textView Ref
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets used by the spans are tied to this text, including the curly apostrophes,
        // each of which counts as one character.
        hymnLyrics = "421. Baba Wethu Olomusa\n\n1. Baba wethu olomusa, \nBaba wethu oloxolo, \nNkosi Baba bahawukele. \n\nChorus: Melus’olungileyo \nphendul’izimvu zakho, \nzikukhonze.  (2x) \n\n2. Bona Baba amakholwa, \namakholwa awileyo, \nNkosi Baba ulesihawu. \n\n3. Letha Nkos’izimvu zakho, \nesibayen’eseBandla, \nNkosi Baba seziduhile. \n\n4. Ungavumi zife Baba, \nzife zisegangeni, \nNkosi Baba Mninixolo. \n\n5. USathane uyayenga, \nsitshiya intando yakho,\nNkosi Baba susumnyama. \n\nC. Baleni";

        // format the title
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The title "421. Baba Wethu Olomusa" is 23 characters, longer than the other Baba Wethu
        // titles, so its range ends at 23.
        sb.setSpan(boldSpan, 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // format Chorus
        StyleSpan italicizeSpan = new StyleSpan(Typeface.ITALIC);
        // Verse 1 starts at 25 and its three lines take 24, 21 and 24 characters, leaving a blank
        // line at 94, so the chorus begins at 95; its lines take 26, 23 and 19, putting the final
        // newline at 162, where the italic range stops after "(2x) ".
        sb.setSpan(italicizeSpan, 95, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // format author
        StyleSpan italicizeAuthorSpan = new StyleSpan(Typeface.ITALIC);
        // "C. Baleni" is 9 characters and ends the string, so the last 9 positions are exactly the
        // credit.
        sb.setSpan(italicizeAuthorSpan, sb.length() - 9, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan biggerSizeSpan = new RelativeSizeSpan(1.3f);
        // Uses the same 23-character range as the bold title so the whole heading is enlarged by
        // 1.3.
        sb.setSpan(biggerSizeSpan, 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);

        // set movement method so the text will be scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view up to the floating menu created in onCreateContextMenu.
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
     * Returns true only for the copy and share items; others are passed on to the superclass.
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
        // Reapplies the stored look each time the page returns, covering changes made while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // stop listening when off screen
    }
}
