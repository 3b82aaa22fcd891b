/*
 * Shows hymn 953 as styled, scrollable text with a long-press menu to copy or share it.
 * onCreateView stores the plain lyrics in hymnLyrics, then lays fixed-offset spans over a separate
 * builder for display, so copied or shared text carries no styling. The kept root view lets the
 * preference listener, active only between onResume and onPause, restyle the page.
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

public class TinoimbiraMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Unstyled lyrics; the copy and share actions send this exact string.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                                    Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnReferenceAndTitle = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All spans below index into this exact 531-character string, so any edit to its wording
        // or line breaks shifts their ranges.
        hymnLyrics =
                "953. Tinoimbira Mambo – T. K. Mavhundura" + "\n" +
                "\n" +
                "M: Tinoimbira Mambo" + "\n" +
                "\n" +
                "V: S/A: Mwari Mambo tinoimba tichirumbidza " + "\n" +
                "basa renyu tinokurumbidzai Mwari wamasimba ose" + "\n" +
                "\n" +
                "B: --- Tinoimba tose tichirumbidza, " + "\n" +
                "tinokurumbidzai Mwari wamasimba ose" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Kerubim naSerafim vanowanzokukotamai" + "\n" +
                "\n" +
                "2. Denga harineti richikudza musande" + "\n" +
                "\n" +
                "3. Vanopfugama namabvi-i vonamata kunemi" + "\n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "S/A: Pasi pose pana vanhu vanokudza " + "\n" +
                "imi Baba vanokudza Yesu Kristo" + "\n" +
                "naMweya Mutsvene" + "\n" +
                "\n" +
                "B: Pasi pose pana vanhu vanokudza imi " + "\n" +
                "Baba, Yesu Kristo naMweya Mutsvene" + "\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 21 is "953. Tinoimbira Mambo": 5 characters of number and space plus 16 of title;
        // span ends are exclusive.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the space, dash and space at 21 to 23 and covers the 16-character credit, ending
        // at the first newline, 40.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 228 to 240 takes in the blank line, the "Madetembo:" heading and its newline, so only
        // the heading looks italic.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 228, 240, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the newline after verse 3, at 360, to the end of the last sung line at 530,
        // italicising the whole chorus.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 360, 530, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnReferenceAndTitle.setText(builder);

        hymnReferenceAndTitle.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(hymnReferenceAndTitle);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true to consume the selection; other ids go to the superclass.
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
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance on every resume, catching changes made while the listener
        // was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no callbacks reach this page once it leaves
        // the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
