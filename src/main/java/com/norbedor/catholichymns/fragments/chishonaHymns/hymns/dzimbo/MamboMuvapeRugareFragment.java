/*
 * Renders one hymn with verses as scrollable styled text, offers copy and share on long press, and
 * mirrors appearance settings from the default shared preferences. onCreateView composes the
 * lyrics, marks the title line and the "Madetembo:" label with spans at fixed offsets, and keeps
 * the view and raw text in fields. Context-menu handling reads the raw text. The preference
 * listener, active from onResume to onPause, gives the view to ScreenAppearanceHelper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboMuvapeRugareFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Null before onCreateView; the appearance calls in onResume and the listener depend on it.
     */
    private View view;
    /**
     * Raw text for copy and share; styling stays in the builder.
     */
    private String hymnLyrics;
    /**
     * Needed by the framework to recreate the fragment, so it must stay public and argument-free.
     */
    public MamboMuvapeRugareFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans count characters from the start of this string, with the dash as one char;
        // changing earlier text shifts every later span.
        hymnLyrics = "306. Mambo Muvape Rugare – S. M. Ponde\n\nM: Mambo muvape rugare\n\nV: All: Rugare rusingaperi nezuva \n" +
                "risingagumi ripenye kwavari \n" +
                "ripenye kwavari \n\n" +
                "Madetembo:\n\n" +
                "1. Imi Mambo munofanira kurumbidzwa\n" +
                "munofanira kuitirwa mhiko\n\n" +
                "2. Inzwai munamato wedu vanhu\n" +
                "vose vanozodzokera kunemi\n\n" +
                "3. Mwari ngatinzwire tsitsi\n" +
                "ativhenekere nechiso chake\n\n" +
                "4. Nzira yake izivikanwe pasi ruponeso\n" +
                "rwake pakati pendudzi dzose\n";


        final SpannableStringBuilder hymnHighlight = new SpannableStringBuilder(hymnLyrics);

        // Five chars of "306. " plus the nineteen of "Mambo Muvape Rugare" end bold at 24.
        hymnHighlight.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The name starts at 27, after the space, dash and space, and its eleven chars end at 38.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnHighlight.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" starts at 146; 143 reaches back over the trailing space and two newlines of
        // the line before, and 156 stops just after the label.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 143, 156, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnHighlight);

        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long press now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True stops further dispatch; other ids fall back to Fragment's default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes it, keeping requireContext from being
        // called without a host.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
