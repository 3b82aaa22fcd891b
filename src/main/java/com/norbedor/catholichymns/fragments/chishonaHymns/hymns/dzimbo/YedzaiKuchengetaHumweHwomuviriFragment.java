/*
 * Shows one hymn's lyrics in a scrollable text view, with the title and composer styled by
 * character-offset spans. A long press opens a context menu that copies or shares the plain text.
 * onCreateView builds the text and stores the lyrics string and the inflated view in fields that
 * the menu and preference callbacks read later. While the fragment is resumed, it listens on the
 * default shared preferences and passes each changed key, with the stored view, to
 * ScreenAppearanceHelper.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YedzaiKuchengetaHumweHwomuviriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain, unstyled lyrics, assigned in onCreateView before the context menu is registered; copy
     * and share therefore receive text without any spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so that onResume and onSharedPreferenceChanged can restyle
     * the page after onCreateView has returned.
     */
    private View view;

    public YedzaiKuchengetaHumweHwomuviriFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed so the layout gets its layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Line breaks are written as \n and blank lines as \n\n, and every span below counts
        // characters from the start of this exact string.
        hymnLyrics = "1115. Yedzai Kuchengeta Humwe Hwomuviri – P. Pise\n\n" +
                "M: Yedzai kuchengetedza humwe hwomuviri\n\n" +
                "V: S/A: Humwe hunopiwa kwamuri namweya \nmuchisungatidzwa pamwechete, \nitiranai rudo rudo muchibatsirana \nmumwe nomumwe wenyu\n\n" +
                "B: Humwe humwe chete namweya \nmuchisungatidzwa norugare, \nitiranai rudo rudo-o muchibatsirana \nmumwe nomumwe wenyu\n\n" +
                "Madetembo:\n\n" +
                "1. Kune muviri mumwe \nnokutenda kumwe chete\n\n" +
                "2. Sezvo Mwari akakudaidzai kuti \nmuve netariro imwe chete \nyakakodzera kudaidzwa kwenyu\n\n" +
                "Chorus: \n\n" +
                "S/A: Ivai vanhu vakazvirereka \nnavakativa muve noupenyu \nhwakakodzera kudaidzwa kwenyu\n\n" +
                "B: --- Ivai vanhu vakazvirereka \nvakapfava kuti muve noupenyu \nhwakakodzera kudaidzwa kwenyu\n";

        Spannable spanHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // Bold covers 0 to 39: the 6 characters of "1115. " plus the 33 of the title end at 39,
        // just before the dash.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 3-character " – " separator fills 39 to 41, so the 7-character composer name runs
        // from 42 to 49 in italics.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 42, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line to 1.3 times the text size, including the separator, which
        // stays neither bold nor italic.
        spanHymnLyrics.setSpan(new RelativeSizeSpan((float) 1.3), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets are hard-coded: adding or removing any earlier character shifts what they
        // style, and an end past the string length makes setSpan throw.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 332, 344, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 480, 671, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spanHymnLyrics);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the host activity's inflater, and requireActivity throws if the
        // fragment is not attached.
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass the plain string, so the copied or shared text carries no styling;
        // returning true marks the item as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item id falls through to the base implementation.
        return super.onContextItemSelected(item);
    }

    /**
     * Called only between onResume and onPause, the span in which this listener is registered, and
     * it relies on view having been set in onCreateView.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Change screen appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered here and removed in onPause, so settings changes reach this
        // page only while it is resumed. The restore call that follows reapplies the stored
        // appearance, because any change made while the listener was unregistered was never
        // delivered.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This unregisters the same listener object that onResume registered.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
