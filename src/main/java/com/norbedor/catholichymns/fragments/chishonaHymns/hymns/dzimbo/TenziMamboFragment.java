/*
 * Displays one short fixed hymn with a bold, enlarged heading and italic ranges placed by fixed
 * offsets. The text scrolls, and copy and share sit in a context menu. The root view and plain
 * lyrics move from onCreateView into fields for the later callbacks. Appearance is handed to
 * ScreenAppearanceHelper on each resume and on preference changes while resumed.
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

public class TenziMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView; the appearance calls need it.
     */
    private View view;
    /**
     * Plain text for copy and share.
     */
    private String hymnLyrics;

    /**
     * Kept public with no arguments so the fragment can be recreated.
     */
    public TenziMamboFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "932. Tenzi Mambo – Zari\n\n" +
                "M: Tenzi Ma-mbo\n\n" +
                "V: All: Regai kunditsiura makatsamwa \nmusandirange mune hasha dze-nyu \n\n" +
                "Madetembo:\n\n" +
                "1. Nokuti miseve yenyu yakandibaya\n\n" +
                "2. Ruoko rwenyu rwakanditsikirira\n\n" +
                "3. Hamuchina ukukutu mumuviri wangu\n\n" +
                "4. Hamuchina upenyu mumapfupa angu\n\n" +
                "Chorus:\n\n" +
                "All: Musandirange mune hasha dze-nyu\n";

        SpannableStringBuilder SS = new SpannableStringBuilder(hymnLyrics);
        // Exclusive ends: 0 to 16 is "932. Tenzi Mambo", 16 to 19 is the " – " separator, and 19
        // to 23 is the four characters after it.
        SS.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 19, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is relative to the TextView, so 16sp becomes 20.8sp for the heading line.
        SS.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 113, 125, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges from 113 onward are hand-counted against hymnLyrics. setSpan throws if an end
        // passes the text length, so shortening the lyrics needs a recount.
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 269, 316, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsContainer.setText(SS);
        // Lets the TextView scroll its own content.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register a context menu to be shown for the given view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items come from a shared resource, and their ids are checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognized ids fall to the base Fragment, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only runs while registered, so the fragment is attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Follows registration on every resume, since changes made while paused were never
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    //Called when the Fragment is no longer resumed and no longer needs to listen for changes
    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
