/*
 * Shows hymn 923 as styled, scrollable text. onCreateView inflates the shared hymn layout and
 * wraps the lyrics string in a SpannableStringBuilder. It sets bold, italic and size spans at
 * fixed character offsets, shows the result in a TextView and enables a long-press menu. The plain
 * lyrics string stays in a field so the copy and share actions send text without styling. From
 * onResume until onPause the fragment listens to the default shared preferences and passes each
 * change, with the stored root view, to ScreenAppearanceHelper; onResume also reapplies the saved
 * appearance.
 */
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
import android.view.MenuInflater;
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

/**
 * The fragment is its own preference listener, so the object registered in onResume is the same
 * one removed in onPause.
 */
public class TenziAkanakaAkaruramaFragment extends Fragment implements  SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, kept because onResume and the preference callback hand it to
     * ScreenAppearanceHelper after onCreateView has returned.
     */
    private View view;
    /**
     * Set in onCreateView and read by the context menu handlers, so copy and share get the bare
     * String rather than the spanned copy.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Set Hymn Lyrics
        hymnLyrics = "923. Tenzi Akanaka Akarurama – E. N. Kwashira\n\n" +
                "M: Tenzi akanaka akarurama\n\n" +
                "V: S/A: Anorayiridza vatadzi nzira \n" +
                "anotungamirira vanozvirereka mukururama\n" +
                "achavadzidzisa nzira yake, \n" +
                "nzira dzose dzaTenzi ndedzengoni \n" +
                "nokutendeseka kuna vanochenegeta \n" +
                "chitenderano chake nemitemo yake\n\n" +
                "B: Anorayiridza vatadzi nzira anotungamirira \n" +
                "mukururama achavadzidzisa nzira yake, \n" +
                "nzira dzose dzaTenzi ndedzengoni nokutendeseka \n" +
                "kuna vanochenegeta chitenderano nemitemo yake\n\n" +
                "Madetembo:\n\n" +
                "1. Chengetai mweya yedu mutinunure tirege \n" +
                "kunyadziswa nokuti ndimi diziro redu \n\n" +
                "2. Chokwadi nokururama ngatizvichengete \n" +
                "nokuti takatarira kwamuri\n\n" +
                "3. Imi Mwari tiponesei mumatambudziko edu ose\n\n" +
                "Chorus:\n\n" +
                "S/A: Nzira dzose dzaTenzi ndedzengoni \n" +
                "nokutendeseka kuna vanochengeta \n" +
                "chitenderano chake nemitemo yake\n\n" +
                "B: Nzira dzose dzaTenzi ndedzengoni \n" +
                "nokutendeseka kuna vanochengeta \n" +
                "chitenderano nemitemo yake\n";

        //Style the hymn Font Format
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Style Title
        StyleSpan bold;
        bold = new StyleSpan(Typeface.BOLD);
        // Offsets count UTF-16 chars of hymnLyrics: "923. " is 5, "Tenzi " 6, "Akanaka " 8 and
        // "Akarurama" 9, so the end index 28 stops just before the separator.
        ssb.setSpan(bold, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Author
        StyleSpan italic;
        italic = new StyleSpan(Typeface.ITALIC);
        // The en dash in " – " is a single char, so the separator takes indices 28 to 30 and the
        // author "E. N. Kwashira", 14 chars long, runs from 31 to 45.
        ssb.setSpan(italic, 31,45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge Title and Author
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Spans of different types stack, so 0 to 45 makes both title and author 1.3 times larger
        // on top of their bold and italic styles.
        ssb.setSpan(relativeSizeSpan, 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Verses Header
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 460,472, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Chorus as Italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 669,881, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Every span range set above is a fixed number, so an edit to the lyrics before or inside
        // a range shifts what it styles. An end beyond the string length makes setSpan throw
        // IndexOutOfBoundsException.
        lyricsContainer.setText(ssb);

        // The TextView scrolls its own text, because the lyrics can be taller than the screen.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());


        //Register Context Menu For Hymn Lyrics Container
        registerForContextMenu(lyricsContainer);

        return view ;
    }

    /**
     * Runs on a long press of the view registered in onCreateView. The items come from
     * floating_context_menu, and onContextItemSelected handles its copy_hymn and share_hymn ids.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as consumed. Any other id falls through to super, whose
        // Fragment default returns false.
        if(item.getItemId() == R.id.copy_hymn){
            //Execute Copy Hymn Logic
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Execute Share Hymn Logic
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Only delivered while registered, between onResume and onPause. The changed key is passed on
     * with the root view so the helper can restyle the page for that key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        //Change Hymn Page Appearance when SharedPref changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        // Registration here pairs with removal in onPause, so preference changes made while paused
        // are never delivered. The restore call below applies them instead.
        super.onResume();
        //Register Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore Screen appearance Values from shared pref
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Unregister Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
