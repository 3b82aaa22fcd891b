/*
 * Renders a Shona hymn to Joseph as styled, scrollable lyrics with a long-press menu for copying
 * or sharing the text. onCreateView builds the string, saves it and the root view to fields, and
 * applies spans to a separate builder. The menu handlers send the plain string to Common, and the
 * preference listener, active only from onResume to onPause, sends the view to
 * ScreenAppearanceHelper.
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

public class TinoonaMwanaPachipfuvaChaYosefeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics for the copy and share actions; the spans live only in the builder shown on
     * screen.
     */
    private String hymnLyrics;
    /**
     * Stored root view used by both appearance calls; it is set in onCreateView, which the
     * framework runs before onResume.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "965. Tinoona Mwana Pachipfuva ChaYosefe – S.D.M. Mutadzapasi\n" +
                "\n" +
                "M: Tinoona mwana pachipfuva chaYosefe\n" +
                "\n" +
                "V: All: Pachipfuva chaYosefe, \n" +
                "tinoona mwana, mwana ndowaMwari,\n" +
                "Maria vari mai\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ah! Murume waMaria, Tenzi wavasande \n" +
                "\n" +
                "2. Mwana wakarerwa newe, uri mwene wake \n" +
                "\n" +
                "3. Ah! Yosefe wakanaka, utireverere isu \n" +
                "\n" +
                "4. Tifundise kunamata, nokubata basa \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Yosefe navasande, navangere \n" +
                "tifundisei kuda Yesu, batsirai pakufa\n" +
                "\n" +
                "B: Yosefe navasande, navasande navangere, \n" +
                "tifundisei kuda Yesu, batsirai pakufa\n";
        SpannableStringBuilder spannableWithMultipleSpans = new SpannableStringBuilder(hymnLyrics);
        // "965. Tinoona Mwana Pachipfuva ChaYosefe" is 5 + 8 + 6 + 11 + 9 = 39 characters, so the
        // bold ends at 39.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S.D.M. Mutadzapasi" is 18 characters starting after the space and en dash at 39 to 41,
        // giving 42 to 60.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 42, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title and author line as one range on top of the style spans.
        spannableWithMultipleSpans.setSpan(new RelativeSizeSpan(1.3f), 0, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers "Madetembo:" at 181 to 190 plus the newlines around it.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 180, 192, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The string is 520 characters long, so this span reaches the very end; it starts on the
        // newline closing verse 4 and covers the Chorus heading and both parts. A shorter text
        // would make setSpan throw.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 355, 520, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(spannableWithMultipleSpans);
        //make the TextView scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register context menu for textView
        registerForContextMenu(lyricsContainer);
        return view;
    }

    //the following two methods handle the copy and share functions for each hymn
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Only the lyrics view was registered, so this menu appears for long-presses on it.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share branches use the field, not the displayed spans, so styling never
        // leaks into the copied text.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown items are reported as unhandled through the default implementation.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires once per changed key; requireContext is reachable here only while registered,
        // between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //handle changes in preferences for each of the hymns
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore page appearance as per preferences set by the user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks once the page is no longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
