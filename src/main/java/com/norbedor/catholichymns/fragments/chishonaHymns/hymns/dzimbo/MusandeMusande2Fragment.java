/*
 * Shows hymn 491 as a scrollable, styled page. onCreateView builds the lyrics with bold, italic
 * and enlarged spans on the heading and places them in the shared hymn layout. A long press on the
 * lyrics opens a floating menu whose copy and share items pass the plain lyric string to Common.
 * While resumed, the fragment listens to the default SharedPreferences and passes each changed
 * key, with the stored root view, to ScreenAppearanceHelper. onCreateView must set that view
 * before onResume or any preference callback reads it.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MusandeMusande2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics; copy and share send this string, so the heading spans never leave the page.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept for the appearance helper after onCreateView returns; it
     * is null before then.
     */
    private View view;

    /**
     * The framework recreates the fragment through this constructor, so it must stay public and
     * take no arguments.
     */
    public MusandeMusande2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "491. Musande Musande – Fr. E. Ribeiro\n\n" +
                "M: S/A: Musande Musande Musande Musande\n\n" +
                "T/B: Musande musande Mambo Mwari musande\n\n" +
                "All: Denga napasi zvizere nembiri yenyu\n\n" +
                "S/A: Ngaarumbidzwe ari kumusoro (x2) ngaarumbidzwe\n\n" +
                "T/B: Ngaarumbidzwe ari kumusoro (x2)\n\n" +
                "S/A/T: Ngaakudziwe iye Mambo ngakudziwe \nngakudziwe ngakudziwe Mambo\n\n" +
                "B: Mambo anouya (x6)\n\n" +
                "S/A: Ngaarumbidzwe ari kumusoro ngaarumbidzwe \nkudenga ngaarumbidzwe ngaarumbidzwe kudenga\n\n" +
                "A/T: Ngaarumbidzwe (x2) ngarumbidzwe kudenga (x2) \nngarumbidzwe (x2) ngarumbidzwe kudenga \n\n" +
                "B: Ngarumbidzwe ngaarumbidzwe kudenga ngaarumbidzwe \nari kumusoro ngaarumbidzwe ngarumbidzwe kudenga\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are counted by hand against the heading: 0 to 20 covers "491. Musande Musande",
        // the hymn number and title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 23 to 37 covers the composer name after the dash; editing the heading means recounting
        // these ends, and an end past the text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line, dash included, to 1.3 times the text size; the two
        // newlines at 37 and 38 stay normal.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration a long press would never reach onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    //Creates context menu when TextView long pressed
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Handles context menu item clicks
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item id falls through to Fragment's default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each key changed in the default preferences while registered; the key is
        // forwarded as is.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause keeps callbacks away while the page is off
        // screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes saved while paused were not heard, so the stored appearance is reapplied on
        // every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the listener is not left registered after the
        // page leaves the screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
