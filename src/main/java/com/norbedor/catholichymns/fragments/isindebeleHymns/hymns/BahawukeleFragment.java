/*
 * Shows one hymn in a scrolling text view and offers copy and share through a long-press menu. The
 * title line is bold and enlarged, and the chorus and the closing attribution are italic.
 * onCreateView builds the lyrics string once, and the menu handlers reuse it. The inflated view is
 * kept so that preference changes can restyle the page. The fragment listens for appearance
 * changes only between onResume and onPause.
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

public class BahawukeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page from the
     * preference callback and from onResume.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this plain text, so the spans added to the displayed
     * copy are not carried with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "538. Bahawukele (542)\n\n" +
                "Chorus: Bahawukele Nkosi, \n" +
                "Bahawukele, bahawukele.\n" +
                "bahawukele Nkosi, \n" +
                "bahawukele. \n" +
                "Bahawukele Kristu, \n" +
                "bahawukele, bahawukele,\n" +
                "bahawukele, Kristu, \n" +
                "bahawukele. \n\n" +
                "1. Nkulunkulu Yise, \n" +
                "wasezulwini. \n" +
                "Bahawukele Nkosi, \n" +
                "bahawukele. \n" +
                "Nkulunkulu Ndodana, \n" +
                "Msindisi womhlaba, \n" +
                "bahawukele Kristu, \n" +
                "bahawukele. \n\n" +
                "2. Nkulunkulu Moya, \n" +
                "Moya oNgcwele, \n" +
                "bahawukele Nkosi, \n" +
                "bahawukele. \n" +
                "Buthathu obuNgcwele, \n" +
                "obunguNkulunkulu,\n" +
                "uNkulunkulu munye, \n" +
                "bahawukele. \n\n" +
                "3. Abaleleyo, belethemba, \n" +
                "ithemba lokuvuka, \n" +
                "bevukela eNkosini. \n" +
                "Susa kibo, \n" +
                "konke okubi,\n" +
                "leyez’elisithayo, \n" +
                "bavukele eNkosini.\n\n" +
                "P. Zondiwe";

        SpannableStringBuilder fullLyrics = new SpannableStringBuilder(hymnLyrics);
        // These are hard-coded character offsets into hymnLyrics, so any edit to the text means
        // recounting them. The title "538. Bahawukele (542)" is 21 characters, so 0..21 is exactly
        // the title line. Offset 23 skips the two newlines to the start of "Chorus:", and 183 ends
        // after the chorus's final "bahawukele. ", just before the blank line.
        int hymnNumberIndex = 21;
        int chorusIndex = 23;
        int chorusEndIndex = 183;
        // Exclusive-exclusive flags stop a span from growing over text inserted at either of its
        // ends.
        fullLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fullLyrics.setSpan(new StyleSpan(Typeface.ITALIC), chorusIndex, chorusEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are the closing attribution line, so only that line turns italic.
        // If the attribution's length changes, the 10 must change with it.
        fullLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                fullLyrics.length() - 10, fullLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This second span on the same 0..21 range stacks with the bold one, making the title both
        // bold and 1.3 times the base size.
        fullLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(fullLyrics);
        // Lets the text view scroll its own content when the lyrics are taller than the screen.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration, a long press on the lyrics would never open the copy and
        // share menu inflated in onCreateContextMenu.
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
        // Returning true marks the selection as handled. Any other item falls through to the
        // default handling, which decides the result.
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
        // The listener is removed in onPause, so this runs only while the fragment is resumed and
        // attached, and requireContext() has a context to return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks only arrive between this registration and onPause. The restore call right
        // after it applies any setting changed while the page was paused, because those changes
        // produced no callback.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
