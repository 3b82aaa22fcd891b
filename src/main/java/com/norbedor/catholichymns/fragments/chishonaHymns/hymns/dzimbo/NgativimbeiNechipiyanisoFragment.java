/*
 * Displays one fixed hymn in a scrollable TextView, styling it with spans at fixed character
 * positions and exposing copy and share of the raw text through a long-press menu. onCreateView
 * builds everything and stores the root view and lyrics in fields. The context-menu callbacks use
 * the lyrics, and the preference callbacks use the root view. Preference changes reach
 * ScreenAppearanceHelper only between onResume and onPause, and each resume also restores the
 * saved appearance.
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

public class NgativimbeiNechipiyanisoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the shown text, used for copy and share; it is assigned only in
     * onCreateView.
     */
    private String hymnLyrics;

    /**
     * Inflated root kept for ScreenAppearanceHelper. onResume and the preference listener,
     * registered there, only run once this is set.
     */
    private View view;

    /**
     * Kept argument-free so the system can re-instantiate the fragment after configuration
     * changes.
     */
    public NgativimbeiNechipiyanisoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Looked up within the inflated tree; a missing id would yield null and a
        // NullPointerException at setText.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The span offsets below are UTF-16 indexes into this exact string, counting "\n" and the
        // en dash as one char each. Changing any earlier text shifts them, and an end beyond the
        // length throws from setSpan.
        hymnLyrics = "812. Ngativimbei Nechipiyaniso – W. Makumbe\n" +
                "\n" +
                "M: Ngativimbei nechipiyaniso chaMambo, \n" +
                "ndicho ruponeso rupenyu nokumuka kwedu\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "B: Chipiyaniso --- nechipiyaniso \n" +
                "--- rupenyu nokumuka kwedu \n" +
                "\n" +
                "S: --- Ngativimbei nechipiyaniso \n" +
                "chaMambo, ndicho ruponeso rupenyu \n" +
                "nokumuka kwedu\n" +
                "\n" +
                "T: --- Ngativimbei, ngativimbei \n" +
                "--- ngativimbeiii --- rupenyu \n" +
                "nokumuka kwedu \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari tinzwireiwo tsitsi mutikomborere, \n" +
                "tiringisei mutinzwirewo tsitsi\n" +
                "\n" +
                "2. Kuti nzira yenyu izikanwe pasi \n" +
                "nokuponesa kwamunoita ndudzi dzose\n" +
                "\n" +
                "3. Vanhu ngavakutendei Mwari \n" +
                "vanhu vose ngavakutendei\n" +
                "\n" +
                "4. Ndudzi ngadzifare ngadziimbe nomufaro \n" +
                "nokuti muchatonga vanhu muururami \n" +
                "\n" +
                "5. Pasi pakabereka zvibereko zvapo \n" +
                "Mwari iye Mwari wedu achatikomborera\n";

        // Use SpannableStringBuilder for more control over spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer and enlarge the whole heading line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading arithmetic: "812. " (5) plus the 25-char title gives bold 0–30. " – " fills
        // 30–32, and the 10-char composer spans 33–43, ending before the newline. The size is 1.3
        // times the TextView's text size, so it scales with it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Kudavira & Chorus" section up to the "Madetembo:" heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 124, 385, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the span to the TextView
        lyricsContainer.setText(spannableStringBuilder);

        // Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Needed so a long-press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        // Not yet attached, since inflate was called with attachToRoot false.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Lets the base class run before the shared menu resource adds the copy and share items.
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items are told apart by id. Both branches pass the span-free hymnLyrics, so the copied
        // or shared text has no formatting.
        if (item.getItemId() == R.id.copy_hymn) {
            // Handle "Copy"
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true stops further handling of this selection.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Handle "Share"
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any unknown id goes to the superclass, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is forwarded as-is, together with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener exists only from here until onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the stored look on each resume, covering changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration, so callbacks stop while the fragment is not in the
        // foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
