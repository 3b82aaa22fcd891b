/*
 * Shows hymn 300 as a scrollable page with a bold, enlarged title, an italic call-and-response and
 * bass opening, plain prose lines, and an italic closing attribution; a long-press menu copies or
 * shares the plain text. onCreateView stores the inflated root and the lyrics in fields that the
 * menu and appearance callbacks read later. onResume registers for default shared-preference
 * changes and restores the saved appearance; onPause unregisters, so live appearance updates
 * happen only while the page is resumed.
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

public class INkosiKayibeLani1Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Page root from onCreateView, passed to the appearance helper on resume and on each
     * preference change.
     */
    private View view;
    /**
     * Plain lyric text used by copy and share; the styled version exists only in the TextView.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "300. INkosi Kayibe Lani \u201c1\u201d (558)\n\nP: INkosi kayibe lani \nB: Kayibe lawe njalo \nP: Phakamisani inhliziyo zenu \nB: Siziphakamisele eNkosini \nP: Asibongeni iNkosi, \n\t  uNkulunkulu wethu \nBass: Kufanele sibili, \n\t\t\t\tKufanele Nkosi, \n\t\t\t\tKufanele kulungile.  (2x)\n\nNgempela kufanele njalo kulungile, \nUkuba ngezikhathi zonke sikubonge \nsikudumise Wena Baba. \nNgoJesu Kristu iNkosi yethu, \nNgoba wasitshengisa uthando lwakhe \nolukhulu. \n\nNgokuzalwa kweNdodana yakho eyaba \nngumuntu njengathi, Ukuza kwayo kithi \nkusenza silangathele uku\ufb01ka \nKuwe eZulwini. \n\nNgalokhu-ke, zonke izidalwa eziseZulwini, \nlezisemhlabeni, ziyakuhubela, \nihubo elitsha lokukudumisa. \n\nLathi sikanye lezithunywa zaseZulwini,\nsihubela ubukhosi bakho obungapheliyo, \niHubo lendumiso sisithi: \n\nM. N. E. Zondiwe";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The escaped curly quotes around the 1 count as one character each, making the title 33
        // characters, so 0–33 bolds exactly that line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 35, the first character after the title's two newlines, and ends at 260, just
        // after the last bass line with its "(2x)", so the P:/B: exchange and bass part are italic
        // while the prose paragraphs below stay upright.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 260, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The closing attribution line is 16 characters, so length − 16 italicises just that line;
        // because it is counted from the end, it stays correct when earlier text changes length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 16, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title range 0–33 drawn at 1.3 times the TextView's text size, so it scales with the
        // appearance settings.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // The TextView scrolls its own content, which this long text needs.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the lyrics opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity because activity must not me null
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true after copying or sharing hymnLyrics so the selection is marked handled; other
     * ids go to the default handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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

    /**
     * Gets the changed key; registration only while resumed means requireContext has an attached
     * context here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplies the stored appearance on each resume, since changes saved while paused were not
     * delivered to this listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the registration from onResume so no preference callback reaches a page that is not
     * in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
