/*
 * Presents a single hymn text on the shared hymn layout, with bold, italic and enlarged spans
 * placed at fixed character offsets, and hands the unstyled text to Common for copying or sharing
 * from a long-press menu. onCreateView stores the root view and lyric string in fields used later
 * by the other callbacks. While resumed, the fragment is registered for changes to the default
 * SharedPreferences and forwards them to ScreenAppearanceHelper. Each onResume also asks that
 * helper to restore the page's appearance.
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

public class NgatitendeKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The lyric text without styling; copy and share read it after onCreateView has set it.
     */
    private String hymnLyrics;
    /**
     * Layout root held for the appearance helper calls in onSharedPreferenceChanged and onResume.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returned rather than attached; the container receives it from the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls below are character positions within this string, so they
        // stay correct only while the text before each range is unchanged.
        hymnLyrics = "807. Ngatitende Kristo – E.N.M. Dhliwayo Chimuti\n" +
                "\n" +
                "M: Ngatitende...\n" +
                "\n" +
                "V: All: Kristo wakazvarirwa vanhu \n" +
                "vose nga-titende Kristo...\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzirai kuna Mwari / imi nyika dzose / imbirai mukurumbira wezita rake \n" +
                "\n" +
                "2. Mabasa enyu anotyisa / vavengi venyu vanozviisa pasi / pamberi poukuru hwenyu\n" +
                "\n" +
                "3. Pasi pano pachanamata kwamuri / vachaimbira zita renyu\n" +
                "\n" +
                "4. Uyai muone mabasa aMwari anotyisa / pane zvaanoitira vana vavanhu \n" +
                "\n" +
                "5. Rumbidzai Mwari imi vanhu vose / inzwi rokurumbidza ngarinzwike \n" +
                "\n" +
                "6. Zuva rokununurwa kutsva richatipenyera / noruponeso\n" +
                "\n" +
                "7. Dai maibvarura denga mukaburuka / makomo angadedera pamberi penyu \n" +
                "\n" +
                "8. Uyai nesimba nembiri / marudzi ose agokuzivai\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ngatitende Kristo...\n";

        Spannable hymnsTitle = new SpannableStringBuilder(hymnLyrics);

        // Bold 0 to 22 spans "807. Ngatitende Kristo", the number and the 17-character title,
        // ending where the " – " separator begins.
        hymnsTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The 23-character credit "E.N.M. Dhliwayo Chimuti" starts at 25, after the separator at
        // 22 to 24, so it ends at 48, the first newline.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 25, 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Raises the whole title line, 0 to 48, to 1.3 times the base size.
        hymnsTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 130, 142, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A 35-character italic range further into the text, placed by the same absolute counting
        // and shifted by any earlier edit.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 681, 716, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The TextView shows the spans; hymnLyrics itself stays plain.
        hymnLyricsTV.setText(hymnsTitle);

        // Scrolling is handled by the TextView, so the text can be longer than its visible box.
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(hymnLyricsTV);

        return view;
    }

    /**
     * Inflates the shared floating menu each time it opens, supplying the copy_hymn and share_hymn
     * items.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles the two known ids with the plain lyric text and reports them consumed; other ids go
     * to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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

    /**
     * No key check happens here: every change is forwarded with the stored root view, and the
     * helper chooses what to apply. Registration is limited to the resumed state, so
     * requireContext() has a context.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts on resume and stops on pause, one registration per cycle.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, since changes made while paused reached
        // no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes what onResume added, keeping a paused fragment out of preference callbacks.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
