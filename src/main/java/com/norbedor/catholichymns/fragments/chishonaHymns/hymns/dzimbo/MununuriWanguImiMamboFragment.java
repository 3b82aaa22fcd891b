/*
 * Displays hymn 475 as styled, scrollable text and offers its plain lyrics for copying or sharing
 * from a long-press menu. onCreateView builds the lyrics, lays spans over fixed character offsets
 * and stores the root view and plain string in fields. The menu handlers read the string. The
 * preference listener is live only between onResume and onPause and hands the stored view to the
 * appearance helper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MununuriWanguImiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept for the appearance helper calls in onResume and the
     * preference callback; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Plain text without spans, so copy and share send the words with no styling.
     */
    private String hymnLyrics;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textview = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "475. Mununuri Wangu Imi Mambo \u2013 K. M. Dambre\n" +
                "\n" +
                "M: Mununuri wangu imi Mambo\n" +
                "\n" +
                "V: All: Muna masimba ose ndibatsireiwo \n" +
                "Mambo sokuvimba kwangu kwandaita, musabvume \n" +
                "Mambo, kuti ndikutadzirei norutadzo runouraya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndipeiwo rubatsiro rwenyu kuti ndigone \n" +
                "kupingudza moyo wangu \n" +
                "\n" +
                "2. Ndibatsireiwo kana ndichifurirwa \n" +
                "kuti ndityore mitemo yenyu \n" +
                "\n" +
                "3. Pamatambudziko ndinokumbirawo varaidzo yenyu\n" +
                "\n" +
                "4. Yesu makanakisa dokomboreraiwo vose \n" +
                "vandinofanira kunamatira \n" +
                "\n" +
                "5. Itai kuti mweya yavatenderi vakafa \n" +
                "izorore murugare netsitsi dzenyu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Uyai kwandiri kazhinji musakaramende \n" +
                "iri rechido zvikuru kana ndava kutandadza\n" +
                "\n" +
                "B: Uyai \u2013 uyai \u2013 musakaramende iri rechido \n" +
                "zvikuru kana ndava kutandadza\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // With this title, 0–29 is the number and hymn name and 32–44 skips the spaced dash to
        // italicise the 12-char credit, so the size span stops at the first line break.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 32, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //increase font size by 30%


        // Index 206 is the blank line after the response, so these 12 chars are that break, the
        // Madetembo: heading and its own break.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 206, 218, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The string is 711 chars long, so ending at 710 italicises the chorus through its last
        // word and leaves only the final break out; an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 540, 710, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textview.setText(sb);

        // Make the TextView scrollable
        textview.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textview);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True marks the item handled; other ids fall through to the superclass.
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

        // Only reachable between onResume and onPause, while the fragment is attached, so
        // requireContext does not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reached the listener, so the stored view is restyled
        // from the helper on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
