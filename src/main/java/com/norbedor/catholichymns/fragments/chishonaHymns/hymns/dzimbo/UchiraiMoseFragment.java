/*
 * Displays a hymn's lyrics as scrollable text with a bold title, an italic name after the dash, a
 * larger first line and two more italic ranges, all placed by fixed character offsets. The raw
 * lyrics string is kept in a field so the long-press menu can copy or share it unstyled. The
 * fragment listens for default preference changes only between onResume and onPause, and the
 * shared appearance helper restyles the stored root view in response.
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

public class UchiraiMoseFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root layout held for the appearance helper; set in onCreateView.
     */
    private View view;
    /**
     * Lyrics without spans, read by the copy and share menu actions.
     */
    private String hymnLyrics;

    public UchiraiMoseFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the shared layout detached from the container, then attaches styled text, scrolling
     * and the context menu to its TextView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView lyricsHeading = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets in the setSpan calls index into this literal, so changing the text means
        // recounting them.
        hymnLyrics = "991. Uchirai Mose – J. Tafara\n" +
                "\n" +
                "M: Uchirai Mose---- Mose\n" +
                "\n" +
                "V: All: Mambo akwira kudenga \n" +
                "uchirai mose Mambo Alleluya \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzirai Mwari, imi nyika \n" +
                "dzose murumbidze zita rake \n" +
                "\n" +
                "2. Rumbidzai mbiri yake nokuti akatipa rupenyu\n" +
                "\n" +
                "3. Imbirai Mwari nziyo dzokurumbidza \n" +
                "nokuti Mwari ndiye Mambo wedu\n" +
                "\n" +
                " 4. Iye akamuka muvafi ndiye akatifira pachipiyaniso\n" +
                "\n" +
                "5. Vakudziwe Baba noMwanakomana naMweya Musande\n" +
                "\n" +
                "6. Sezvakanga zviri pakutanga nazvino nakare kose\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "All: Uchirai --- Mambo --- Mambo Alleluya\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // [0, 17) covers "991. " (5) and "Uchirai Mose" (12).
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, 0 + 17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // End is 20 + 29 - 20 = 29, italicising [20, 29), the 9 characters after " – " at 17 to
        // 19.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                20, 20 + 29 - 20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Enlarges the whole title line, stopping at its newline at index 29.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 0 + 29,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // [115, 127) starts at the newline ending the "V:" section and takes in the blank line and
        // "Madetembo:", which ends at 126.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                115, 115 + 127 - 115,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Ends at 514, which must not exceed the string length or setSpan throws.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                461, 461 + 514 - 461,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        lyricsHeading.setText(spannable);
        // Makes long lyrics scrollable inside the TextView.
        lyricsHeading.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press calls onCreateContextMenu.
        registerForContextMenu(lyricsHeading);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries from the shared menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both use the plain string field, so the styling spans are dropped.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unhandled ids go to the superclass, which does not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the change with the stored view so only the relevant appearance setting is
        // updated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look on every resume, because updates made while paused were not
        // received.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so a paused fragment no longer reacts to preference edits.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
