/*
 * Displays one hymn in a scrollable text view, bolding and enlarging its title and italicising the
 * composer name and the verse heading by fixed offsets. A long-press menu copies or shares the
 * plain lyrics string. The fragment is its own preference listener from onResume to onPause and
 * passes each change, with the stored root view, to the appearance helper. It also restores the
 * saved appearance on each resume.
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

public class IyeAnouyaMuzitaRamamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout. It stays null until onCreateView runs.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted in this string, so a change before any styled range
        // shifts every later one.
        hymnLyrics = "176. Iye Anouya Muzita Ramambo – C. Takura\n" +
                "\n" +
                "M: Iye anouya muzita raMambo\n" +
                "\n" +
                "V: S/A: Ngaakudzwe Mwari watishanyirawo, \n" +
                "anouya muzita raMambo Mwari, \n" +
                "ngaakudzwe Mwari Alleluya\n" +
                "\n" +
                "B: Ngaakudzwe iye Mwari, Mwari \n" +
                "watishanyirawo anouya muzita raMambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai marudzi ose pfugamirai \n" +
                "Mambo Yesu Kristo \n" +
                "\n" +
                "2. Wakakomborerwa uyo anorangarira \n" +
                "mashoko aMwari nguva dzose\n";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "176. Iye Anouya Muzita Ramambo" is 30 characters: 5 for the number and 25 for the
        // title.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "C. Takura" spans 33 to 41, and the newline at 42 falls outside.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grows the title line, 0 to 41, by 30 percent.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the blank line's newline at 242, "Madetembo:" at 243 to 252 and its newline at
        // 253. This hymn has no chorus range.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 242, 254, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsBuilder);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyrics);
        return view;
    }

    /**
     * A long-press on the lyrics opens this menu, whose items come from floating_context_menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Sharing sends hymnLyrics as plain text, and the styled builder is not passed on.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reachable only while registered, so the fragment is attached when requireContext runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here pairs with the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
