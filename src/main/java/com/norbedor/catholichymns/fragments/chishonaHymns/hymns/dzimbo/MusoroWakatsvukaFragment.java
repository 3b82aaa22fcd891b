/*
 * Displays a single Chishona hymn as styled, scrollable text and offers copy and share actions
 * from a long-press menu. onCreateView stores the inflated view and the raw lyrics in fields, and
 * the later callbacks depend on both. The fragment listens for preference changes from onResume to
 * onPause, and each resume hands the view to the appearance helper's restore step first.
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

public class MusoroWakatsvukaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, reused by the appearance helper after onCreateView has finished.
     */
    private View view;
    /**
     * Plain lyric text without spans. This is what the copy and share actions receive.
     */
    private String hymnLyrics;

    public MusoroWakatsvukaFragment() {
        //Empty constructor required for Fragment Subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "496. Musoro Wakatsvuka – B. T. Zvikomo\n" +
                "\n" +
                "M: Musoro-ho, musoro wakatsvuka\n" +
                "Musoro wakatsvuka\n" +
                "\n" +
                "V: S/A: Musoro wakatsvuka neropa – musoro \n" +
                "wakatsvuka maronda – wakagadzwa nendaza yeminzwa\n" +
                "\n" +
                "B: Musoro wakatsvuka neropa – wakatsvuka-ha \n" +
                "maronda wakagadzwa nendaza yeminzwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ropa rose rabuda pamuviri wose unorwadziwa \n" +
                "kwazvo pam’sana pavanhu \n" +
                "\n" +
                "2. Runako rwakapera namaronda chete munogara \n" +
                "pamuti saishe wembavha \n" +
                "\n" +
                "3. O’mwana mumwe chete waMwari mukuru \n" +
                "munozvidzwa navanhu munonyombwa navo\n" +
                "\n" +
                "4. Ari pameso chido chinotitarisa – \n" +
                "muromo wonamata --- Baba varegerere \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Musoro wakarwadziwa-a, womwana waMwari, \n" +
                "wandiri kukwazisa-a, nemisodzi nemisodzi yangu\n" +
                "\n" +
                "B: Musoro wakarwadziwa-a, womwana waMwarihi, \n" +
                "wandiri kukwazisa-a, nemisodzi misodzi yangu\n";
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Span ends are exclusive indexes into hymnLyrics. "496. " (5) plus "Musoro Wakatsvuka"
        // (17) gives 0 to 22, which bolds the number and title. Any edit to the text moves the
        // ranges after it, and an end past the string's length makes setSpan throw.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 22,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indexes 22 to 24 are the space, dash and space, so "B. T. Zvikomo", 13 characters, runs
        // from 25 to 38.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 25, 38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, excluding its newline, relative to the view's text size,
        // so the title keeps its proportion when the reader changes the size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the start of the string, so lengthening or shortening any earlier line
        // shifts this range and the one below.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 265, 277,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The largest end here is 767, which has to stay within the lyric string.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 573, 767,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsView.setText(spannable);
        // Scrolling is handled inside the TextView itself, for lyrics longer than the visible
        // area.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Uses the activity's menu inflater. The copy_hymn and share_hymn ids in this menu are
        // matched below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both matched actions return true to mark the selection as consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids fall back to the Fragment default, which returns false.
        return super.onContextItemSelected(item);
    }

    //Method automatically runs when any of the preferences change value.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while the listener is registered, so the fragment is attached and view is
        // non-null from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Register to be notified of changes to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs after every resume, because no preference changes were delivered while the fragment
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so no preference callback calls requireContext
        // once the fragment has left the resumed state.
        super.onPause();
        //Stop listening for preference changes while paused
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
