/*
 * Shows one short hymn in the shared hymn layout. onCreateView styles the title line, the
 * "Madetembo:" heading and the chorus by fixed char ranges over hymnLyrics, then shows the result
 * in a scrolling TextView that responds to a long press. The long-press menu copies or shares the
 * plain string through Common. Appearance preferences are followed only while the fragment is
 * resumed, using the root view kept by onCreateView.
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

public class TendaiTenziMunamateZitaRakeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the root from onCreateView for the later appearance calls.
     */
    private View view;
    /**
     * Its length is 376 chars, which bounds every span end in onCreateView.
     */
    private String hymnLyrics = "921. Tendai Tenzi Munamate Zita Rake – G. Chivaka\n" +
            "\n" +
            "M: Tendai Tenzi munamate munamate zita rake\n" +
            "\n" +
            "V: All: Tendai Tenzi munamate zita rake \n" +
            "paridzirai kumarudzi ose avanhu \n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Muimbirei nziyo dzokurumbidza \n" +
            "pamusoro pamabasa ake anoshamisa \n" +
            "\n" +
            "2. Rangarirai nokusingaperi chitendero \n" +
            "chaakaita kuna Abrahama\n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "All: Paridzirai zviito zvake kumarudzi ose avanhu\n";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // 0 to 36 is the 5-char number prefix and the 31-char title; 36 is the space before the en
        // dash.
        ssb.setSpan(boldStyle, 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 10-char credit starts after the space, dash and space at 36 to 38 and ends at the
        // first newline, 49, where the size span also stops.
        ssb.setSpan(italicStyle, 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan((float) 1.3), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Summing line lengths with newlines gives 170 for the blank line before "Madetembo:", so
        // these 12 chars are that newline, the heading and its newline.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 170, 182, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" starts at 317 and the string ends at 376, so this range runs through the final
        // newline. 376 equals the length, which is the largest end setSpan accepts.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 317, 376, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(ssb);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copying and sharing use hymnLyrics itself, so the text leaves without spans; other ids
        // go to the superclass.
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

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration lasts until onPause, and changes in between are handled by
        // onSharedPreferenceChanged with the view set in onCreateView.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore last screen saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
