/*
 * Lays out a hymn's words with a bold title, italic composer, enlarged first line and italic
 * "Madetembo:" heading and chorus, inside a scrollable text view. onCreateView keeps the plain
 * text in hymnLyrics for the long-press copy and share actions, and the layout in view for
 * ScreenAppearanceHelper. The preference listener is registered in onResume and unregistered in
 * onPause, and on resume the helper is called again with the same view.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class NdizvoZvinotauraMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without spans, written in onCreateView and used by the copy and share menu actions.
     */
    private String hymnLyrics;
    /**
     * Layout root that the appearance helper restyles; null until onCreateView has run.
     */
    private View view;

    public NdizvoZvinotauraMambo2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span numbers below are character indices into this literal; each en dash counts as
        // one character.
        hymnLyrics = "776. Ndizvo Zvinotaura Mambo – M.J.P.N. Mushuku\n" +
                "\n" +
                "M: Ndizvo zvinotaura Mambo \n" +
                "Zvinotaura Mambo\n" +
                "\n" +
                "V: S/A: Garai murudo rwangu \n" +
                "\n" +
                "B: Garai, garai murudo rwangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu nenyama yangu Mambo \n" +
                "\n" +
                "2. Zvinodana kuna Mwari mupenyu. \n" +
                "\n" +
                "3. Musha wangu idara renyu Mambo \n" +
                "\n" +
                "4. Idara renyu rinoera Mambo wangu \n" +
                "\n" +
                "5. Vakakomborerwa vanogara mumba \n" +
                "\n" +
                "6. Vanogara mumba menyu Mambo\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mweyo wangu – Zvinodana – Rinoera \n" +
                "– Mumba menyu – Rubatsiro – Rakaoma\n";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // 0–28 is "776. Ndizvo Zvinotaura Mambo": 5 for "776. " plus 23 for the title.
        spannableHymnLyrics.setSpan(boldStyleSpan,0, 28,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        // 31–47 is the 16-character "M.J.P.N. Mushuku", after the space, dash and space at 28–30.
        spannableHymnLyrics.setSpan(italicStyleSpan, 31,47,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        spannableHymnLyrics.setSpan(relativeSizeSpan,0, 47,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 155–167 spans the newline before "Madetembo:", the heading and its trailing newline.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 155,167,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 377–463 runs from the newline before "Chorus:" to the end of the 463-character text.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 377,463,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannableHymnLyrics);
        // Lets lyrics taller than the view scroll inside the TextView.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view up to the long-press menu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both return true to consume the selection; unknown items fall to the
     * superclass.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with unregistering in onPause so the listener is active only while the page is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Called after onCreateView in the lifecycle, so view is already set here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
