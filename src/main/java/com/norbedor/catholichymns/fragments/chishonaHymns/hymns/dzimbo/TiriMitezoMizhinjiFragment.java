/*
 * Shows the short two-verse hymn numbered 977 on a scrollable, styled page, with a context menu to
 * copy or share it and display preferences applied live. onCreateView keeps the root view and
 * plain lyrics in fields and sets a spanned copy on the TextView. The menu handler reads
 * hymnLyrics, and the preference callbacks, active from onResume to onPause, pass view to
 * ScreenAppearanceHelper.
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

public class TiriMitezoMizhinjiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated hymn layout; the appearance helper works on it, and it is null until
     * onCreateView runs.
     */
    private View view;
    /**
     * Lyrics without spans; this is what copy and share receive.
     */
    private String hymnLyrics;

    public TiriMitezoMizhinjiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "977. Tiri Mitezo Mizhinji – J. S. Maphosa\n" +
                "\n" +
                "M: Tiri mitezo mizhinji pamuviri mumwe chete\n\n" +

                "V: S/A: Isu takaombekwa takaombekwa \n" +
                "tikapihwa zvipo namabasa omweya mutsvene\n\n" +

                "B: --- Takaombekwa tikapiwa zvipo \n" +
                "namabasa omweya mutsvene\n\n" +

                "Madetembo:\n\n" +

                "1. Mutezo mumwe nomumwe wakapiwa basa \n" +
                "naMwari rakakosha kuti muviri urarame\n\n" +

                "2. Nokuti muviri womunhu hauzati uchingova \n" +
                "womutezo mumwe chete asi mitezo mizhinji\n\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "977. Tiri Mitezo Mizhinji" is 5 + 4 + 7 + 9 = 25 characters, giving the bold run 0–25.
        // All the offsets here are fixed and must be recounted if the text changes.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips " – " at 25–27; "J. S. Maphosa" is 13 characters, from 28 to 41.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 28, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full title line, ending at 41, before its newline.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Through the refrain, 228 is the newline before "Madetembo:" (229–238), and 239 is the
        // newline after it, so the run is 228–240.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 228, 240, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(ssb);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//To allow text to be scrollable if it doesnt fit TextView space

        // Lets a long-press open the menu built in onCreateContextMenu; unregistered views never
        // reach it.
        registerForContextMenu(lyricsTextView);//To display floating context menu

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, so no span styling goes to the clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Falls back to Fragment, which returns false for items it does not handle.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, when view is set and requireContext() has an
        // attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Registered after super.onResume(), and removed in onPause to keep the pair balanced.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume after registration, using the view built in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops callbacks once paused, so none can reach requireContext() after the fragment
        // detaches.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
