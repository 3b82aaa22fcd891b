/*
 * Displays a single hymn's lyrics in a scrollable TextView and offers copy and share actions on
 * long press. The view is built in onCreateView, where fixed character offsets into the lyric
 * string pick out the heading, the credit, the "Madetembo:" label and the chorus for styling. The
 * plain string and the root view live in fields shared with the context-menu handlers and with the
 * preference listener. The listener is added in onResume and removed in onPause, and each resume
 * also restores the saved page appearance.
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

public class YeukaiMamboHamaDzeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and handed to the appearance helper on resume and on each preference
     * change.
     */
    private View view;
    /**
     * Unstyled text that copy and share pass on.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are tied to this text; total length is 533 characters.
        hymnLyrics = "1196. Yeukai Mambo Hama Dzedu – T. Mabhena\n" +
                "\n" +
                "M: Yeukai Mambo hama dzedu\n" +
                "\n" +
                "S/A: Dzose – dzose \n" +
                "dzakatitangira-ha-ha-ha \n" +
                "dzakakatitangira kufa-ha \n" +
                "dzichiri kuripira matadzo nazvino\n" +
                "\n" +
                "B: --- Dzoose dzakatitangira \n" +
                "–ha-ha-ha dzakatitangira \n" +
                "kufaha-ha dzichiri kuripira \n" +
                "matadzo nazvino\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vana vari kure naBaba \n" +
                "vanosuwa kuenda kumusha \n" +
                "\n" +
                "2. Vapeiwo tinokumbirisa \n" +
                "kunyaradzwa norugare-e \n" +
                "\n" +
                "3. Norugare rusingaperi \n" +
                "kumusha wenyu wokudenga \n" +
                "\n" +
                "4. Norugare kumusha \n" +
                "wenyu wokudenga\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Dzichiri kuripira \n" +
                "matadzo nazvino\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 29 is "1196. " (6 characters) plus the 23-character title, ending before " – ".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                29,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 32 to 42 is the 10-character credit, between the dash and the first newline at 42.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                32,
                42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading line, 0 to 42, by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" starts at 280, right after the blank line at 279; the span also takes the
        // two newlines after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                280,
                292,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line before "Chorus:" and stops at 532, one short of the
        // 533-character length, so only the final newline stays outside.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                483,
                532,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Makes the TextView scroll its own text when it is longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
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
        // Copy and share both use the plain string, not the styled builder.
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
        // Runs only while registered, so requireContext is not called after onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register after super.onResume so callbacks start with the page visible.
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
