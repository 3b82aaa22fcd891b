/*
 * Presents hymn 478 as scrollable, partly bold, italic and enlarged text, with a long-press menu
 * that copies or shares the unstyled lyrics. onCreateView stores the root view and plain string
 * that the other callbacks read. The preference listener is registered in onResume and removed in
 * onPause. While registered, it passes the stored view to the appearance helper on each change.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MununuriWapasiPoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept for the appearance helper; null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics for copy and share, free of the spans set below.
     */
    private String hymnLyrics;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textview = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "478. Mununuri Wapasi Pose \u2013 P. Dande Chikomba\n" +
                "\n" +
                "M: Mununuri wapasi pose --- tiponeseiwo --- \n" +
                "imi makatinunura neropa renyu, tiponeseiwo\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "All: Mununuri wapasi pose --- tiponeseiwo \n" +
                "--- imi makatinunura neropa renyu, tiponeseiwo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pamusana pokutanga takaitwa varanda \n" +
                "\n" +
                "2. Tikazonunurwa nomuti uyu wechipiyaniso chisande \n" +
                "\n" +
                "3. Muchero womuti wokutanga wakatinyengedza \n" +
                "\n" +
                "4. Asi mwanakomana waMwari wakazotinunura\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // 0–25 is the number and hymn name and 28–45 the 17-char credit after the spaced dash; the
        // enlarged span ends at the first line break.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 28, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 134 is the break ending the second response line, so this range covers the
        // Kudavira & Chorus: heading, the All refrain and the Madetembo: heading, leaving the
        // numbered verses upright; an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 134, 258, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(sb);

        textview.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(textview);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True consumes the item; other ids fall to the superclass.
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

        // Only called while registered, between onResume and onPause, so requireContext does not
        // throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The listener misses changes made while paused, so the helper restyles the view on each
        // resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
