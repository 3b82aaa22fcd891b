/*
 * Presents one hymn. onCreateView inflates the shared hymn layout and sets a bold, italic and
 * enlarged version of the lyrics in its TextView, which scrolls and has a long-press menu whose
 * copy and share actions use the plain hymnLyrics string. Between onResume and onPause the
 * fragment forwards default SharedPreferences changes, with its root view, to
 * ScreenAppearanceHelper. Each resume also reapplies the saved appearance.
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
import android.view.MenuInflater;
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

public class NdidavireiRudziRwanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics used by copy and share.
     */
    private String hymnLyrics;
    /**
     * Root of the page, reused by the appearance helper after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Initialize view for lyrics.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics.
        hymnLyrics = "705. Ndidavirei Rudzi Rwangu – Br. S. Tanyawiri\n\n" +
                "M: Ndidavirei rudzi rwangu\n\n" +
                "V: All: Ndakakuitirai chiikoo, \nvanhu vorudzi rwangu vorudzi rwangu \n" +
                "ndidavirei rudzi rwaangu, \nrudzi rwangu ndidavirei\n\n" +
                "Madetembo:\n\n" +
                "1. Nokuti ndakakubudisa munyika yeIjipti \n\n" +
                "2. Wakagadzirira muponesi wako chipiyaniso \n\n" +
                "3. Pamusoro pako ndakaranga Ijipti namatangwe ayo \n\n" +
                "4. Asi iwe wakandipura nokundiramba\n\n";

        // Format lyrics.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "705. " plus the three title words with spaces makes 28 characters, so 0..28 bolds the
        // number and title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The composer credit starts at 31, after " – " at 28..30, and runs 16 characters to 47,
        // the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole heading, 0..47, to 1.3 times, across both the bold and the italic part.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This is the only body span, and its offsets are fixed. Edits to earlier text move what
        // it covers, and an end beyond the string length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 197, 209, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Passing the builder keeps the styling that a plain string would lose.
        lyricsContainer.setText(spannableStringBuilder);

        // Make lyrics container scrollable.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Set up a floating context menu on hymn lyrics text view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    //-----------------Floating Context menu------------------------------------------
    // Create menu to display when user long press on the lyrics.
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The inflated entries include the copy_hymn and share_hymn ids checked below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only these two ids are consumed; others go to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            // Shares the unstyled lyrics.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Needs the view from onCreateView; fires only while the fragment is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with onPause, so listening covers only the resumed period.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Brings in any settings changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
