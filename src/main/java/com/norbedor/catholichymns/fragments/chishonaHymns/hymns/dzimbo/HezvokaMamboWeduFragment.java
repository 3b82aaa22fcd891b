/*
 * Presents a single hymn as styled, scrollable text and adds a long-press menu that copies or
 * shares it. onCreateView inflates the page, sets the spanned text and saves the root view and raw
 * lyrics into fields. The menu handlers read the lyrics, and the preference callbacks pass the
 * saved view to ScreenAppearanceHelper. Listening for preference changes starts in onResume and
 * stops in onPause, and onResume also reapplies the stored appearance.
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

public class HezvokaMamboWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The inflated root kept for ScreenAppearanceHelper; it is set in onCreateView and is null
     * before it.
     */
    private View view;

    /**
     * Raw lyrics used by the copy and share actions; they carry none of the spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hard-coded span offsets below index into this string, so any edit ahead of or inside a
        // range moves the styled region.
        hymnLyrics = "105. Hezvoka Mambo Wedu – J. S. Maphosa\n" +
                "\n" +
                "M: Hezvoka Mambo wedu\n" +
                "\n" +
                "V: S/A: Hezvoka Mambo wedu Yesu \n" +
                "makatuma vapostori kuti vave \n" +
                "vafudzi sarudzai vamwe mukati medu\n" +
                "\n" +
                "B: --- Mambo wedu Yesu mufudzi \n" +
                "wakanaka makatuma vafudzi \n" +
                "vavanhu vamwe mukati medu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munoisvo kwazvo nokuzvipira paatari \n" +
                "zuva nezuva kuti vanhu vaponeswe. \n" +
                "\n" +
                "2. Tinochema kunemi Mambowe-e Mambowe-e \n" +
                "ipaiwo vana vedu shungu sedzenyu. \n" +
                "\n" +
                "3. Nemwoyo sewenyu wokuzvipira \n" +
                "kuti vanhu vaponeswe. \n" +
                "\n" +
                "4. Danai vazhinji vagozvipira kushandira \n" +
                "Kirike renyu savanna venyu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Tinokumbira --- vanakomana \n" +
                "navasikana vane mwoyo mukuru noushingi \n" +
                "\n" +
                "B: --- Mudanewo --- navasikana \n" +
                "--- mukuru noushingi\n";
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD); // Span to make text bold
        final StyleSpan styleSpanItalic = new StyleSpan(Typeface.ITALIC); // Span to make text italic
        final RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // Span to increase text size

        // Bold 0 to 23 is "105. Hezvoka Mambo Wedu". The " – " is at 23 to 25, so the italic 26 to
        // 39 covers the thirteen characters after it. Size 0 to 39 covers the first line without
        // its newline.
        sb.setSpan(styleSpanBold, 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(styleSpanItalic, 26, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(sizeSpan, 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A new StyleSpan per range, since re-setting styleSpanItalic would move it off 26 to 39.
        // setSpan throws if 677 passes the end of the text.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 247, 259, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 542, 677, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);
        // Lets the TextView scroll the lyrics itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Required for long press to open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer); // Register the lyrics view for the floating context menu

        return view;
    }

    /**
     * Method to give context menu items in the fragment
     *
     * @param menu The menu to add items to
     * @param v    The view the context menu should be attached to
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Puts the floating_context_menu items into the menu; copy_hymn and share_hymn are handled
        // in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * True means the item was handled here; ids other than the two matched ones are passed to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Active only between onResume and onPause; the changed key and the stored view go to the
     * helper for the update.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this); // Register a change listener
        // Restores the saved look on each resume, making up for any changes missed while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the registration in onResume, so no callback arrives while the fragment is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // Unregister the change listener
    }
}
