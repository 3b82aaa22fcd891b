/*
 * Renders a numbered hymn as a styled, scrollable TextView and offers copy and share actions
 * through a long-press context menu. Lyrics are held as one plain string; a SpannableStringBuilder
 * copy gets bold, italic and enlarged ranges at hard-coded character offsets. The root view is
 * kept so that ScreenAppearanceHelper can restore the saved appearance in onResume and react to
 * preference changes. Those changes are only heard between onResume and onPause.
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

public class MamboMwariWeduAkukomborerei2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Needed after onCreateView returns, because the appearance helper works on this root.
     */
    private View view;
    /**
     * Set once in onCreateView; the copy and share handlers read it, so they rely on the view
     * having been created.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The styling offsets depend on these exact characters, and the en dash counts as one
        // char. Rewording any earlier line moves every later span.
        hymnLyrics = "318. Mambo Mwari Wedu Akukomborerei – Magodo\n" +
                "\n" +
                "M: Mambo Mwari wedu akukomborerei\n" +
                "\n" +
                "V: S/A: Alleluya akukomborerei \n" +
                "Alleluya akukomborerei Mambo \n" +
                "Mwari wedu akukomborerei\n" +
                "\n" +
                "B: --- Akukomborerei --- \n" +
                "akukomborerei Mambo Mwari \n" +
                "wedu akukomborerei Mambo \n" +
                "Mwari wedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvino Mambo itai kuti \n" +
                "vakutunhidzei nomwoyo wose \n" +
                "\n" +
                "2. Vakakomborerwa vanotya \n" +
                "Mambo nokufamba panzira yake \n" +
                "\n" +
                "3. Kana Mambo asingavaki \n" +
                "imba vavaki vanobata pasina \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mambo akukomborerei Alleluya\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "318. Mambo Mwari Wedu Akukomborerei" occupies 0 to 35; the en dash with its spaces is
        // 35 to 37, and "Magodo" is 38 to 44.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Mwari wedu" ends with a newline at 258 and a blank line at 259; "Madetembo:" spans 260
        // to 269 and its newline is 270, so the range ends at 271.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 258, 271, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 438 is the space after "pasina" in verse 3; "Chorus:" starts at 441, and the
        // 484-character string ends with a newline at 483, so the whole chorus line is italic.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 438, 483, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // The TextView itself is the view that triggers the context menu on long press.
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
        // Handled ids return true; anything else is passed to the base Fragment.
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
        // The changed key goes along so the helper can choose which setting to apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration is undone in onPause, which keeps the two calls balanced across each resume
        // and pause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
