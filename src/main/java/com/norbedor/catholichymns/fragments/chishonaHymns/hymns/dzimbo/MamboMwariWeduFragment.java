/*
 * Shows a short hymn as a styled, scrollable TextView with copy and share actions on long press.
 * onCreateView inflates the common hymn layout, saves the root and the plain lyrics, and applies
 * bold, italic and size spans at fixed character positions. The preference listener is attached in
 * onResume, where the saved appearance is also reapplied, and detached in onPause. Changes to the
 * appearance settings are forwarded with the saved root to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboMwariWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Retained so the appearance helper can reach the page after onCreateView has returned.
     */
    private View view;
    /**
     * Unstyled lyrics for the clipboard and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below count characters in this string, and the double space after "All:" in
        // the first V line is one of them. Removing it would move the "Madetembo:" span.
        hymnLyrics = "316. Mambo Mwari Wedu – S. M. Ponde\n" +
                "\n" +
                "M: Mambo Mwari wedu...\n" +
                "\n" +
                "V: All:  Mambo akukomborerei\n" +
                "\n" +
                "M: Mambo Mwari wedu\n" +
                "\n" +
                "V: All: Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvino itai kuti vakutunhidzei \n" +
                "nomwoyo wose \n" +
                "\n" +
                "2. Vakakomborerwa vanotya Mambo \n" +
                "nokufamba munzira dzake \n" +
                "\n" +
                "3. Kana Mambo asingavaki imba \n" +
                "vavaki vanobata pasina \n" +
                "\n" +
                "4. Kana Mwari asingachengeti \n" +
                "musha murindi anorinda pasina\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "316. Mambo Mwari Wedu" is 21 characters; " – " takes 21 to 23, and "S. M. Ponde" runs
        // 24 to 35.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers the whole heading, including the dash between title and author.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Alleluya" ends with a newline at 128, and newlines at 129 and 140 wrap "Madetembo:" at
        // 130 to 139, so that label is what appears italic.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 129, 141, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // The long-press menu for the lyrics comes from onCreateContextMenu.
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
        // Handled ids return true; others fall back to the Fragment default.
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

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister call in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved settings, because changes made while paused were missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
