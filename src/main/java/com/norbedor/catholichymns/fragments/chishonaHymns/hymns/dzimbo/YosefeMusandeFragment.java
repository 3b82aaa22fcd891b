/*
 * Puts one hymn on a scrollable page, styles parts of it, and offers copy and share in a
 * long-press menu. In onCreateView the lyrics become a SpannableStringBuilder whose bold, italic
 * and size spans sit at hard-coded offsets into the 665-character string, then the text view is
 * wired for scrolling and the context menu. The root view and the plain lyrics are stored in
 * fields that the menu handler and the appearance callbacks share. Preference changes reach the
 * page only between onResume and onPause.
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

public class YosefeMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; the appearance helper restyles the page through it.
     */
    private View view;
    /**
     * Lyrics without spans, read by the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every offset below counts characters in this string; the total is 665.
        hymnLyrics = "1199. Yosefe Musande – K. M. Mudzingwa\n" +
                "\n" +
                "M: S/A: Yosefe Musande\n" +
                "\n" +
                "V: S/A: Muchengeti wakanaka \n" +
                "waMaria muvirigo, wakafamba \n" +
                "naye murenje reEgypita \n" +
                "Oh! Yosefe Musande wakapfava \n" +
                "kwazvo tidzidziseiwo,\n" +
                "tidzidzisei kufa kwewakanaka\n" +
                "\n" +
                "B: --- Wakanaka waMaria \n" +
                "muvirigo --- naye murenje \n" +
                "reEgypita --- Yosefe\n" +
                "Musande wakapfava kwazvo \n" +
                "tidzidziseiwo, tidzidzisei \n" +
                "kufa kwewakanaka\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwana pamaoko a-ko \n" +
                "uri kumuchengeta.\n" +
                "\n" +
                "2. Mwa-na arikunzwa minamato \n" +
                "yedu nokukumbira. \n" +
                "\n" +
                "3. Ndizvo Yosefe \n" +
                "Musa-nde ugotiyeukawo\n" +
                "\n" +
                "4. Baba unodiwa we-du \n" +
                "tiri kuteta.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Muchengeti wakanaka \n" +
                "tifundisei kufa kwewakanaka. \n" +
                "\n" +
                "B: --- Wakanaka tifundisei \n" +
                "kufa kwewakanaka\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 covers "1199. " (6 characters) and the 14-character title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 23 to 38 is the 15-character credit after the 3-character " – ".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                23,
                38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line, 0 to 38, by 1.3 over the bold and italic spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bass part ends with a newline at 371 and a blank line at 372, so 373 to 385 is
        // "Madetembo:" plus the two newlines after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                373,
                385,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line at 553 before "Chorus:" to 665, the exact length of the string,
        // so the chorus is italic through its last character.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                553,
                665,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics now open the floating menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // floating_context_menu supplies the copy_hymn and share_hymn items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two known ids; others go to super.onContextItemSelected.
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
        // Called only while registered, so the fragment is attached when requireContext runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start listening once resumed; the restore call applies settings changed while the page
        // was paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
