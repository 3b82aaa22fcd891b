/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView inflates the shared hymn layout, fills hymnLyrics once and styles
 * a SpannableStringBuilder copy using fixed character offsets. The inflated root is kept so the
 * preference callbacks can restyle the page. Appearance preferences are followed only between
 * onResume, which registers the listener and reapplies saved settings, and onPause, which removes
 * it.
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

public class MwariUyaiMundinunureFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and passed to ScreenAppearanceHelper on
     * resume and on each preference change; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics; copy and share send this plain string, so the spans never leave the screen.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "631. Mwari Uyai Mundinunure – A. Examplename\n" +
                "\n" +
                "M: Mwari uyai\n" +
                "\n" +
                "V: All: Mundinunure chimbidzai \n" +
                "Mambo-o kuzondibatsira \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Itai kuti vanyare --- nokudzimaidzwa\n" +
                "\n" +
                "2. Avo vanoda --- kuparadza rupenyu rwangu\n" +
                "\n" +
                "3. Vadzokesei vadzimaidzwa --- vanonditi tsvatu waro\n" +
                "\n" +
                "4. Asi avo vanokutsvagai --- vapembere nomufaro\n" +
                "\n" +
                "5. Vanoda rubatsiro rwenyu --- vagaroti Mwari ngaarumbidzwe \n" +
                "\n" +
                "6. Ndibatsireiwo Mwari --- murombo wkanetsekana\n" +
                "\n" +
                "7. Ndimi muyamuri wangu --- mununuri wangu musanonoke \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Chimbidzai Mambo --- kuzondibatsira\n";
        // Every offset below is a char index into hymnLyrics, end exclusive, so any edit to the
        // text shifts them and they must be recounted; an end past the text length makes setSpan
        // throw IndexOutOfBoundsException.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 0 to 27 is "631. Mwari Uyai Mundinunure": 5 chars for the number and its space, then 6,
        // 5 and 11 for the words.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spaced dash fills 27 to 30, so 30 to 44 is exactly the 14 chars after it.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 30, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, 0 to 44, without its newline; this size span stacks with
        // the bold and italic spans inside it.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line's newline at 117 and covers "Madetembo:" plus its trailing
        // newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 117, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from "Chorus:" at 484 to 534, the full length of hymnLyrics, so the chorus is the
        // last styled block.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 484, 534, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now reaches onCreateContextMenu below.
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
        // Returning true marks the item handled; any other id falls through to the superclass.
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
        // s is the changed key; the helper works on the stored root, which exists here because the
        // listener is only registered while resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so changes are followed only while the page is in
        // the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume so settings changed while the listener was off still reach this
        // page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
