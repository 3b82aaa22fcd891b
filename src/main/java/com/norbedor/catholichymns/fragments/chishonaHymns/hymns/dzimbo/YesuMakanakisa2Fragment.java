/*
 * Shows one hymn on a scrollable lyrics page. onCreateView inflates the shared hymn layout, styles
 * the lyric text with spans at fixed character offsets, and hooks up a long-press menu whose copy
 * and share items send the plain string to Common. Between onResume and onPause the fragment
 * listens to the default shared preferences and lets ScreenAppearanceHelper restyle the saved root
 * view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class YesuMakanakisa2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, set in onCreateView. The copy and share actions read this field, so they
     * never see the spans.
     */
    private String hymnLyrics;
    private View view;

    public YesuMakanakisa2Fragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView dzimboText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1146. Yesu Makanakisa – J. K. Dambai\n\n" + "M: Yesu Makanakisa\n\n" + "V: All: Tsime rechido \n" + "Baba vetsitsi – Mwari \n" + "munyaradzi wavanhu vose, \n" + "imi makatiratidza isu \n" + "vatadzi upfumi hwomwoyo \n" + "chena wenyu\n\n" + "Madetembo:\n\n" + "1. Tinotenda kwazvo kudzika \n" + "kwamakaitiitira sakaramende \n" + "kwazvo reAtare \n\n" + "2. Mwoyo wenyu wakanakisa \n" + "wakaitwa mutematema \n" + "nokutadza kwavanhu \n\n" + "Chorus:\n\n" + "All: Tinozvipira kumwoyo \n" + "wenyu musande – tichibatsirwa \n" + "negirasiya renyu\n";

        // Every offset below counts characters in hymnLyrics. setSpan throws
        // IndexOutOfBoundsException when an end runs past the text, so any edit to the lyrics
        // means recounting these numbers.
        SpannableStringBuilder dzimboTextSpanLyrics = new SpannableStringBuilder(hymnLyrics);

        // Ends are exclusive: 0 to 21 is "1146. Yesu Makanakisa" (6 + 5 + 10 characters), stopping
        // before the space ahead of the dash.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 21,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Skips the space, dash and space at 21 to 23, then runs 12 characters to the end of the
        // first line.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 24, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Overlaps both spans above, so the whole first line is 1.3 times larger, bold for the
        // title and italic for the credit.
        dzimboTextSpanLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 189, 201,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 345, 430,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dzimboText.setText(dzimboTextSpanLyrics);

        dzimboText.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(dzimboText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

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

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so only a resumed page reacts to appearance changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
