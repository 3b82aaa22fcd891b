/*
 * Shows one hymn as styled, scrollable text and lets the reader copy or share it from a long-press
 * menu. onCreateView builds the lyrics string and marks ranges by character position: the title is
 * bold and enlarged, and the chorus and closing credit lines are italic. It keeps the root view
 * and the plain string in fields. The context-menu callbacks read the stored string, while the
 * preference listener and onResume hand the stored root view to ScreenAppearanceHelper. The
 * listener is added in onResume and removed in onPause, so preference changes reach the view only
 * while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class BazakudlaIlifaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept because the preference callback receives only the
     * preferences and a key, not a view; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share pass this String, not the styled builder.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "224. Bazakudla Ilifa (196)\n\n" +
                "1. Babusisiwe, Bazakudla ilifa, \n" +
                "abayanga, bazakudla ilifa, \n" +
                "emoyeni, bazakudla ilifa. \n\n" +

                "Chorus: Ngoba umbuso wezul’ungowabo. \n\n" +

                "2. Babusisiwe; abakhalayo; bazaduduzwa; \n\n" +

                "3. Babusisiwe; abamnene; bomelukulunga; \n\n" +

                "4. Babusisiwe; abalambela; bomelukulunga; \n\n" +

                "5. Babusisiwe; abalesihawu; bazahawukelwa. \n\n" +

                "(c/f Mat 5, 1-12; Luka 6, 20-23) \n" +
                "M. Majahana";

        //enable Bold and Italic Styling
        SpannableStringBuilder lyricsContainerStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "224. Bazakudla Ilifa (196)" is 26 chars, so the exclusive end 26 stops just before the
        // blank line.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 117 is where "Chorus:" starts: the 28-char title block plus verse lines of 33, 28 and 28
        // chars. 155 takes the chorus line through its trailing space and first newline, so
        // editing the title or verse 1 shifts both numbers.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 117, 155, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, the reference line is 34 chars with its newline and "M. Majahana"
        // is 11, so 46 also takes in the newline just before them.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsContainerStringBuilder.length() - 46, lyricsContainerStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0..26 range as the bold span, so only the title grows to 1.3 times the text size.
        lyricsContainerStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(lyricsContainerStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates floating_context_menu, whose copy_hymn and share_hymn ids are the ones
        // onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Returning true marks the item handled; any other id falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs only between onResume and onPause, while the fragment is attached, so
        // requireContext does not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring here covers any appearance change made while the listener was unregistered during
     * the pause.
     */
    @Override
    public void onResume() {

        super.onResume();

        //get Default Shared Preferences Instance and set the OnSharedPreferenceChangeListener Instance
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore Screen Appearance changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        //unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
