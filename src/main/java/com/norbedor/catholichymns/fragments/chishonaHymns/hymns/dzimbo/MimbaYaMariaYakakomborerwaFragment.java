/*
 * Displays one hard-coded hymn in a self-scrolling TextView, styling its heading and verses label
 * with spans, and offers copy and share through a long-press menu that passes the plain lyrics to
 * Common. While the fragment is resumed it listens to the default SharedPreferences and hands each
 * change, with the inflated view, to ScreenAppearanceHelper; onResume also calls the helper's
 * restore method with that view.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MimbaYaMariaYakakomborerwaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics kept for onContextItemSelected, so copy and share get the text without any
     * spans.
     */
    private String hymnLyrics;
    /**
     * Kept so the preference callback and onResume can pass the page to ScreenAppearanceHelper;
     * null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "441. Mimba YaMaria Yakakomborerwa – H. M. Gambiza\n\n" +
                "M: Mimba yaMaria yakakomborerwa\n\nV: S: Yakakomborerwa mimba yaMaria \n" +
                "yakakomborerwa yakatakura Mambo wedu Yesu\n\n" +
                "B: Yakakomborerwa mimba yaMaria \n" +
                "yakakomborerwa --- Mambo wedu Yesu\n\n" +
                "Madetembo:\n\n" +
                "1. Vakaropafadzwa ivo vanonzwa shoko \n" +
                "raMwari vachirichengeta nokurichengeta \n\n" +
                "2. Ani nani anoita kuda kwaMwari ndiye \n" +
                "munun’na wangu namai vangu \n\n" +
                "3. Mwoyo wangu unokudza Mambo mweya wangu \n" +
                "wakafara naMwari muponesi wangu\n\n" +
                "4. Akaratidza simba rake noruoko \n" +
                "rwake akaparadza vaizvikudza \n\n" +
                "5. Akabvisa madzimambo pazvigaro zvavo \n" +
                "zvoushe akaadukupisa \n\n" +
                "6. Vane nzara akavagutsa nezvakanaka \n" +
                "akadzosera vapfumi vasina\n";

        // Span offsets are hand-counted indices into hymnLyrics, end exclusive, so editing earlier
        // text shifts them. 0..33 is the number and title: "441. " takes 5 chars, "Mimba " 6,
        // "YaMaria " 8 and "Yakakomborerwa" 14.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, en dash and space sit at 33..35, so the 13-char "H. M. Gambiza" starts at 36
        // and ends at 48.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 231 is where "Madetembo:" starts: the heading and its two newlines take 51 chars, then
        // five lines of 33, 36, 42, 33 and 36 chars. The 12-char run also covers its two newlines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 231, 243, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true consumes the item; other ids fall through to the Fragment default.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, between onResume and onPause, so requireContext finds an
        // attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reach onSharedPreferenceChanged, so this call on each
        // resume is the page's only chance to reflect them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with onResume so a paused page stops getting preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
