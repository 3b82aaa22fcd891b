/*
 * Shows hymn 855 in Shona, which has two parts, each with its own verses and chorus, in the shared
 * hymn layout with a long-press copy and share menu. onCreateView builds the plain lyrics, styles
 * the heading, the Part 1 and Madetembo: headings and both choruses by fixed char offsets, and
 * sets the result on the TextView. The fields keep the plain text for the menu and the root view
 * for the appearance helper, which is restored on resume and updated on preference changes until
 * pause.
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

public class PauroPakutendeukaKwakeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "855. Pauro Pakutendeuka Kwake – C. Fictionalna\n" +

                "\n" +
                "M: Pauro pakutendeuka kwake\n" +

                "\n" +
                "V: All: Akaona kupenya kukuru \n" +
                "kuchibva kudenga akanzwa \n" +
                "inzwi richiti Sauro,\n" +
                "Sauro unonditambudzireiko\n" +

                "\n" +
                "Part 1:\n" +

                "\n" +
                "Madetembo:\n" +

                "\n" +
                "1. Akabvunza ndimi aniko Tenzi\n" +

                "\n" +
                "2. Ndini Jesu weNazareta waunotambudza\n" +

                "\n" +
                "Chorus:\n" +

                "\n" +
                "S/A: Muka uende kuDhamasco, \n" +
                "uchanoudzwa ikoko --- zvose\n" +
                "zvawakagadzirirwa naTenzi\n" +

                "\n" +
                "B: Muka uende kuDhamasco, \n" +
                "uchanoudzwa ikoko zvinhu ---\n" +
                "zvawakagadzirirwa naTenzi\n" +

                "\n" +
                "Part 2:\n" +

                "\n" +
                "Madetembo:\n" +

                "\n" +
                "1. Hama Sauro maziso ako \n" +
                "ngaaone maziso ako ngaaone\n" +

                "\n" +
                "2. Mwari akasarudza kuti uzive \n" +
                "zvaanoda uone uite muranda akarurama\n" +

                "\n" +
                "Chorus:\n" +

                "\n" +
                "All: Iwe uchava chapupu, \n" +
                "kuvanhu vose vaMwari chezvinhu zvose\n" +
                "zvawakanzwa nezvose zvawakaona, \n" +
                "uchamirireiko --- simuka uombekwe \n" +
                "zvitadzo zvako zvisukwe, \n" +
                "unamate zita rake unamate zita rake\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 0..46 covers the heading line minus its newline: the title is 0..29, the
        // space-dash-space at 29..32 stays plain and the author is 32..46, all at 1.3 times the
        // base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 181 is the blank line before Part 1:, so the 20 chars cover Part 1: and Madetembo:,
        // stopping just before the latter's newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 181, 201, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Part 1 and Part 2 choruses
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 274, 470, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Kept as a separate range from the first chorus, so chars 470 to 595 between them stay
        // upright; one merged span would italicise them too.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 595, 797, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannableStringBuilder);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registration routes a long press on the lyrics to onCreateContextMenu below.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both actions read hymnLyrics, which is set in onCreateView before the view that opens
        // this menu exists, so they receive the full plain text without spans.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Unmatched ids fall back to the Fragment default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Fires for any key in the default preferences while registered; the helper receives the
        // changed key and the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(PauroPakutendeukaKwakeFragment.this);

        // Runs on every resume, the first included, after the listener is registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops preference callbacks once the fragment leaves the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(PauroPakutendeukaKwakeFragment.this);
    }
}
