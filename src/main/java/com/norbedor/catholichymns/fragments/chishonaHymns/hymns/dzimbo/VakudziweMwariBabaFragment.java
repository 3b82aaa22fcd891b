/*
 * Shows the short hymn 1077 on a scrollable page with a styled title, italic headings and chorus,
 * plus copy and share on long press. onCreateView builds the styled text from a string field. The
 * context menu handlers send that plain string out. Preference-driven appearance is restored on
 * resume and updated through the listener until pause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakudziweMwariBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored so onResume and the preference callback can pass the page root to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Plain lyrics that copy and share send unchanged.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1077. Vakudziwe Mwari Baba – P. Lenu\n" +
                "\n" +
                "M: Vakudziwe Mwari Baba\n" +
                "\n" +
                "V: All: Vakudziwe Baba noMwanakomana \n" +
                "naMweya Musande, ngaakudziwe \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Sezvakanga zviri pakutanga\n" +
                "\n" +
                "2. Nazvino nakare kose\n" +
                "\n" +
                "3. Kwemisi isingaperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mwari ngaakudziwe\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold over 0..26: "1077. " (6) plus "Vakudziwe " (10), "Mwari " (6) and "Baba" (4).
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 26..28, the 7-character credit fills 29..36, the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 131 is the blank line's newline after the V part, so 131..143 italicises it, the
        // 10-character heading and its line break.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 131, 143, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 220..253 runs from the newline that ends verse 3 through the chorus line. It stops one
        // short of the string's total length of 254, leaving the final newline out.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 220, 253, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(spannableStringBuilder);
        // Allows scrolling within the TextView if the text exceeds its height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The activity's inflater supplies the copy and share items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both recognised items return true after acting on the plain text. Other ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper gets the key that changed so it can adjust the page accordingly.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for the resumed period and reapplies stored appearance, which covers changes
        // made while the page was paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matching removal of the listener added in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
