/*
 * Builds a styled, scrollable lyrics page for a single hymn and lets the user copy or share the
 * plain text through a long-press menu. onCreateView fills two fields, the root view and
 * hymnLyrics, which the other methods depend on. Preference changes reach ScreenAppearanceHelper
 * only while the fragment is resumed, because onResume and onPause add and remove the listener.
 * Each resume also restores the saved appearance.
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

public class HapanaChatingagonaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored root view that the appearance helper restyles; it is assigned in onCreateView and
     * stays null before that.
     */
    private View view;

    /**
     * Plain copy of the lyrics for the copy and share actions; the on-screen spans are not part of
     * it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below use fixed character offsets into this string, so any edit that lies
        // before or inside a range shifts the styling.
        hymnLyrics = "103. Hapana Chatingagona Mwari – V. M. Nyapokoto\n" +
                "\n" +
                "M: Hapana chatingagona Mwari \n" +
                "\n" +
                "V: S/A: Tisina simba renyu Mwari hapana \n" +
                "chatingagona tinokumbirisa mumutse \n" +
                "mweya yedu tibereke mabasa akanaka \n" +
                "\n" +
                "B: --- Simba renyu Mwari --- chatingagona \n" +
                "tinokumbirisa kuti --- mweya \n" +
                "yedu tibereke mabasa akanaka \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mutsai mukati medu vatenderi vakasimba. \n" +
                "\n" +
                "2. Pedzisai basa renyu mumweya yedu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Kuti tikure muchido nokuparidzira \n" +
                "chitendero cha-takapiwa nomwanakomana wenyu\n" +
                "\n" +
                "B: --- Tikure tikuure chitendero \n" +
                "cha-takapiwa no-mwanakomana wenyu\n";
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD); // Span to make text bold
        final StyleSpan styleSpanItalic = new StyleSpan(Typeface.ITALIC); // Span to make text italic
        final RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // Span to increase text size

        // 0 to 30 is "103. Hapana Chatingagona Mwari". " – " sits at 30 to 32, so 33 to 48 covers
        // the fifteen characters after it. 0 to 48 enlarges the whole first line except its
        // newline.
        sb.setSpan(styleSpanBold, 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(styleSpanItalic, 33, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(sizeSpan, 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Separate span instances, since attaching styleSpanItalic again would move it away from
        // 33 to 48 instead of adding a range. The end 556 must not exceed the string length, or
        // setSpan throws.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 298, 310, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 393, 556, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);
        // Makes the TextView itself handle scrolling of the lyrics.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Needed for the long-press menu; unregistered views never trigger onCreateContextMenu.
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

        // Inflates the menu items whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles copy_hymn and share_hymn by returning true after acting; every other item is left to
     * the superclass.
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
     * Receives every preference change while registered, and passes the key with the stored view
     * so the helper can decide what to update.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this); // Register a change listener
        // Restores the stored appearance each time the fragment resumes, covering any setting
        // changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the listener that onResume added, so callbacks stop while the fragment is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // Unregister the change listener
    }
}
