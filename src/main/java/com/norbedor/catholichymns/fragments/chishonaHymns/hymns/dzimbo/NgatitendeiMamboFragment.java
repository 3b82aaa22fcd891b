/*
 * Shows one hymn's lyrics in a scrollable TextView, with the title line bold and enlarged, the
 * credit italic and the verse heading italic, all by fixed character offsets. The long-press menu
 * copies or shares the plain lyric string through Common. The root view saved in onCreateView is
 * what ScreenAppearanceHelper restyles, both on each preference change while resumed and on each
 * resume.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NgatitendeiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unspanned lyrics filled by onCreateView, read by the copy and share menu actions.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by the appearance helper after the view is built.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the returned root to container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below use absolute character offsets into this string, so changing an earlier
        // line moves every later styled range.
        hymnLyrics = "810. Ngatitendei Mambo – L. Mhlanga\n" +
                "\n" +
                "M: Ngatitendei Mambo \n" +
                "\n" +
                "V: S: Ngatitendei Mambo Mwari wedu \n" +
                "ngatitendei Mwari Mambo Mwari wedu\n" +
                "\n" +
                "B: Mambo Mwari wedu-u ngatitendei \n" +
                "ngatitendei Mwari Mambo Mwari wedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ko ndichavigireiko Mwarii pamusoro \n" +
                "pezvikomborero zvake zvose \n" +
                "\n" +
                "2. Ndichasimudza mukombe woruponeso \n" +
                "ndichadana zita raMambo \n" +
                "\n" +
                "3. Ndichapira Mwari mhiko dzangu \n" +
                "ndichazviita pamberi pavanhu vake vose \n" +
                "\n" +
                "4. Haiwa ndiri muranda wenyu-u \n" +
                "makasunungura misungo yangu \n" +
                "\n" +
                "5. Saizvozvo ndinoimba pamberi \n" +
                "paMwari ndichifamba nomufaro\n" +
                "\n" +
                "6. Ndiri musangano rake \n" +
                "ndakasarudzwa naye\n";

        Spannable hymnsTitle = new SpannableStringBuilder(hymnLyrics);

        // 0 to 22 is "810. Ngatitendei Mambo": 5 characters of number, 11 for "Ngatitendei" and 6
        // for " Mambo".
        hymnsTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // "L. Mhlanga" has 10 characters, so after the separator at 22 to 24 it occupies 25 to 34,
        // and 35 is the first newline.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 25, 35, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The first line, 0 to 35, is drawn 1.3 times larger.
        hymnsTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The title line, blank line, M: line (37 to 58), V: lines (60 to 130) and B: lines (132
        // to 201) place a newline at 202 and "Madetembo:" at 203 to 212. So this 12-character
        // range italicises that heading with its surrounding newlines.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 202, 214, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Spans go to the TextView only; copy and share still use hymnLyrics.
        hymnLyricsTV.setText(hymnsTitle);

        // The TextView scrolls its own content, needed because the verses can exceed the screen.
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTV);

        return view;
    }

    /**
     * Supplies the copy and share items from floating_context_menu on every long press.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share consume the event with true, and all other ids get the Fragment default
     * result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Relays every key to the helper with the saved view, and only fires between onResume and
     * onPause, so requireContext() is attached.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration is undone in onPause, so the listener is active only while the page is in
        // front.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // Catches up on any preference changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume so the listener never outlives the resumed state.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
