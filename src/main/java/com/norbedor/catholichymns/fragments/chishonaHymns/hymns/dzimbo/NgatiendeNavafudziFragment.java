/*
 * Renders a fixed lyrics text with a bold, enlarged title, an italic author and an italic verse
 * heading, in a scrollable view with a long-press copy and share menu. The plain string from
 * onCreateView feeds the menu actions. The stored root view lets appearance settings be restored
 * on resume and updated on each preference change while resumed. onCreateView must run first,
 * which the fragment lifecycle ensures before onResume.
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

/**
 * Listens for preference changes itself, so this instance is what onResume registers and onPause
 * removes.
 */
public class NgatiendeNavafudziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Set in onCreateView and used by ScreenAppearanceHelper in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    public NgatiendeNavafudziFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "798. Ngatiende Navafudzi – T. Nyikayaramba\n" +
                "\n" +
                "M: Ngatiendee navafudzi\n" +
                "\n" +
                "V: All: Ngatiende navafudzi kundoona \n" +
                "muponesi tindomukwa-zisa – \n" +
                "uye – wakatizvarirwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ngatiende navangere timukudze uyo mwana \n" +
                "\n" +
                "2. Waputirwa nembereko ndiye Mambo wedu \n" +
                "\n" +
                "3. Ngatiende navazivi titeure pamwe navo \n" +
                "\n" +
                "4. Zviro zvedu tinazvo kune uyu mwana \n" +
                "\n" +
                "5. Ngatiende naMaria tinyarare nokufara \n" +
                "\n" +
                "6. Tiyeuke chishamiso chavakada vanhu \n" +
                "\n" +
                "7. Utikomborere tose mwana Yesu muponesi \n" +
                "\n" +
                "8. Tipe tikufadze nhasi dakara narini\n";

        SpannableStringBuilder hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Hard-coded indices: "798. Ngatiende Navafudzi" is 5 + 9 + 10 = 24 chars, so bold covers
        // 0–24. After " – " the author "T. Nyikayaramba" spans 27–42, the title line's full
        // length.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 27, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span covers 0–42 and overlaps the bold and italic spans instead of replacing
        // them.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 156–168 runs from the blank line at 156 through "Madetembo:" and its newline; editing
        // any earlier line shifts these numbers.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 156, 168, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymnLyricsSpan);

        //Allow scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics TextView so that a long press calls onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Adds the copy_hymn and share_hymn items that onContextItemSelected matches.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unmatched ids go to the superclass, which returns false by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must use the same preferences instance and listener as onResume, so the registration
        // ends with the pause.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
