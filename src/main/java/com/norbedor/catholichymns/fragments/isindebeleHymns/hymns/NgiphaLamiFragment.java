/*
 * Shows one Isindebele hymn that opens with a chorus, as scrollable text with a styled title, an
 * italic chorus and an italic credit line, plus a long-press menu to copy or share it.
 * onCreateView keeps the plain lyrics and the root view in fields; the spans go on a separate
 * builder, so copy and share send unstyled text. The fragment listens to the default shared
 * preferences only from onResume to onPause. It also reapplies the stored appearance through
 * ScreenAppearanceHelper on each resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import org.jetbrains.annotations.NotNull;

public class NgiphaLamiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 22 characters and the two newlines after it sit at 22 and 23, so the chorus
        // starts at 24; the spans below depend on these counts.
        hymnLyrics = "451. Ngipha Lami (214)\n\n" +
                "Chorus: Ngipha lami, \n" +
                "ngipha lami, \n" +
                "igrasiya lakho, \n" +
                "O! Nkosi, \n" +
                "lingisize lingilungise. \n\n" +
                "1. Ngiyawucelela O! Nkosi, \n" +
                "umphefumulo wami, \n" +
                "ukuba usindiswe. \n\n" +
                "2. Ngiyakuvuma ukuba \n" +
                "ngibuthakathaka, \n" +
                "Mdali wami Somandla. \n\n" +
                "3. Ngikhokhele Jesu wami \n" +
                "endleleni zonke, \n" +
                "ngihambe ngobungcwele. \n\n" +
                "4. Ngithumela, ngothando, \n" +
                "uMoya oNgcwele, \n" +
                "angiphe imfundiso. \n\n" +
                "5. Ngihlambulula ngilungele \n" +
                "ukutshiy’umhlaba, \n" +
                "ngiye ezulwini. \n\n" +
                "B. Ncube";

        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds 0 to 22: "451." is 4, " Ngipha Lami" reaches 16, and " (214)" ends at 22.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                22,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicises the five-line chorus: its lines take 22, 14, 17, 11 and 25 characters
        // including the trailing space and newline, so 24 + 89 = 113 ends right after the newline
        // of its last line. Editing the title or chorus means recounting.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                24,
                113,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The last eight characters are exactly the credit line; counting from length() keeps this
        // span correct if the verses change.
        hymnLyricsSpannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnLyricsSpannableStringBuilder.length() - 8,
                hymnLyricsSpannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Enlarges the same title range as the bold span to 1.3 times.
        hymnLyricsSpannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                22,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        hymnLyricsContainer.setText(hymnLyricsSpannableStringBuilder);
        // Lets the TextView scroll its own content so all five verses can be reached.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Needed for onCreateContextMenu to be called on a long press of the lyrics.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Plain lyrics for copy and share; null before onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view reused by onResume and the preference callback.
     */
    private View view;

    @Override
    public void onCreateContextMenu(@NotNull ContextMenu menu, @NotNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from floating_context_menu; copy_hymn and share_hymn are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NotNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to the Fragment default, which leaves the selection unconsumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, that is while resumed, so requireContext() finds the
        // fragment attached and the view field set.
        ScreenAppearanceHelper
                .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies appearance on every resume because changes made while paused did not reach the
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so no callbacks arrive after pause.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
