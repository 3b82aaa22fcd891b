/*
 * Renders one hymn as a scrollable page with spans marking its heading and credit, and offers copy
 * and share through a context menu. onCreateView creates the text and view. onContextItemSelected
 * sends the raw lyrics to Common. onResume and onPause bracket the period during which preference
 * changes reach ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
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

public class YesuAkatiKuvadzidziVake2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, reused after creation by the appearance helper calls.
     */
    private View view;
    /**
     * Raw lyrics string used by the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span ranges below are char positions in this literal. The credit's parentheses and
        // suffix count toward them.
        hymnLyrics = "1128. Yesu Akati Kuvadzidzi Vake – Sr. Rutendo Manyonga (HLMC)\n" +
                "\n" +
                "M: Yesu akati kuvadzidzi vake\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S/A: Endai munoparidzira \n" +
                "vanhu kuti ushe hwokudenga \n" +
                "hwava pedyo \n" +
                "\n" +
                "B: Endai --- paridzira \n" +
                "--- kuti ushe hwava pedyo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imi rapayi vanorwara \n" +
                "muchimutsa vakafa rapayi \n" +
                "vana maperembudzi\n" +
                "muchidzinga mashavi\n" +
                "\n" +
                "2. Musaende muine ndarama \n" +
                "kana nesirivha kana nemari \n" +
                "zvayo muhomwe dzenyu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // The bold end of 32 is "1128. " (6) plus "Yesu Akati Kuvadzidzi Vake" (26).
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic from 35 to 62 covers the full 27-char credit "Sr. Rutendo Manyonga (HLMC)", after
        // the " – " at 32–34.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3x size runs across the whole title line, ending at 62 before its newline.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 150-char italic range that starts at 94. Both ends must lie inside the string.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 94, 244, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);
        // Makes the lyrics scroll inside the TextView itself.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the TextView up to the long-press context menu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items come from floating_context_menu, whose ids are checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true. Anything else goes to the superclass.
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
        // Called only between onResume and onPause, so view is set and requireContext is valid.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register first, then restore, so the page shows current settings on return.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore the hymn page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends listening while paused, matching the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
