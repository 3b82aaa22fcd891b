/*
 * Displays hymn 97 as styled, scrollable text with a long-press menu to copy or share it.
 * onCreateView builds the lyrics string, keeps it in hymnLyrics and styles a copy through spans at
 * fixed character offsets, while copy and share send the plain string without formatting. onResume
 * restores the page look and subscribes to the default preferences, and onPause unsubscribes, so
 * onSharedPreferenceChanged passes the stored root view to the appearance helper only while the
 * fragment is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HamaDzanguTakadanirweikoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics; the span offsets in onCreateView count characters of this exact string, each
     * \n counting as one.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "97. Hama Dzangu Takadanirweiko – R. Zinyohwera\n" +
                "\n" +
                "M: Hama dzangu takadanirweiko naMwari. \n" +
                "V: S/A: Hama dzangu takadanirwa \n" +
                "kuzogara kudenga, takadanirwa rugare \n" +
                "nhasi mukanzwa dofungaiwo nezvaYesu. \n" +
                "\n" +
                "B: Dzechitendero kuzogara kudenga \n" +
                "takadanirwa rugare izwi nezvaYesu. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Hamusakaziva makwara angu nezvo \n" +
                "ndakatsidza nokushatirwa kwangu. \n" +
                "\n" +
                "2. Kristo anovimbika iye anotidzidzisa \n" +
                "iye ndiye musoro wedu. \n" +
                "\n" +
                "3. Ko neiko makanzwa izwi mukaitirana \n" +
                "nharo neiko makatsamwisa Mwari. \n" +
                "\n" +
                "4. Nhai vanhu moyo yenyu \n" +
                "ichaomarara kusvikira narini. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Nhasi kana manzwa doonaiwo \n" +
                "kuratidza kwake doonai \n" +
                "kutendeseka kwake. \n" +
                "\n" +
                "B: Nhasi --- manzwa Mwari doonai \n" +
                "kuratidza --- doonai \n" +
                "kutendeseka kwake. \n" +
                "\n";
        // Spans use fixed indices, so editing any text before a span moves its target, and an end
        // beyond the string length makes setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "97. " is 4 characters, then "Hama", "Dzangu" and "Takadanirweiko" with their spaces add
        // 4+1+6+1+14, ending the bold title at 30.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills 30 to 32, so the 13-character composer name "R. Zinyohwera" spans 33 to 46;
        // the size span that follows enlarges 0 to 46, so the dash is larger but neither bold nor
        // italic.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the line break ending the refrain (268), crosses the blank line and stops
        // after "Madetembo:" (270 to 280), putting that heading in italics.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 268, 280, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" begins at 549 and the string is 713 characters, so ending at 711 italicises
        // the whole chorus but not its two closing line breaks.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 549, 711, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both get the unstyled hymnLyrics and return true to consume the click; any
     * other id falls through to the superclass.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registered here and removed in onPause, so preference changes made while the fragment is
     * paused never reach onSharedPreferenceChanged.
     */
    @Override
    public void onResume() {
        super.onResume();

        //register the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restores appearance when returning to the fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        //unregister the preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
