/*
 * Displays hymn 758 in the shared hymn layout with its heading enlarged and styled and its verse
 * heading in italics, then keeps the page matched to the user's display preferences. Copy and
 * share actions on the long-press menu send the raw lyric string through Common, while
 * ScreenAppearanceHelper applies appearance on resume and on later setting changes.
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

public class NdipeiwoShunguNechidoMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Holds the unformatted lyrics for onContextItemSelected; it is assigned in onCreateView
     * before the context menu is registered, so the menu cannot open before it is set.
     */
    private String hymnLyrics;
    private View view;

    /**
     * Kept empty and public because the fragment framework recreates fragments through a
     * no-argument constructor.
     */
    public NdipeiwoShunguNechidoMamboFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "758. Ndipeiwo Shungu Nechido Mambo – C. Chamakomo\n" +
                "\n" +
                "M: Ndipeiwo shungu nechido Mambo\n" +
                "\n" +
                "V: S/A: Mwari Mambo ndipeiwo shungu \n" +
                "nechido chokuita muchato uchava ndoro \n" +
                "chena youkundi muupenyu\n" +
                "\n" +
                "B: --- Mambo ndipeiwo shungu nechido \n" +
                "chokuita muchato mutsvene uchava ndoro \n" +
                "chena youkundi muupenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Moyo wangu waperera pamwana uyu \n" +
                "wandakasarudza norusununguko \n" +
                "rwamakandipa, ndipeiwo\n" +
                "\n" +
                "2. Ndigonesei nokugutsa moyo \n" +
                "woumwe wangu, ndipeiwo\n" +
                "\n" +
                "3. Chido changu kwaari ngachive \n" +
                "mudonzvo unotungamirira umwe wangu \n" +
                "kuupenyu husingaperi, ndipeiwo\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "758. Ndipeiwo Shungu Nechido Mambo" is 34 characters, covering 0 to 33 in bold;
        // skipping the 3-character " – " lands on "C. Chamakomo" at 37, and its 12 characters end
        // the italic at 49.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line to 1.3 times the text size, on top of the bold and italic
        // styles.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counting through the lines above, index 287 is the blank line before "Madetembo:", which
        // occupies 288 to 297 with its newline at 298; this hymn has no chorus, so there is no
        // later range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 287, 299, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now calls onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
        // Called only while registered, so the fragment is attached and requireContext does not
        // throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here is paired with the removal in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
