/*
 * Shows hymn 143 as a single scrollable page with a styled heading, and offers a long-press menu
 * to copy or share it. onCreateView builds the lyrics and styles fixed character ranges of them.
 * It keeps the root view and the plain text in fields. The menu handlers pass that plain text to
 * Common. Preference changes and onResume pass the root view to ScreenAppearanceHelper.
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

public class ImiMuriMunyuWapasiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout. It is set in onCreateView, which runs before onResume, and
     * reused each time the page appearance is reapplied.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share read this string rather than the spanned text, so no bold or
     * italic is passed on. It stays null until onCreateView runs.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string, each \n included. Adding
        // or removing one character before a range shifts what that range covers.
        hymnLyrics = "143. Imi Muri Munyu Wapasi – J. K. Dzingai\n" +
                "\nPart 1: \n" +
                "\nM: Imi muri munyu wapasi\n" +
                "\nV: S/A: Muri munyu wapasi, \nmuri munyu wenyika, muri munyu wapasi, \nmuri munyu wapasi, muri munyu wenyika-a\n" +
                "\nB: Muri munyu, muri munyu wapasi, \nmuri munyu, muri munyu, muri munyu, \nmuri munyu wenyika-a\n" +
                "\nMadetembo:\n" +
                "\n1. Munyu wakaipa ucharaswa\n" +
                "\n2. Ucharaswa uko \nkwauchandotsikwatsikwa navanhu\n" +
                "\nPart 2:\n" +
                "\nM: Chiyedza chenyika\n" +
                "\nV: S/A/B: Ivai chiyedza chenyika-a, \nchiyeedza chokuvhenekera-a, \nivai chiyedza chenyika\n" +
                "\nT: Ivai chiyedza chenyika, \nchiyedza chapasi, \nivai chiyedza chenyika \n" +
                "\nMadetembo:\n" +
                "\n1. Hakuna angatungidza mwenje \nagoukwidibira netswanda \n" +
                "\n2. Chiedza chiripo kutandanisa rima\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 0 to 26 covers "143. " (5 characters) plus the 21-character title, so bold stops just
        // before the space and dash.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space sit at 26 to 28. The 13-character attribution runs from 29 to
        // 42, which leaves out the newline at 42.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One relative size span over 0 to 42 makes the whole heading 1.3 times the TextView's
        // current text size, whatever that size is.
        str.setSpan(new RelativeSizeSpan(1.3f),0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 42 and 43 are newlines, so 44 to 52 covers "Part 1: " with its trailing space.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 282, 294, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 372, 380, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 564, 576, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnContainer.setText(str);
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnContainer);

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
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listening only while resumed keeps callbacks to the time the page is in front. The restore
     * call then applies any setting changed while paused, since no callback arrived for it.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
