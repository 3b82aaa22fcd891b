/*
 * Displays one hymn's lyrics with styled sections in a scrolling text view and offers copy and
 * share through a long-press menu. onCreateView stores the lyrics string and the inflated view,
 * and later callbacks read both. The context-menu handlers send the plain lyrics. A
 * shared-preference listener, active only between onResume and onPause, restyles the stored view
 * through the appearance helper.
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

public class BandlaLabakholwayoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stored root view that the appearance helper restyles from both the preference callback and
     * onResume.
     */
    private View view;
    /**
     * Lyrics as plain text, reused by the copy and share actions without any formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment host attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "423. Bandla Labakholwayo (194)\n\n" +
                "1. Bandla labakholwayo, \n" +
                "Mzimba woMsindisi! \n" +
                "Culanini izingoma, \n" +
                "limdumis’uJesu. \n\n" +
                "Chorus: Adunyis’uJesu Kristu, \n" +
                "ophakathi kwethu! \n" +
                "Njengoba wasithembisa. \n" +
                "Adunyis’uJesu! \n\n" +
                "2. Ngumlayo wakhe uJesu, \n" +
                "othi simanyane: \n" +
                "sibe loMalusi munye, \n" +
                "sibe mhlambi munye. \n\n" +
                "3. Wakhuleka wathi: \n" +
                "Baba, babe munye labo, \n" +
                "njengoba lathi simunye, \n" +
                "kanjaloke labo. \n\n" +
                "4. Nanko umlayo omutsha, \n" +
                "owokuthandana: \n" +
                "umhlaba uze umazi \n" +
                "uMsindis’uJesu. \n\n" +
                "R. Khumba";

        SpannableStringBuilder fullLyrics = new SpannableStringBuilder(hymnLyrics);
        // These offsets depend on the exact characters of hymnLyrics, so they must be recounted
        // after any edit. The title "423. Bandla Labakholwayo (194)" is 30 characters. The range
        // 114..206 runs from the line break just before "Chorus:" through the blank line after
        // "Adunyis’uJesu!", so it takes in all four chorus lines.
        int hymnNumberIndex = 30;
        int chorusIndex = 114;
        int chorusEndIndex = 206;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges from picking up its
        // style.
        fullLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fullLyrics.setSpan(new StyleSpan(Typeface.ITALIC), chorusIndex, chorusEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters make up the closing attribution line, and only that line is
        // italicised. Its length and this 9 must match.
        fullLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                fullLyrics.length() - 9, fullLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span stacks with the bold span on 0..30, enlarging the title to 1.3 times the base
        // size.
        fullLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(fullLyrics);
        // Gives the text view its own scrolling for lyrics longer than the screen.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Connects a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both recognised items return true to consume the event, and any other item is passed to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The fragment is resumed whenever this runs, since onPause unregisters the listener, so
        // requireContext() is backed by an attached context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume limits callbacks to the visible period. The restore that follows
        // catches any setting changed while the page was paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the listener is never left registered after
        // the page is paused.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
