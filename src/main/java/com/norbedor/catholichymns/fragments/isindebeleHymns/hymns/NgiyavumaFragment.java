/*
 * Displays the lyrics of a single hymn whose chorus is written out once and then repeated as short
 * "Chorus:..." markers, with the title bold and enlarged and the chorus parts in italics.
 * onCreateView builds the text, attaches spans at fixed character offsets and keeps the root view
 * and the plain lyrics in fields. A long-press menu copies or shares the plain lyrics through
 * Common. Appearance follows the default shared preferences: settings are restored on resume and
 * changes are applied live until pause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class NgiyavumaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for ScreenAppearanceHelper; it is set in onCreateView and read in the
     * preference callbacks.
     */
    private View view;
    /**
     * Unstyled lyrics used by copy and share; the spans live only in the builder shown on screen.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView lyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "195. Ngiyavuma" +
                        "\n\nChorus: Ngiyavuma, ngiyavuma, \nngiyavuma ngecala lami.  (2x) " +
                        "\n\n1. Ngiyavuma kuNkulunkulu \nuMninimandla onke, " +
                        "\nngiyavuma ngecala lami. " +
                        "\n\n2. Lakini bazalwane ukuthi \nngonile kakhulu \nngokucabanga... " +
                        "\n\n3. Langokukhuluma langokwenza \nlangephutha... " +
                        "\n\n4. Ngecala lami, ngecala lami, \nngecala lami " +
                        "\nelinzima kakhulu sibili... " +
                        "\n\nChorus:... " +
                        "\n\n5. Ngakho-ke ngiyancenga uMariya " +
                        "\nobusisiweyo, \noliVirigo kokuphela... " +
                        "\n\n6. Lezithunywa zonke \nzasezulwini... \nlabangcwele bonke... " +
                        "\n\n7. Lani bazalwane ukuba \nlingikhulekele eNkosini \nuNkulunkulu wethu... " +
                        "\n\nChorus:...";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold 0 to 14 is the title "195. Ngiyavuma", 5 + 9 characters; the two newlines at 14 and
        // 15 stay plain.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic from 16 starts the opening chorus, which is 61 characters long and ends at 77, so
        // the end offset 78 also takes in the newline that follows.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                16, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 338 to 348 fall on the "Chorus:..." marker after verse 4; like the other fixed
        // offsets, they stay correct only while every character before them is unchanged.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                338, 348, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, the last 10 characters are the closing "Chorus:...", so this span
        // keeps its place when earlier text changes length.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                stringBuilder.length() - 10, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 14-character title to 1.3 times the base size, scaling with any size
        // set later.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(stringBuilder);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu for the lyrics view only.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy and share so the event is consumed; other item ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    // Appearance related methods

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The changed key s is passed through, so the helper can restyle only the affected aspect
        // of the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is undone in onPause, keeping live updates limited to the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restoring on every resume covers settings changed while this fragment was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
