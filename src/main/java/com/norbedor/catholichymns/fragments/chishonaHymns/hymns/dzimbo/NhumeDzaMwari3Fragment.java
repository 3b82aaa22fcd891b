/*
 * Shows one hymn as styled, scrollable text and lets the reader copy or share the words from a
 * long-press menu. onCreateView fills the lyrics field, builds a spanned copy with the title line,
 * the Madetembo label and the Chorus section styled at fixed offsets, and registers the text view
 * for the context menu. The menu handlers give Common the unstyled string. While resumed, the
 * fragment receives preference changes and hands them, with its root view, to
 * ScreenAppearanceHelper, and onResume reapplies the saved appearance first.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Hymn 822
 */
public class NhumeDzaMwari3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled lyrics read by the copy and share actions; spans live only on the builder shown on
     * screen.
     */
    private String hymnLyrics;
    /**
     * Root view for appearance changes; null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so attachToRoot is false; the container
        // supplies layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "822. Nhume DzaMwari \u2013 F. N. Ruvanga\n\nM: Nhumehe dzaMwari\n\n"
                + "V: All Dzinotakura zvipo kudara rake nhume "
                + "\ndzaMwari dzinotakura zvipo kudara rake\n\n"
                + "Madetembo:\n\n"
                + "1. Nhume dzinokotamira \n\n"
                + "2. Pamberi paMwari \n\n"
                + "3. Nezviso zvakafukidziwa \n\n"
                + "4. Nhume yakamira\n\n"
                + "5. Ino mudziyo wendarama\n\n"
                + "6. Wendarama nezvinonhuwirira\n\n"
                + "Chorus:\n\n"
                + "All: Nhume dzaMwari dzinotakura zvipo\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "822. Nhume DzaMwari" is 19 characters, hence bold 0..19; past the 3-character " – ",
        // italic 22..35 covers the 13-character credit.
        str.setSpan(new StyleSpan(BOLD), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 22, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times the text size over 0..35 enlarges the full first line.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 140..152 starts on the two newlines before "Madetembo:" (at 142) and ends right after
        // it; 302..350 italicizes the closing Chorus section. Any edit to the text shifts what
        // these offsets cover.
        str.setSpan(new StyleSpan(ITALIC), 140, 152, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 302, 350, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);

        // Gives the TextView its own scrolling for long lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource must supply copy_hymn and share_hymn ids for the handler to recognise.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once an action is handled; other ids reach the superclass, which returns
        // false.
        if ( item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if ( item.getItemId() == R.id.share_hymn ){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Active only between onResume and onPause, so the fragment is attached and view exists;
        // the helper receives the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers this object, which onPause removes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings so changes made while paused still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks when the page leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
