/*
 * Displays one hymn's lyrics with a bold, enlarged heading and italic ranges, inside a text view
 * that scrolls and opens a copy-or-share menu on long press. The text is built once in
 * onCreateView and kept in hymnLyrics for the menu handlers. The root view is kept so
 * ScreenAppearanceHelper can restore the saved appearance on resume and react to preference
 * changes. The preference listener is live only from onResume to onPause.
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

public class HavasiriVoseVachapindaMuhusheFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by both appearance helper calls; it is null until the
     * view is created.
     */
    private View view;

    /**
     * Plain lyrics text; copy and share send this string rather than the styled builder, so no
     * bold or italic goes with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span ranges further down are counted in characters from the first character here, so
        // changing the text before a range moves what it styles.
        hymnLyrics = "104. Havasiri Vose Vachapinda Muhushe – D. Jakachira\n" +
                "\n" +
                "M: S/A: Havasiri vose vachapinda muhushe\n" +
                "\n" +
                "V: S/A: Havasiri vose vanondidaidza vachiti: \n" +
                "Nhai Tenzi, ko --- nhai Tenzi-hi nhai\n" +
                "Tenzi vachapinda mu-hu-she --- Asi avo \n" +
                "chete, vanoita kuda kwaBaba vangu, \n" +
                "vari kudenga --- vari kudenga, \n" +
                "vachapinda mu-hu-she.\n" +
                "\n" +
                "B: Havasiri vose vanondidaidza vachiti: \n" +
                "Nhai Tenzi-mi, nhai Tenzi. Ko nhai\n" +
                "Tenzi vachapinda mu-hushe hwokudenga. \n" +
                "Asi avo chete, vanoita kuda kwaBaba \n" +
                "vangu --- vari kudenga, Baba vari \n" +
                "kudenga, vachapinda muhushe.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pazuva iroro vanhu vazhinji vachati, \n" +
                "takaparidza muzita renyu; \n" +
                "asi Tenzi achavati: \n" +
                "\n" +
                "2. Vamwe vachati, Tenzi takadzingawo \n" +
                "mashavi nezita renyu; asi Tenzi achavati: \n" +
                "\n" +
                "3. Vamwe vachati nhai Tenzi nhai Tenzi, \n" +
                "takaita ma-basa makuru anoshamisa; \n" +
                "asi Tenzi achavati: \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "B: Ibvai pano imi vaiti vezvakaipa, \n" +
                "ibvai pano-ho, handina, ha-ndina,\n" +
                "handina kumboku-zi-va-hi\n" +
                "\n" +
                "S/A: --- Ibvai pano --- vaiti vezvakaipa, \n" +
                "ibvai pano-ho, handina kumbokuzivai,\n" +
                "handina kumbokuzivai\n";
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD); // Span to make text bold
        final StyleSpan styleSpanItalic = new StyleSpan(Typeface.ITALIC); // Span to make text italic
        final RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // Span to increase text size

        // "104. Havasiri Vose Vachapinda Muhushe" is 37 characters long, so the bold covers 0 to
        // 37. After " – " at 37 to 39, the italic covers the twelve characters from 40 to 52. The
        // size span spans the full first line, 0 to 52.
        sb.setSpan(styleSpanBold, 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(styleSpanItalic, 40, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(sizeSpan, 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each range gets its own span object, because setting one already attached to this
        // builder would just relocate it. The ends 539 and 1017 assume the text is at least that
        // long; otherwise setSpan throws.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 527, 539, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 810, 1017, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);
        // Gives the TextView its own touch scrolling over the lyrics.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics so a long press builds the context menu below.
        registerForContextMenu(lyricsContainer); // Register the lyrics view for the floating context menu

        return view;
    }

    /**
     * Method to give context menu items in the fragment
     *
     * @param menu The menu to add items to
     * @param v    The view the context menu should be attached to
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates floating_context_menu into the given menu; the item ids are matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both return true to consume the selection; unmatched ids fall through to the
     * superclass result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Invoked only while registered (resume to pause), with the changed key and the stored root
     * view handed to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this); // Register a change listener
        // Each resume reapplies saved settings, since edits made while paused never reached
        // onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener added in onResume so that no change callback runs while the
        // fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // Unregister the change listener
    }
}
