/*
 * Shows one Chishona hymn as styled lyrics that scroll inside their TextView, with copy and share
 * on a long press. onCreateView sets up the text and its spans and records both the plain lyrics
 * and the layout root. The context-menu handler uses the plain lyrics; the preference callback and
 * onResume use the root to apply appearance settings. Listening to the default SharedPreferences
 * is limited to the resumed state by registering in onResume and unregistering in onPause.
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

public class BabaVanguNdinzwireiwoTsistsiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Plain-text lyrics; shared and copied as is, without the on-screen styling.
     */
    private String hymnLyrics;
    /**
     * Inflated root, needed by ScreenAppearanceHelper in onResume and in the preference callback.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Spans below address this literal by character index, each \n and trailing space counted,
        // so editing the wording moves all following ranges.
        hymnLyrics = "41. Baba Vangu Ndinzwireiwo Tsitsi – S. G. Wenzeri\n" +
                "\n" +
                "M: Baba vangu ndinzwireiwo tsitsi \n" +
                "\n" +
                "V: S/A: Baba vangu, Baba vangu \n" +
                "ndinouya kwamuri – ndiri mutadzi – \n" +
                "murombo rugare harusi mumwoyo \n" +
                "womutadzi – ndinoda kureurura \n" +
                "zvose – zvandakatadza – rugare \n" +
                "harusi mumwoyo womutadzi Baba \n" +
                "vangu ndinzwireiwo tsitsi.\n" +
                "\n" +
                "B: Baba vangu – ndinouya kwamuri – \n" +
                "mutadzi – murombo – ndiri mutadzi \n" +
                "harusi mumwoyo womutadzi – ndinoda \n" +
                "kureurura zvose – zvandakatadza \n" +
                "harusi mumwoyo womutadzi Baba \n" +
                "vangu ndinzwireiwo tsitsi.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tumai Mweya Musande, kuti andivhenekere \n" +
                "nokundizivisa zvandakatadza. \n" +
                "\n" +
                "2. Tumai Mweya Musande, kuti ndipfidze \n" +
                "matadzo angu nomwoyo wose. \n" +
                "\n" +
                "3. Tumai Mweya Musande, kuti nditsunge \n" +
                "mwoyo kusakutadzirai pakare. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndibatsirei kurwarira matadzo, \n" +
                "nokuareurura nechokwadi, garai pandiri, \n" +
                "kuti nditange kufambaha kufamba \n" +
                "patsva munzira yakarurama.\n" +
                "\n" +
                "B: Ndibatsirei – kurwarira – reurura \n" +
                "nechokwadi garai pandiri – nditange \n" +
                "kufamba patsva kufamba patsva yakarurama.\n";
        Spannable fragmentHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // The first three spans cover the title line: bold from 0 to 35 on the title, italic from
        // 38 to 51 on the attribution, and 1.3 times size from 0 to 51, which reaches through the
        // line's newline at 50.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 38, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic on a short fixed range later in the text; the last span's end must stay within
        // the string length or setSpan throws.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 508, 518, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 735, 1000, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(fragmentHymnLyrics);
        // The TextView scrolls its own text rather than relying on a parent scroll container.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu that onCreateContextMenu inflates.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The item ids this resource supplies are checked in onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True is returned only for the copy and share ids, consuming the event; anything else
        // goes to the default handling.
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
        // Passes the changed key and the saved root to the helper; only reachable while the
        // fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        /* Register the preference change listener */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies current stored appearance, including any change made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the preference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume so a paused page no longer reacts to preference
        // edits.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
