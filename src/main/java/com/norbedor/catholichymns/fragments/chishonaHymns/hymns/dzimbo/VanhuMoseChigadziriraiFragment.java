/*
 * Shows one hymn's lyrics in a scrolling TextView and offers copy and share actions from a
 * long-press menu. onCreateView builds the lyrics string and styles fixed character ranges of it
 * for display. It also keeps that string and the inflated view in fields. The context-menu handler
 * passes the unstyled string to Common. The preference listener and onResume pass the stored view
 * to ScreenAppearanceHelper. The listener is added in onResume and removed in onPause, so
 * preference changes reach the view only while the fragment is resumed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VanhuMoseChigadziriraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callback and onResume can hand it to
     * ScreenAppearanceHelper. It stays null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics without any spans; copy and share receive this String, not the styled builder.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView lyricsTextView =  view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // hymn text
        hymnLyrics =
                "1084. Vanhu Mose Chigadzirirai – R. Dembai\n\n"
                        + "M: Vanhu mose chigadzirirai \nzvino nguva yava kuswedera\n\n"
                        + "Part 1:\n\n"
                        + "S/A: Tarirai zvakanyorwa \nmumagwaro matsvene zvava \nkuitika marudzi avanhu ava \n"
                        + "kumukirana, madzimambo ava \nkumukiranawo, onai pasi rose \n"
                        + "harisisina rugare vanhu \nvazhinji vari kufa zuva nezuva\n\n"
                        + "B: Tarirai zvakanyorwa mumagwaro \nmatsvene zvava kuitika, \nmarudzi avanhu ava "
                        + "kumukirana, \nmadzimambo ava kumukiranawo \n--- pasi rose harisisina \n"
                        + "rugare vanhu vazhinji \nvari kufa zuva nezuva\n\n"
                        + "Part 2: \n\n"
                        + "All: Simukai munamate nomwoyo \nwenyu wose simukai, muparidzire \nchitendero chenyu. \n"
                        + "Kumativi mana ose enyika \nendai munoyamura varombo, \nasi regai "
                        + "kushambadzira \nkuyamura kwenyu kuvanhu\n\n"
                        + "Part 3:\n\n"
                        + "All: Kumativi mana ose enyika \nendai munoyamura varombo, \nasi regai "
                        + "kushambadzira \nkuyamura kwenyu kuvanhu\n\n"
                        + "Part 4:\n\n"
                        + "M: Kumativi mana enyika, vatenderi mose\n\n"
                        + "V: All: Vatenderi mose simukai muzvipire \nkuna Mwari muchitungamirira vanhu vepasi rose. \n"
                        + "Fambai muri muchokwadi, fambai \nmakatungamidza makwara matsvene \nnokuti ndizvo "
                        + "zvinodawo Mwari wenyu\n\n"
                        + "Madetembo:\n\n"
                        + "1. Mwari chitipaiwo simba tirege \nkuzvifunga isu pachedu, \n"
                        + "kuti vatenderi vose vakwanise \nkunamatirawo pasi rose\n\n"
                        + "2. Mwari mune tsitsi dzinoshamisa \ndzokukomborera, kunyange vasingakudei. \n"
                        + "Tarisai vanhu vazhinji \nvarasika pasi rose\n\n"
                        + "3. Tinokudai Mwari --- nokuti \nndimi munoraramisa zvisikwa \nzvepasi rose "
                        + "tinokutendai, \nmakatipa upenyu hwapasi \nkusvika nhasi uno\n\n"
                        + "Chorus:\n\n"
                        + "S/A: Fambai musingatyi nokuti \nmunhu wenyama haagone \n"
                        + "kuuraya mweya wenyu. \nFambai muchifaraha nokuti \nmazuvaha "
                        + "akataurwa ava pedyo\n\n"
                        + "B: Fambai musingatyi nokuti munhu \nwenyama kuuraya mweya wenyu --- \n"
                        + "muchifaraha nokuti mazuvaha \nakataurwa ava pedyo, ava pedyo\n";

        // bold enlarged title, italic composer and section headings
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Every span offset is a hard-coded character index into hymnLyrics, so any edit to the
        // text before a range shifts what it covers. "1084. Vanhu Mose Chigadzirirai" is 30
        // characters, so bold covers 0..30. The " – " separator fills 30..32, and the 9-character
        // "R. Dembai" runs 33..42. setSpan throws IndexOutOfBoundsException if a range ends past
        // the text's length.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 33, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, from number through composer, but stops before the two
        // newlines at 42 and 43.
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title line with its newlines is 44 characters and the "M:" line with its blank line
        // is 57, so "Part 1:" starts at 101. The range 100..110 reaches from the newline before it
        // through its trailing blank line.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 100, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 496, 506, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 693, 701, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 809, 819, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 1052, 1064, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 1428, 1700, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(ssb);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration a long press on the lyrics never calls onCreateContextMenu,
        // and the copy and share items never appear.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu afresh each time it opens; the chosen item comes back through
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; any other id falls through to the superclass.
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
        // Receives the key that changed and forwards it with the view saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here must stay paired with removal in onPause. Changes made while paused
        // are not delivered, and the restore call below runs on every resume once the listener is
        // in place.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences that onResume registered it with.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
