/*
 * Presents one hymn: its lyrics become a spannable string with bold title, italic author, an
 * enlarged heading and an italic verse label, set in a scrollable TextView. The raw text and the
 * inflated root view are kept as fields so that later callbacks can reach them: copy and share
 * read the text, and appearance updates receive the root view. Preference changes are only
 * listened for between onResume and onPause, and onResume reapplies stored appearance settings
 * each time.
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

public class YakakomborerwaMimbaYaMaria2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the text exactly as written, so shared or copied lyrics carry no formatting.
     */
    private String hymnLyrics;
    /**
     * Null until onCreateView; the preference listener and onResume both use it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView lyrics_tv;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyrics_tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The dash in the heading counts as one UTF-16 character in the span offsets below; edits
        // before any span shift its range.
        hymnLyrics = "1113. Yakakomborerwa Mimba YaMaria – F. K. Nyakuna\n" +
                "\n" +
                "M: Yakakomborerwa mimba yaMaria-a\n" +
                "\n" +
                "V: S/A: Mimba yaMaria-ia-a \n" +
                "yakatakura-a Mambo wedu Yeso-o\n" +
                "\n" +
                "B: Mimba yaMaria yakakomborerwa-a \n" +
                "yakatakura Mambo wedu Yeso-o \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vakaropafadzwa ivo-o vanonzwa \n" +
                "shoko raMwari vachiriterera \n" +
                "nokurichengetaa. \n" +
                "\n" +
                "2. Ani nani anoita kuda \n" +
                "kwaMwari-i ndiye munun’una \n" +
                "wangu naamai vangu. \n" +
                "\n" +
                "3. Akaratidza simba rake \n" +
                "noruoko rwake-e akaparadza \n" +
                "vaizvikudza-a.\n" +
                "\n" +
                "4. Akabvisa madzimambo \n" +
                "pazvigaro zvawo-o \n" +
                "zvou-she akaadukupisa-a.\n" +
                "\n" +
                "5. Vane nzara akavagutsa \n" +
                "nezvakanaka-a akadzosera \n" +
                "vapfumi vasina-a.\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 33 is "1113. Yakakomborerwa Mimba YaMaria"; the exclusive end 34 is the space
        // before the dash.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnNumber and title
        // 37 to 49 is "F. K. Nyakuna", so end 50 lands on the line's newline, which is excluded.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 37, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnAuthorName
        // Applied over 0 to 50, the bold and italic parts grow 1.3 times along with the dash
        // between them.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//heading
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 213, 225, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Madetembo

        lyrics_tv.setText(spannable);
        // Scrolling is handled by the TextView through this movement method.
        lyrics_tv.setMovementMethod(new ScrollingMovementMethod());

        // Registers just this TextView for the long-press menu.
        registerForContextMenu(lyrics_tv);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated each time the menu opens, from floating_context_menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Hands over the raw lyrics field, not the spannable shown on screen.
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
        // Registering in onResume and removing in onPause keeps callbacks, and their
        // requireContext calls, within the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
