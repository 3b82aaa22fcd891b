/*
 * Renders a hymn page: fixed lyrics are styled by character-range spans, shown in a scrolling
 * TextView, and offered for copying or sharing through a context menu. onCreateView is the only
 * place that sets the lyrics and root-view fields, and the menu and preference callbacks read
 * them, so it must run first. Display settings from the default shared preferences are applied by
 * ScreenAppearanceHelper on each resume and on each change seen between resume and pause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YakakomborerwaMimbaYaMariaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics handed to Common for copying and sharing.
     */
    private String hymnLyrics;
    /**
     * Layout root, needed after creation by the appearance helper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView lyrics_tv;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyrics_tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span offset below is a character index into this string; inserting or removing text
        // before it changes which characters are styled.
        hymnLyrics = "1112. Yakakomborerwa Mimba YaMaria – B. Tendo Chipfuwa\n" +
                "\n" +
                "M: Yakakomborerwa\n" +
                "\n" +
                "V: All: Mimba yaMaria\n" +
                "\n" +
                "M: Yakatakura\n" +
                "\n" +
                "V: All: Mambo wedu Yesu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vakaropafadzwa ivo vanonzwa \n" +
                "shoko raMwari, vachiriterera\n" +
                "nokurichengetaa \n" +
                "\n" +
                "2. Ani nani anoita kuda kwaMwari, \n" +
                "ndiye munun’una wangu naamai vangu \n" +
                "\n" +
                "3. Mwoyo wangu unokudza Mambo, \n" +
                "mweya wangu wakafara \n" +
                "namwari muponesi wangu\n" +
                "\n" +
                "4. Akaratidza simba rake \n" +
                "noruoko rwake, akaparadza \n" +
                "vaizvikudza \n" +
                "\n" +
                "5. Akabvisa madzimambo \n" +
                "pazvigaro zvawo zvoushe, \n" +
                "akaadukupisa \n" +
                "\n" +
                "6. Vane nzara akavagutsa \n" +
                "nezvakanaka, akadzosera\n" +
                "vapfumi vasina\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // Bold over 0 to 33, "1112. Yakakomborerwa Mimba YaMaria", stopping before the space and
        // dash.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnNumber and title
        // 37 to 53 is "B. Tendo Chipfuwa" and 54 is the newline, so the heading size span ends at
        // 54 too.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 37, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnAuthorName
        // 1.3f is relative to the TextView's text size, so the heading follows whatever size the
        // view has.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//heading
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 136, 148, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Madetembo

        lyrics_tv.setText(spannable);
        // Gives the TextView its own scrolling.
        lyrics_tv.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(lyrics_tv);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The raw field is used, so the clipboard gets the lyrics without spans.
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance each time the page returns, since changes made while paused
        // never reached the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here keeps preference changes from calling requireContext after
        // the fragment leaves the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
