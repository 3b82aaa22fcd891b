/*
 * Shows one Shona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView inflates the shared hymn layout and saves the raw lyrics in
 * hymnLyrics and the root view in view. It then styles the lyrics with bold, italic and size spans
 * placed at fixed character offsets. The long-press menu passes the unstyled hymnLyrics string to
 * Common for copying or sharing. The fragment listens to the default shared preferences only
 * between onResume and onPause, forwarding each changed key to ScreenAppearanceHelper together
 * with the saved root view.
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

public class MakatifiraPachipiyanisoMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView TV_hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The lyrics are kept as plain text in a field so copy and share send them without
        // formatting. Every span offset below is a character index into this exact string, so
        // adding or removing any character before a span shifts the text that span covers.
        hymnLyrics = "278. Makatifira Pachipiyaniso Mambo – A. B. Tembo\n" +
                "\n" +
                "M: Makatifira pachipiyaniso Mambo Jesu\n" +
                "\n" +
                "V: S/A: Kristo ndimi Mambo-o, Mambo ndimi \n" +
                "– ndimi-i makatifira pachipiyaniso-o \n" +
                "mukatiwanira mufaro u-yu mufaro \n" +
                "mufaro mutichengeterewo-o-o\n" +
                "\n" +
                "B: --- Ndimi Mambo Kristo ndimi – ndimii \n" +
                "makatifira mukatiwanira --- mufaro \n" +
                "mu-fa-ro mufaro mutichengeterewo.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Itai kuti rugare kuwirirana \n" +
                "nokuregererana zvierere mutsinga dzedu.\n" +
                "\n" +
                "2. Mutifundise kurera vana vedu \n" +
                "mukutya nokuda imi muridzi wavo.\n" +
                "\n" +
                "3. Tipeiwo zvinotikwanira muhupenyu huno-o,\n" +
                "tirege kukarira mbiri mbiri isina maturo.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "B: Tinodaha Kristo tinoda tinoda kugara \n" +
                "zvakanaka pasi tigosanganiswa pamwechete \n" +
                "hupenyu hupenyu husingaperi kudenga.\n" +
                "\n" +
                "S/A: --- Kristo Mambo Mambo tinoda \n" +
                "tinoda kugara zvakanaka-a pasi pano \n" +
                "tigosanganiswa to-ose muhupenyu – \n" +
                "hupenyu husingaperi kudenga.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 49,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This span covers the whole first line. The title ends at 35: "278. " is 5 characters and
        // the three title words with their spaces add 30. The space, dash and space fill 35 to 38,
        // and the composer credit runs from 38 to 49. So the line is drawn at 1.3 times the text
        // size, while only its two parts are bold or italic.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 346, 358,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 584, 852,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        TV_hymnText.setText(spannableStringBuilder);
        TV_hymnText.setMovementMethod(new ScrollingMovementMethod()); //Enable scrolling
        registerForContextMenu(TV_hymnText); //register context menu to be triggered by long press

        // The root is kept so that onResume and onSharedPreferenceChanged can pass it to
        // ScreenAppearanceHelper. It is null until this line, and onResume runs after
        // onCreateView.
        this.view = view;
        return view;
    }

    private String hymnLyrics;

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are handled here, and each returns true to mark the
        // selection as consumed. Any other item falls through to the base Fragment, which returns
        // false.
        if (item.getItemId() == R.id.copy_hymn) { //copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /*
     * Connect to shared preferences
     * use them to set screen appearance
     */
    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts here and stops in onPause, so changes made while this fragment is
        // paused are not delivered to it. The restore call on each resume hands the root view to
        // the helper instead.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }}
