/*
 * Shows one hymn, with two numbered verse groups and a chorus, as styled scrollable text whose
 * bold, italic and size ranges come from character offsets in the lyrics string. The same plain
 * string feeds the copy and share actions of the long-press menu. The fragment listens to the
 * default preferences only between onResume and onPause and forwards each change, with its stored
 * root view, to the appearance helper. It restores the saved appearance on every resume.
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

public class JesuAkadanaVadzidziVokutangaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain copy of the lyrics used by the menu actions. It is set in onCreateView before the menu
     * can open.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The string is 773 characters, with each curly quote counted as one, and the last span
        // end, 772, stops before the final newline.
        hymnLyrics ="177. Jesu Akadana Vadzidzi Vokutanga – G. Gondo\n" +
                "\n" +
                "M: Jesu akadana vadzidzi vokutanga \n" +
                "achiti, ‘Nditeverei!’\n" +
                "\n" +
                "V: B: Jesu akadana vadzidzi vokutanga \n" +
                "achiti nditeverei, ndichaakuitai \n" +
                "varedzi, varedzi vevanhu\n" +
                "\n" +
                "S/A: --- Jesu akadana vadzidzi \n" +
                "vokutanga achiti nditeverei, \n" +
                "ndichakuitai varedzi, varedzi vevanhu\n" +
                "\n" +
                "Madetembo 1:\n" +
                "\n" +
                "1. Simon Peter naAndireya, nditeverei \n" +
                "\n" +
                "2. Jemusi najohwani vana vaZebhedhiya, \n" +
                "nditeverei \n" +
                "\n" +
                "3. --- mwana wa ---- nditeverewo\n" +
                "\n" +
                "Madetembo 2:\n" +
                "\n" +
                "1. Vakasiya baba vavo vakatevera Jesu\n" +
                "\n" +
                "2. Vakasiya mabure avo vakatevera Jesu \n" +
                "\n" +
                "3. Vakasiya pfuma yose vakatevera Jesu \n" +
                "\n" +
                "4. Vachinzwa shoko, vakasiya zvose \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Vakasiya zvose, vakatevera Kristo, \n" +
                "vakasiya zvose vakatevera Jesu \n" +
                "\n" +
                "B: --- Vakatevera Kristo, vakasiya \n" +
                "zvosee, vakasiya vakatevera Jesu\n";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "177. Jesu Akadana Vadzidzi Vokutanga" is 5 plus 31 characters, so bold ends at 36,
        // before the space and dash.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "G. Gondo" fills 39 to 46, and the newline at 47 is excluded.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at the newline at 306, takes in the blank line at 307 and "Madetembo 1:" at 308
        // to 319, and stops before its newline.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 306, 320, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers exactly "Madetembo 2:" at 449 to 460, with neither surrounding newline.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 449, 461, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line at 620 through "Chorus:" and both sung parts to 771, so the
        // whole chorus block is italic.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 620, 772, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsBuilder);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long-press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(lyrics);
        return view;
    }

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
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Ids other than copy and share go to the Fragment default, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked for each changed key while registered, and the helper gets the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings so changes made while paused show on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so no callbacks reach the paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
