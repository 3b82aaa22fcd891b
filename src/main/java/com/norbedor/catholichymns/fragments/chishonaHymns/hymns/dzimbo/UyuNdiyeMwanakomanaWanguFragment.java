/*
 * Shows one song's lyrics as a styled, scrollable page and lets the reader copy or share them.
 * onCreateView builds the lyrics string, lays bold, italic and size spans over fixed character
 * ranges of it, and puts the result in the layout's TextView. A long press on that TextView opens
 * a copy/share menu. The root view and plain lyrics are kept in fields for the later menu and
 * preference callbacks.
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

public class UyuNdiyeMwanakomanaWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The inflated root layout of the hymn page.
     */
    private View view;

    /**
     * The string holding the hymn's lyrics.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the view is stored so onResume and onSharedPreferenceChanged, which
        // run after this, can pass it to ScreenAppearanceHelper.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1042. Uyu ndiye Mwanakomana Wangu – A. B. Example\n"
                + "\n"
                + "M: Uyu ndiye\n"
                + "\n"
                + "V: All: Uyu ndiye mwanakomana wangu, \n"
                + "mwanakomana wangu, munzwei\n"
                + "munzwei mwanakomana wangu\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Varimi vakarima musana wangu \n"
                + "wavakaita mihoronga mirefu \n"
                + "\n"
                + "2. Vakanditambudza kazhinji kubvira \n"
                + "paudiki hwangu asi vagere kundikunda\n";

        SpannableStringBuilder hymnLyricsStyle = new SpannableStringBuilder(hymnLyrics);

        // Span offsets count characters in hymnLyrics, so editing text shifts every range after
        // it. Traced: "1042. " is 6 chars and the title ends at 33, so bold covers number and
        // title. " – " fills 33–35, the dash being one char, so italic 36–49 is the credit. The
        // 1.3x size covers the whole first line, stopping before its newline at 49.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 36, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Line lengths 50, 1, 13, 1, 38, 27 and 26 sum to 156, the blank line's newline;
        // "Madetembo:" fills 157–166 and its newline is 167, so the 12-char range covers the
        // heading with both newlines.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 156, 168, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(hymnLyricsStyle);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so change events arrive only while
        // the page is resumed, when view is set and requireContext cannot throw;
        // restoreHymnPageAppearance runs on each resume because changes made while paused raise no
        // event here.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
