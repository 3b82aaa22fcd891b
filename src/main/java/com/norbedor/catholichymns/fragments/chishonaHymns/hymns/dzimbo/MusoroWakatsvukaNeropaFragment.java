/*
 * Renders one Chishona hymn in a scrolling text view, with its title line enlarged and its number,
 * name and some later lines styled, and copies or shares the unstyled lyrics from a long-press
 * menu. The view and hymnLyrics fields, both set in onCreateView, are read by the menu and
 * preference callbacks. The preference listener is active only from onResume to onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MusoroWakatsvukaNeropaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated layout root, reused by the appearance helper after view creation.
     */
    private View view;
    /**
     * The raw text handed to copy and share. The spans are built over a separate copy.
     */
    private String hymnLyrics;

    public MusoroWakatsvukaNeropaFragment() {
        //Empty constructor required for Fragment Subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "497. Musoro Wakatsvuka Neropa – D. Chidokwe\n" +
                "\n" +
                "M: Musoro wakatsvuka neropa\n" +
                "\n" +
                "V: S/A: Musoro wakatsvuka neropa maronda, \n" +
                "musoro wakagadzwa nendaza yeminzwa\n" +
                "\n" +
                "B: --- Wakatsvuka maronda musoro wemwana \n" +
                "waMwari nendaza yeminzwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Wandiri kukwazisa-a nemisodzi yangu\n" +
                "\n" +
                "2. Munogara pamuti saishe wembavha\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndiregerereiwo kutadza kwangu kwose ndiregerereiwo \n" +
                "\n" +
                "B: --- Kutadza kwangu kwose Baba ndiregerereiwo\n";
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Ends are exclusive. "497. " (5) plus "Musoro Wakatsvuka Neropa" (24) gives 0 to 29 in
        // bold. Editing the lyrics shifts later offsets, and setSpan throws if any end exceeds the
        // string length.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 29,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 29 to 31, "D. Chidokwe" is 11 characters, from 32 to
        // 43.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 32, 43,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes the title line, without its newline, at 1.3 times the TextView's text size, so it
        // follows size changes made in settings.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 43,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from index 0 of the whole string, so this range and the next depend on every
        // earlier line keeping its length.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 221, 233,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 308, 423,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsView.setText(spannable);
        // Lets the text view scroll its own content when the lyrics overflow it.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(lyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // The activity's inflater builds the menu. The copy_hymn and share_hymn items are handled
        // in onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A matched action returns true to mark the selection as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // For other ids the Fragment default returns false, leaving the selection unclaimed.
        return super.onContextItemSelected(item);
    }

    //Method automatically runs when any of the preferences change value.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only between onResume and onPause, when the fragment is attached and view is
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Register to be notified of changes to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on each resume, because changes made while paused never reached this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume, so a change arriving after detach cannot call
        // requireContext here.
        super.onPause();
        //Stop listening for preference changes while paused
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
