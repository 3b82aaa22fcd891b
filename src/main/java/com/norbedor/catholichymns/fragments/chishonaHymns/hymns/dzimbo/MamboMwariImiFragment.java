/*
 * Shows hymn 310 as styled, scrollable text that can be copied or shared from a long-press menu.
 * onCreateView builds the lyrics, applies bold, italic and size spans at hard-coded character
 * offsets on a builder copy, and sets that copy on the layout's TextView. The view and hymnLyrics
 * fields carry state from onCreateView to the menu and preference callbacks. onResume registers
 * for changes to the default SharedPreferences and restores the saved appearance; onPause removes
 * the registration.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 *310. Mambo Mwari Imi
 */
public class MamboMwariImiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root. onResume and onSharedPreferenceChanged pass it to ScreenAppearanceHelper,
     * which needs onCreateView to have set it.
     */
    private View view;
    /**
     * Plain lyrics for the clipboard and sharing; styling exists only on the builder made from it.
     */
    private String hymnLyrics;

    public MamboMwariImiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not attached here; the fragment framework adds the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // 310. Mambo Mwari Imi
        hymnLyrics = "310. Mambo Mwari Imi \u2013 A. Chikomo\n\n"+

                "M: S/A Mambo Mwarii imi Mwarii\n\n" +

                "V: S/A Mwari Mambo imi Mwarii muno\n" +
                "ukuru hwazvose mabasa enyu makuru\n\n" +

                "B: Mwarii Mwari Mambo imi Mwarii muno\n" +
                "ukuru hwazvose mabasa enyu makuruu\n\n" +

                "Madetembo:\n\n" +

                "1. Mweya wangu rumbidza Mwari, mukati\n" +
                "mangu mose rumbidza zita rake sande\n\n" +

                "2. Mweya wangu rumbidza Mwari,\n" +
                "usakanganwa wakaitirwa naye zvakanaka\n\n" +

                "Chorus:\n\n" +

                "All: Mwari ndiye rudo netsitsi \n" +
                "anokoka kutsamwa azere norudo\n";


        //Bold title, italic composer, enlarged heading line
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "310. Mambo Mwari Imi" is 20 characters, so bold covers 0–20. After " – " at 20–22, "A.
        // Chikomo" is 10 characters and spans 23–33.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 33, the first newline, so the heading line is enlarged as a whole.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicise the verses heading and the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 210, 222, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index is fixed. setSpan throws IndexOutOfBoundsException if it exceeds
        // hymnLyrics.length(), so recount both numbers whenever the text before or within the
        // chorus changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 368, 438, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set lyrics to a Text view
        lyricsContainer.setText(spannableStringBuilder);

        // Without a movement method, the TextView would not scroll text that overflows its height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register context menu...
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated anew each time a long press opens the menu on the registered lyrics view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true stops further handling; unmatched ids fall through to super.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            // Shares the unstyled string, not the spanned text shown on screen.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Lets the helper restyle the page for the specific key that changed while the fragment is
        // resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored settings each time the page returns to the foreground, covering
        // changes made while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removing the listener here keeps preference callbacks, and their requireContext call,
        // limited to the resumed period.
        super.onPause();
        //Unregister Preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
