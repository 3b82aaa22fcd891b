/*
 * Renders hymn 950 in a scrollable TextView, styling the title, author and two later ranges with
 * spans at fixed character positions. The plain text is kept for the long-press menu, which copies
 * or shares it. The inflated root is retained so shared-preference changes can restyle it; the
 * listener is attached in onResume and detached in onPause, and every resume reapplies the saved
 * appearance first.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * hymns 950
 */
public class TikafaPamweNaKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Layout root kept for later appearance updates by ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Unspanned copy of the lyrics for the copy and share items.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot false: the fragment manager attaches the view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets used by setSpan are counted into this exact string.
        String hymn = "950. Tikafa Pamwe NaKristo – F. Gora\n" +
                "\n" +
                "M: Tikafa pamwe naKristo\n" +
                "\n" +
                "V: S/A: Kana tikafa pamwe \n" +
                "naKristo isu tichararama naye\n" +
                "\n" +
                "B: --- Tikafa pamwe naKristo \n" +
                "tichazorarama naye\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Handingakusii zvenyu muri nherera \n" +
                "\n" +
                "2. Ndinoenda ndichadzoka kwamuri\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Hongu tikafa naye tichazorarama naye\n";
        hymnLyrics = hymn;

        Spannable spannable = new SpannableStringBuilder(hymn);

        // "950. " plus "Tikafa Pamwe NaKristo" ends at index 25, so 0 to 26 bolds the number and
        // title.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " occupies 26 to 28, so the italic author "F. Gora" runs 29 to 35, stopping before
        // the newline at 36.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 29, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the entire first line, 0 to 36, by 1.3.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic ranges of 12 and 52 characters; shortening the text below an end offset makes
        // setSpan throw.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 171, 183, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 256, 308, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Allows dragging to scroll the lyrics.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Adds the copy_hymn and share_hymn items handled in onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true after either action so no other handler sees the click.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Other ids go to the superclass.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Active only between onResume and onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attached here, detached in onPause, so only a resumed fragment reacts.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Catches up on preference changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the registration made in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
