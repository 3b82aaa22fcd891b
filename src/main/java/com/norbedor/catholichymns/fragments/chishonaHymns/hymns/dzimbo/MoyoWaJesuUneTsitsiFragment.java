/*
 * Displays one fixed hymn in a scrollable TextView, with span styling on its heading and later
 * sections, and exposes copy and share of the raw text through a long-press context menu. The
 * inflated view is stored for ScreenAppearanceHelper. onResume starts listening to the default
 * SharedPreferences and calls the helper's restore method, onPause stops listening, and each
 * change in between is forwarded with its key.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MoyoWaJesuUneTsitsiFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView; onContextItemSelected sends this string, without spans, to Common.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "445. Moyo WaJesu Une Tsitsi – B. Ringisai\n\n" +
                "M: Moyo waJesu une tsitsi\n\nV: S/A: Mwoyo waJesu unee tsiitsi norudo \n" +
                "dziisai mwo-yo ye-du yakatonhora --- muiite \n" +
                "Mambo kuti ikudeeyi --- Mwoyo waJesu \n" +
                "tidzidziseyi kukuzivai tikude-yi sokuda kwamakatiita\n\n" +
                "T/B: Mwoyo waJesu unee tsitsi norudo dziisai \n" +
                "mwoyo --- yakatonhora --- muiite Mambo \n" +
                "ikudeeyi Mwoyo waJesu tidzidzise-iwo --- \n" +
                "kukuzi-vai itai ku-ti-tikudeeyi\n\n(Change of Drums)\n" +
                "Madetembo:\n\n" +
                "1. Tifambe munzira yemurairo ye-nyu \n" +
                "tichinzwa inzwi renyu nokuriteerera \n\n" +
                "2. Tikurire miedzo yapasi – tifariree \n" +
                "mbiri yenyuhu yokudenga\n\n" +
                "Chorus:\n\nS/A: Mwoyo waJesu tipeiwo mwoyo mitsva – \n" +
                "tigoita kuda kwenyu kutsvene.\n" +
                "Tiiteyi kuti tikudeyi – tive norudo – rwakanyanya\n\n" +
                "T/B: Mwoyo waJesu tipeiwo mwoyo mitsva \n" +
                "tigoita --- kuda kwenyu kutsvene.\n" +
                "Tiiteyi kuti tikudeyi tikudeyi norudo rwakanyanya\n";

        // Every range below is a start-inclusive, end-exclusive index into hymnLyrics, counted by
        // hand.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0..27 is "445. Moyo WaJesu Une Tsitsi": 5 + 4 + 6 + 3 + 6 chars plus three spaces.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30..41 is "B. Ringisai" (11 chars); the space, en dash and space at 27..29 stay plain.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One size span over the full heading, at 1.3 times the text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges this far in depend on each earlier line, including the "(Change of Drums)" line,
        // so editing any of them means recounting.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 410, 439, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An end beyond the text length makes setSpan throw IndexOutOfBoundsException, so trimming
        // the chorus means lowering this end too.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 577, 834, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Handles scrolling for text taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items come from the floating_context_menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unhandled ids go to the Fragment default, which does not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause; key tells the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The listener was off while paused, so any change made then reaches the page only through
        // this call.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the register in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
