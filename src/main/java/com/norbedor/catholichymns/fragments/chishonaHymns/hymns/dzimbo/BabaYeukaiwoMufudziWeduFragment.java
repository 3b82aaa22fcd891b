/*
 * Shows one hymn as styled, scrollable text, with a long-press menu to copy or share it and
 * appearance updates driven by shared preferences. onCreateView builds the text, keeps it in
 * hymnLyrics and keeps the inflated root in view. The menu handler later reads hymnLyrics, and the
 * preference callbacks pass view to ScreenAppearanceHelper. The listener exists only between
 * onResume and onPause, which both follow onCreateView.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class BabaYeukaiwoMufudziWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as a field so the copy and share actions send this plain text, without the spans added
     * in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout; onResume and the preference callback both hand it to
     * ScreenAppearanceHelper after onCreateView has set it.
     */
    private View view;

    /**
     * Public no-argument constructor, which the framework calls when it re-creates the fragment.
     */
    public BabaYeukaiwoMufudziWeduFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are absolute character positions in this exact string, so adding
        // or removing one character ahead of a span shifts what it covers.
        hymnLyrics = "53. Baba Yeukaiwo Mufudzi Wedu – K. Marenga\n" +
                "\n" +
                "M: Baba yeukaiwo mufudzi wedu \n" +
                "\n" +
                "V: S/A: Mwari-i, makasarudza \n" +
                "Sekuru (zita), kuti vafudze hwai \n" +
                "dzenyu Makavapa zvipo zvakawanda, \n" +
                "vakava chiedza munyika nomusango \n" +
                "rose Tinokutendai Baba nechipo \n" +
                "chomufudzi akadai, ngavazorore \n" +
                "murugare netsiti dzenyu \n" +
                "\n" +
                "B: Mwarii Baba, makasarudza Sekuru \n" +
                "(zita), kuti vafudze hwai dzenyu \n" +
                "Makavapa zvipo-o, vakava chiedza \n" +
                "munyika nomusango rose \n" +
                "Tinokutendai - nechipo chomufudzi, \n" +
                "ngavazorore - netsiti dzenyu. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vakadzidzisa kuzviriritira, \n" +
                "kuchengeta nherera, \n" +
                "navose vari muushayi. \n" +
                "\n" +
                "2. Kirike sande zvazviri sakaramende, \n" +
                "mairi mune hova nomwe dzinoponesa \n" +
                "nokuwadzanisa vanhu naMwari. \n" +
                "Vakatidzidzisa izvi Sekuru. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Vapeiwo mubairo, webasa ravakabata, \n" +
                "mabiko edenga ataigarodya navo \n" +
                "Avape mifaro yedenga, yamakavatsidzira, \n" +
                "isu sangano, ichaenda mberi, \n" +
                "Takamirira kudzoka kwaYesu, \n" +
                "tiine chivimbo nechitarisiro chokuti, \n" +
                "Tichasangano ikoko. \n" +
                "\n" +
                "B: Musikavanhu, vapeiwo zororo, \n" +
                "mabiko ataidya navo \n" +
                "Avape mifaro yedenga, yamavatsidzira, \n" +
                "isu sangano, tichaenda mberi \n" +
                "Takamirira kudzoka kwaYesu, \n" +
                "tiine chivimbo nechitarisiro \n" +
                "chokuti Tichasangano ikoko.\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Make hymn number and title bold
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make lyricist's name italics
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make hymn number and title bigger.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make verses heading and chorus italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 496, 508, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets depend on every line above them, and setSpan throws
        // IndexOutOfBoundsException if an end exceeds the string length, so recheck them after any
        // lyric edit.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 718, 1173, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannable);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long-press on the lyrics would not open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item consumed; any other id falls through to the superclass
        // result.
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
        // Every changed key is passed through; which keys affect the page is decided inside the
        // helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks come only while resumed, so changes made while paused are never delivered; the
        // restore call below runs on every return to the page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so each resume adds the listener once and a paused
        // page gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
