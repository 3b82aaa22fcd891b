/*
 * Shows one Isindebele hymn in a scrolling text view inside a fragment. onCreateView builds the
 * lyrics string, styles the title, refrain and credit with spans, and registers the text for a
 * long-press menu. The copy and share actions pass the plain string kept in a field to Common, so
 * they carry none of that styling. While resumed, the fragment listens to the default shared
 * preferences and hands each changed key, with the inflated root view, to ScreenAppearanceHelper.
 * onResume also reapplies the stored appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class EkuhleNkosikaziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, kept so the preference callback and onResume can restyle the
     * page after it has been inflated.
     */
    private View view;

    /**
     * Unstyled lyrics read by the copy and share actions; it is set in onCreateView, before the
     * text can be long-pressed.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView ekuhleLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted on this exact text, so any edit to the title, refrain
        // or credit must move them too; an end past the text length makes setSpan throw.
        hymnLyrics = "492. Ekuhle Nkosikazi (251)"
                + "\n\nEkuhle Mariya, \n" +
                "Ekuhle, ekuhle. " +
                "\n\n1. Ekuhle Nkosikazi, \n" +
                "ekuhle Mariya, \n" +
                "ekuhle Virigo \n" +
                "elilomus’omkhulu, \n" +
                "mananjalo Nkosikazi \n" +
                "yezithunywa wena \n" +
                "Virigw’elithembekayo \n" +
                "elingelasici. " +
                "\n\n2. Mariya Msizi wami, \n" +
                "Virigw’elilungileyo \n" +
                "sikhulekele Virigo. \n" +
                "Singabantwana bakho \n" +
                "mana njalo Mama wethu, \n" +
                "Mariya mana njalo \n" +
                "Nkosikazi yezithunywa \n" +
                "zaphezulu. " +
                "\n\n3. Khangela phansi \n" +
                "kithi Mama weBandla, \n" +
                "alimis’uJesu Kristu \n" +
                "ngenxa yethu, emhlabeni \n" +
                "Qinis’ukholo lwethu. \n" +
                "Nkosikazi yezithunywa, \n" +
                "Qinis’ukholo lwethu \n" +
                "Nina woMsindisi wethu. " +
                "\n\n4. Virigw’elilamandla, \n" +
                "Virigo elilodumo \n" +
                "sibonelo sokulunga, \n" +
                "Nina woMdali wethu \n" +
                "Mthabisi wethu \n" +
                "lub’elingumangaliso; \n" +
                "Themba labezono Msizi \n" +
                "wamakholwa wonke. " +
                "\n\nA. Mabandi";

        Spannable ekuhleSpannableText = new SpannableStringBuilder(hymnLyrics);

        // The title '492. Ekuhle Nkosikazi (251)' is 4 + 1 + 6 + 1 + 9 + 1 + 5 = 27 characters, so
        // 0..27 bolds exactly the title line.
        ekuhleSpannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // After the line breaks at 27 and 28, the refrain 'Ekuhle Mariya, \n' (16) and 'Ekuhle,
        // ekuhle. ' (16) fill 29..60, and the end of 62 also takes in the next line break.
        ekuhleSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), 29, 62,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The credit 'A. Mabandi' is 10 characters, so counting back 10 from the end italicises
        // only the author line.
        ekuhleSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), ekuhleSpannableText.length() - 10,
                ekuhleSpannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0..27 range as the bold span, so the title is drawn at 1.3 times the view's text
        // size.
        ekuhleSpannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ekuhleLyrics.setText(ekuhleSpannableText);

        ekuhleLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(ekuhleLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as consumed; any other id falls through to the superclass.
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
        // Called only between onResume and onPause, while the listener is registered, so the
        // fragment is attached when requireContext runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, so changes made while this page was paused and not
        // listening still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
