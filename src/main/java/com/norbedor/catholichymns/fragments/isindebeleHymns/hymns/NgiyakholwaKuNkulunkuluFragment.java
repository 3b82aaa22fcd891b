/*
 * Shows one hymn with four italic refrains as styled, scrollable text, and offers copy and share
 * from a long-press menu. onCreateView inflates the shared hymn layout, keeps the plain lyrics and
 * the root view in fields, and gives the TextView a span-styled copy. Menu actions send the plain
 * lyrics to Common, and preference changes send the root view to ScreenAppearanceHelper. The
 * preference listener lives only from onResume to onPause, and appearance is restored on each
 * resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class NgiyakholwaKuNkulunkuluFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics used by copy and share; null until onCreateView has run.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, needed by both appearance helper calls.
     */
    private View view;

    public NgiyakholwaKuNkulunkuluFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);
        //set hymn lyrics
        TextView lyricsContainer = view.findViewById
                (R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "267. Ngiyakholwa KuNkulunkulu (131)\n\n" +
                "Ngiyakholwa kuNkulunkulu, ngiyakholwa, \n" +
                "uYis’uMninimandla onke, ngiyakholwa. \n" +
                "UMdali wezulu lomhlaba, ngiyakholwa, \n" +
                "uYis’uMninimandla onke, ngiyakholwa. \n\n" +
                "Yebo, ye, ye ngiyakholwa.  (2x) \n\n" +
                "LakuJesu Kristu... \n" +
                "iNdodana yakh’eyodwa iNkosi yethu... \n" +
                "Owemulwa ngamandla kaMoya oNgcwele... \n" +
                "Wazalwa liVirigo uMariya... \n" +
                "Wahlutshwa ekubuseni kukaPhonsiyo Philathu... \n" +
                "wabethelwa esiphambanweni... \n" +
                "Esiphambanweni wafa wangcwatshwa... \n" +
                "Wehla waya kwaba\ufb01leyo... \n\n" +
                "Yebo, ye, ye, ngiyakholwa.  (2x) \n\n" +
                "Ngelanga lesithathu wavuka ekufeni... \n" +
                "wenyuka waya ezulwini... \n" +
                "Uhlezi esandleni sokunene sikaYise... \n" +
                "lapho azakuvela khona... \n" +
                "Ezothetha amacala... \n" +
                "amacal’abaphilayo laba\ufb01leyo... \n\n" +
                "Yebo, ye, ye, ngiyakholwa. (2x) \n\n" +
                "Ngiyakholwa kuMoy’oNgcwele... \n" +
                "iBandla eliNgcwele eliKhatholika... \n" +
                "Ukwazana kwabangcwele... \n" +
                "ukuthethelelwa kwezono... \n" +
                "Ukuvuka koMzimba ekufeni... \n" +
                "lokuphil’ okulaphakade. Amen.  \n\n" +
                "Yebo, ye, ye ngiyakholwa. (2x) " +
                "\n\nA. Author";

        // The title "267. Ngiyakholwa KuNkulunkulu (131)" is 35 chars, giving 0 to 35. The four
        // opening lines end at 192. The first italic span starts three chars earlier, at the
        // fourth line's trailing space and blank line, and runs to 224, the end of the first
        // refrain text. The last refrain span counts back from the end: "Yebo, ye, ye ngiyakholwa.
        // (2x) " is 31 chars, plus two newlines and a 9-char name line, makes 42. That span keeps
        // its place when earlier text changes, unlike the spans at 492 and 713.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        //set bold for the hymn number and title
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set italic for the refrains
        //first
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 189,
                224, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //second
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 492,
                526, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //third
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 713,
                745, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //fourth, together with the composer's name
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length() - 42,
                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increase size relative to the original span
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Styled text goes to the view only; hymnLyrics keeps the unstyled string for sharing.
        lyricsContainer.setText(stringBuilder);
        //make the textview scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register the textview for floating context Menu
        registerForContextMenu(lyricsContainer);
        return view;
    }

    /**
     * Builds the copy/share menu from the activity's inflater whenever the registered lyrics view
     * is long-pressed.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for the copy and share ids, so other items reach the Fragment default
     * handler. Both actions receive the plain lyrics, not the spanned text.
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
     * Reached only between onResume and onPause, when the fragment is attached and view is set;
     * forwards the changed key so the helper can react to that one setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restore follows registration on every resume and uses the view stored in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removes the listener added in onResume so preference edits made while paused do not call
        // into this fragment.
        super.onPause();
        //unregister the called back so that it won't be notified every time a key is changed
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
