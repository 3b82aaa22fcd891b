/*
 * Shows hymn 260 as a styled, scrollable page with a long-press copy and share menu, and hands
 * preference changes on to ScreenAppearanceHelper. onCreateView builds the lyrics, styles fixed
 * character ranges and fills the TextView; the view and the plain lyrics are kept in fields for
 * the later callbacks. The listener lives only from onResume to onPause.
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
import android.view.MenuInflater;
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

public class MabasaEnyuMamboAnoshamisaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Read by onResume and the preference callback, both of which run only after onCreateView has
     * set it.
     */
    private View view;
    /**
     * Plain lyrics with no spans, which are what copy and share pass to Common.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count characters in this exact string, so editing any text before
        // a range moves what gets styled.
        hymnLyrics = "260. Mabasa Enyu Mambo Anoshamisa – W. C. Ringisai\n" +
                "\n" +
                "M: Mabasa enyu Mambo anoshamisa\n" +
                "\n" +
                "V: S/A: Haiwa Mambo mabasa enyu,\n" +
                "mabasa enyu Mambo anoshamisa,\n" +
                "haiwa Mambo mabasa enyu mambo\n" +
                "\n" +
                "B: Haiwa Mambo mabasa enyu mabasa\n" +
                "enyu Mambo anoshamisa haiwa Mambo\n" +
                "mabasa e-nyu Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa enyu mazhinji\n" +
                "\n" +
                "2. Makaita ose nenjere\n" +
                "\n" +
                "3. Zvipenyu zvose zvinokumirirai\n" +
                "\n" +
                "4. Kuti muzvipe zvokudya nenguva yakafanira \n" +
                "\n" +
                "5. Munotambanudza ruoko rwenyu\n" +
                "\n" +
                "6. Vanhu vose vachagutswa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Anoshamisa kwazvo mabasa enyu Mambo\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        // "260. " is five characters and "Mabasa Enyu Mambo Anoshamisa" ends at index 33, so 0–33
        // is the number plus title.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 33–35, "W. C. Ringisai" runs from 36 to 50, just before the newline, so
        // the composer is italic.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                36, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*
            Identifying the hymn's title using SpannableStringBuilder().
            Result will be bigger than other text.
         */
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f),
                0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets into the lyrics; an end past the string's length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                265, 277, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                466, 516, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView.setText(hymnLyricsSpannable);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater floatingContextMenu = requireActivity().getMenuInflater();
        floatingContextMenu.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true; anything else goes to the base method, which returns false by
        // default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes every changed key and the kept view straight on, with no filtering here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on each resume, which covers changes made while the
        // listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume so no callback arrives while the page is paused
        // or detached.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
