/*
 * Shows a single hymn as styled, scrollable text. onCreateView inflates the shared hymn layout and
 * builds a SpannableStringBuilder from a fixed lyrics string. It marks a bold, enlarged heading,
 * an italic chorus and an italic credit line, then registers the text for a copy/share context
 * menu. The stored view and lyrics fields connect creation to the later callbacks. While resumed,
 * the fragment acts as a SharedPreferences listener and passes every change to
 * ScreenAppearanceHelper.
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

public class BabaNgeBizoLakheFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView. onSharedPreferenceChanged and onResume hand it to the appearance
     * helper, and both run only after the view exists.
     */
    private View view;
    /**
     * Plain text kept for the context menu; the Spannable built from it is given to the TextView,
     * while this String stays unstyled.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);

        // The layout id is shared by every hymn fragment here, so this lookup depends on
        // fragment_hymns_layout holding that TextView.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "418. Baba Ngebizo Lakhe (531)\n" +
                "\n" +
                "Chorus: Baba ngebizo lakhe, \n" +
                "uMsindisi uJesu wam’, \n" +
                "akuqinis’ukholo lwam’  (2x) \n" +
                "Njalo Baba, julisa uthando lwam’ \n" +
                "lawo amandla angilawo \n" +
                "Jesu Msindisi wam’ yiba lami. \n" +
                "\n" +
                "1. Baba Nkosi, ilizwi lakho \n" +
                "liyikuphila kwami. \n" +
                "Ngikhanyisela Baba, \n" +
                "kokuphela ngiqedisise izwi lakho. \n" +
                "\n" +
                "2. Nkos’ilizwi lakho, \n" +
                "yenza lihlale \n" +
                "lizinze phakathi kwami. \n" +
                "Mdal’ilizwi lakho, \n" +
                "yenza libe yisibane \n" +
                "endleleni yami. \n" +
                "\n" +
                "3. Baba Somandla, \n" +
                "ngibusisa ngezibusiso \n" +
                "zelizwi lakho. \n" +
                "Ngoba nguwe Baba, \n" +
                "nguwe wedwa \n" +
                "umninizibusiso zonke. \n" +
                "\n" +
                "4. Baba ngicel’isibindi, \n" +
                "amandla lothando \n" +
                "emsebenzini wakho. \n" +
                "Udum’ alube kuwe, \n" +
                "udumo kuwe Baba \n" +
                "leNdodana loMoy’oNgcwele. \n" +
                "\n" +
                "M. Chifana";

        // Every span range below counts characters of hymnLyrics. If a line is reworded, recount
        // the ranges, because a range beyond length() makes setSpan throw.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // '418. Baba Ngebizo Lakhe (531)' has 29 characters, so the range 0 to 29 ends just before
        // the first newline.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                29,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 31 skips the 29-character heading and the two newlines at 29 and 30. The chorus runs
        // through the line ending 'yiba lami. ', whose newline sits at 199, so the exclusive end
        // of 199 italicises all six chorus lines and nothing after.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                31,
                199,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // Italicises the last ten characters, which exactly cover the closing credit because the
        // string ends without a trailing newline.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                spannable.length() - 10,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Same 0-29 heading range at 1.3 times size; EXCLUSIVE_EXCLUSIVE only matters if text were
        // inserted at the edges, and the builder is not edited after setText.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, //start of the span (inclusive)
                29, //end of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(spannable);

        // ScrollingMovementMethod makes the TextView itself scrollable when the lyrics overflow
        // it.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register the TextView for a context menu
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating menu whose copy_hymn and share_hymn items are matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two known items so the selection is consumed; unknown ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the unstyled hymnLyrics, so the clipboard gets the same text without bold or
            // italic spans.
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
        // The helper gets the changed key and the root view; the key lets it react only to the
        // setting that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                (requireContext());
        // Paired with the unregister in onPause; the listener is active only while the fragment is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Comes after registration and runs on every resume, applying the appearance even when no
        // preference changed while the page was away.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                (requireContext());
        // Removes this instance so no preference callback reaches the fragment while it is paused
        // or after it detaches.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
