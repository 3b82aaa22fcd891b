/*
 * Presents hymn 555 as scrollable lyrics with a styled title and italic passages, and offers copy
 * and share from a long-press menu. onCreateView inflates the common hymn layout and fills its
 * text view with the lyrics. Spans are set at fixed character offsets into that string. The plain
 * string is kept for the menu actions, and the root view is kept for the appearance helper. The
 * helper is called on every resume and, through the preference listener registered only while
 * resumed, on each settings change.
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

public class MwariBabaVedu4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, read later by the preference callback and onResume; it is null
     * until then.
     */
    private View view;
    /**
     * The lyrics without spans; copy and share use this string.
     */
    private String hymnLyrics;

    /**
     * Public no-argument constructor, needed so the framework can re-create the fragment.
     */
    public MwariBabaVedu4Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count characters of this literal, with each \n and the dash as one char
        // each; editing earlier text shifts every later range.
        hymnLyrics = "555. Mwari Baba Vedu – J. K. Dzingai\n" +
                "\n" + "M: S/A: Mwari Baba vedu\n" +
                "\n" + "V: S/A: Tinotendera kuti hupenyu \n" +
                "husingaperi kukuzivai imi moga Mwari \n" +
                "--- imi Mwari wechokwadii --- naiye wamakatuma\n" +
                "\n" + "T/B: Tinotendera kuti hupenyu \n" +
                "husingaperi kukuzivai imi moga --- \n" +
                "Mwari --- wechokwadi naiye --- wamakatuma.\n" +
                "\n" + "Part 2:\n" +
                "\n" + "M: Tibatsireiwo\n" +
                "\n" + "Madetembo:\n" +
                "\n" + "1. Tibatsirei kuti tizive kuti munesu.\n" +
                "\n" + "2. Tiiteiwo midziyo yenyu yorugare.\n" +
                "\n" + "3. Tiiteiwo vateveri venyu saMaria Musande.\n" +
                "\n" + "4. Itai kuti tizvipire kwamuri.\n" +
                "\n" + "Chorus:\n" +
                "\n" + "All: Tibatsire-i kuti tigadzi-rire \n" +
                "mhemberero inotiyeuchidza kuzvarwa \n" +
                "kwaYesu zviuru zviviri zvamakore apfuura\n";

        SpannableStringBuilder lyricsStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "555. Mwari Baba Vedu" is 20 chars, giving bold 0–20; " – " is 20–22, then the 13-char
        // "J. K. Dzingai" is italic at 23–36.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line, 0–36, by 1.3, stopping before its newline; EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge unstyled.
        lyricsStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets into the rest of the lyrics; an end beyond the string's length makes
        // setSpan throw IndexOutOfBoundsException.
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 292, 301, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 320, 332, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 486, 609, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(lyricsStringBuilder);
        // Lets the lyrics scroll inside the text view itself.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the host activity's inflater; requireActivity throws IllegalStateException when the
        // fragment is detached.
        MenuInflater menuInflater  = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share is done, and defers any other item to the superclass.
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
        // Receives each changed key while registered and forwards it with the stored view to the
        // helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Change fragment appearance based on settings preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look on each resume, picking up changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
