/*
 * Presents a single Shona hymn as formatted, scrollable text and supports copying or sharing it
 * through a context menu. onCreateView writes the lyrics into a field, builds a spanned copy with
 * hard-coded ranges for the title, credit and later italic sections, and saves the root view. Copy
 * and share use the unspanned field. ScreenAppearanceHelper restyles the saved view on resume and
 * on each preference change received while resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwananguKanaUriAnozvipiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, needed by both appearance helper calls; those calls assume it
     * is already set.
     */
    private View view;
    /**
     * Plain lyrics for the clipboard and share actions; styling exists only in the builder below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Styled ranges are character indices into this text, so any change before them must be
        // followed by recounting.
        hymnLyrics =
                "518. Mwanangu Kana Uri Anozvipira – P. Chakawa\n\n" +
                        "M: Mwanangu kana uri anozvipira\nUri anozvipira \n\n" +
                        "V: S/A: Kana uchida kuitira Mwari basa \nfanoziva kuti uchayedzwa ita kuti moyo \nwako uve kwa-awo ngaurege kukurumidzira \nzvinhu kana zvaipa \n\n" +
                        "B: Kana uchida-ha kuitira Mwari ba-asa \nfanoziva kuti uchayedzwa ita kuti moyo \nwako uve kwawo ngaurege kukurumidzira \nzvinhu kana zvaipa\n\n" +
                        "Madetembo:\n\n" +
                        "1. Gamuchira chiri chose chinenge chauya kwauri \n\n" +
                        "2. Ndiani akambochema kwaari akapiwa gotsi \n\n" +
                        "3. Ndiani akambovimba naMwari-hi akazonyadziswa-a \n\n" +
                        "4. Imi munotya Mwari musatsauke munzira\n\n" +
                        "5. Imi munotya Mwari ivai nechitarisiro chezvakanaka\n\n" +
                        "Chorus:\n\n" +
                        "All: Mwari anonzwira urombo nengoni anoregerera \nvanhu zvavakamutadzira\n";

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 33 covers "518. Mwanangu Kana Uri Anozvipira"; skipping space, en dash and space,
        // the credit spans 36 to 46.
        ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span runs 0 to 46, covering title and credit together on the first line.
        ssBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 377, 389, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //  italicise the Madetembo heading
        // A second fixed italic range later in the text; it shifts if any earlier wording changes.
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 632, 712, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Displays the spanned text while hymnLyrics stays free of spans.
        textView.setText(ssBuilder);

        // Lets the TextView scroll lyrics that exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Routes long-press on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Adds the copy and share entries from the shared floating menu resource.
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Handled ids return true after acting on the plain text; others go to the superclass.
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
        // Fires only while resumed, because onResume adds and onPause removes this listener.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Begins listening for appearance setting changes for as long as the page stays resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the saved look, covering changes made while the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration, so changes made while paused come through the restore
        // on the next resume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
