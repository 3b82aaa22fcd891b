/*
 * Shows one hymn as a scrollable text page with a styled heading and section labels, and lets the
 * user copy or share its words from a long-press menu. onCreateView inflates the shared hymn
 * layout, wraps the lyrics in a SpannableStringBuilder, applies bold, italic and size spans at
 * fixed character offsets, and registers the text for the menu. The inflated view and the plain
 * lyrics are kept in fields that the menu, preference and lifecycle callbacks read later.
 * Preference changes are only listened to between onResume and onPause.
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

public class YesuWanguWadiwa3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * page; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics without spans, so copy and share send text only and the styling stays on the
     * page.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string, so changing the text,
        // even by one space, means recounting them.
        hymnLyrics = "1191. Yesu Wangu Wadiwa – Br. K. Tavengwa (LCBL)\n" +
                "\n" +
                "M: Yesu wangu-u waadiwa\n" +
                "\n" +
                "V: S/A: Heyiyi, minamato yangu, \n" +
                "hayai mabasa angu, hokuyi kufara \n" +
                "kufara kwangu nokutambudzika \n" +
                "kwangu kwanhasi, amai Maria Musande \n" +
                "ngavatisvitsireiwo izvi kunemi, \n" +
                "kuti zvose zvamunoda imi zvigoitwa nhasi\n" +
                "\n" +
                "B: --- Minamato yangu, mabasa angu, \n" +
                "hokuyii, kufara kwangu nokutambudzika \n" +
                "kwanhasi, amai venyu Maria Musande \n" +
                "ngavatisvitsireiwo izvi kunemi, \n" +
                "kuti zvose zvamunoda imi zvigoita nhasi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari wangu ndimi \n" +
                "wandinoitira nhasi uno\n" +
                "\n" +
                "2. Ndichifunga ndichitaura \n" +
                "ndichibata basa\n" +
                "\n" +
                "3. Itai kuti ndiswere nhasi \n" +
                "ndisina kukutadzirai \n" +
                "ndichiita zvamunoda \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Amai Maria Musande \n" +
                "ngavatisvitsireiwo izvi \n" +
                "kunemi, kuti zvose\n" +
                "zvamunoda imi zvigoitwa nhasi\n" +
                "\n" +
                "B: Amai venyu Maria Musande \n" +
                "ngavatisvitsireiwo izvi \n" +
                "kunemi, kuti zvose\n" +
                "zvamunoda imi zvigoitwa nhasi\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 covers "1191. Yesu Wangu Wadiwa": 6 characters for "1191. " and 17 for the
        // title, stopping before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the 3-character " – " at 23 to 25 and italicises the 22-character credit from 26
        // to 48, just before the first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                26,
                48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, 0 to 48, to 1.3 times the text size; it overlaps the bold
        // and italic spans and the styles combine.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 468 to 480 takes in the line break after the bass part, the blank line and "Madetembo:"
        // at 470 to 479.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                468,
                480,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 858, the exact length of the string, so the chorus is italic to its last
        // character; if the text gets shorter, setSpan throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                644,
                858,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics now reach onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true marks the item as handled; any other id goes to the superclass.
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
     * Changes made while paused were not delivered to the listener, so the page appearance is
     * restored on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters to pair with onResume, so a paused page is not restyled.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
