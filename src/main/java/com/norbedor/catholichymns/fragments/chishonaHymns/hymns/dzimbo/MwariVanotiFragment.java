/*
 * Renders one hymn's lyrics into the shared hymn layout with offset-based styling and gives a
 * long-press menu for copying or sharing them. onCreateView is the only place the text, the spans
 * and the stored root view are produced; the menu handlers read the plain lyrics field, and the
 * preference paths read the stored view. Preference changes are handled only between onResume,
 * which also reapplies saved appearance, and onPause, which stops listening.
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

public class MwariVanotiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept for ScreenAppearanceHelper; null until onCreateView has run.
     */
    private View view;
    /**
     * The unstyled string that copy and share send.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "634. Mwari Vanoti – C. D. Samplename\n" +
                "\n" +
                "M: Mwari vanoti\n" +
                "\n" +
                "V: S/A: Mumba mangu muchanzi mokunamatira, \n" +
                "muchanzi mumba mokunamatira\n" +
                "\n" +
                "B: Mokunamatira, mokunamatira umu \n" +
                "muchanzi mumba mokunamatira \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ani naani anokumbira ari imomo\n" +
                "\n" +
                "2. Ari imomo ndiye anopiwa\n" +
                "\n" +
                "3. Anotsvaga anowana\n" +
                "\n" +
                "4. Anogogodza ndiye anozarurirwa\n" +
                "\n" +
                "5. Uyai tiimbire Mwari\n" +
                "\n" +
                "6. Ngatipururudze dombo roruponeso rwedu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mokunamatira, muchanzi mumba mokunamatira\n" +
                "\n" +
                "B: Mokunamatira, umu muchanzi mumba mokunamatira\n";
        // Spans use char offsets into hymnLyrics with exclusive ends, so changing the lyrics
        // requires recounting; an end beyond the length makes setSpan throw.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "634. Mwari Vanoti": 5 chars for the number and its space plus 6 and 6 for the words
        // gives 17.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Past the spaced dash at 17 to 20, the next 16 chars run to the end of the title line at
        // 36.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 20, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0 to 36, the title line without its newline.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the newline at 192, "Madetembo:" from 193 and its newline at 203.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 192, 204, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" starts at 389 and the text ends at 495, so the whole chorus block is italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 389, 495, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        // Lets the lyrics scroll inside the TextView when they overflow it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics opens the menu built below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Consumed items return true; others go to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Forwards the changed key s and the stored root; only reached while registered, which is
        // only while resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here and removal in onPause keep exactly one live registration per
        // foreground period.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance on every resume, since changes made while paused were not
        // heard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
