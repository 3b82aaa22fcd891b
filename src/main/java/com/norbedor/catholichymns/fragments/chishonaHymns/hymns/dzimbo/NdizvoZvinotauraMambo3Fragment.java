/*
 * Presents a hymn as spanned, scrollable text and offers copy and share from a long-press menu.
 * onCreateView writes the plain lyrics to hymnLyrics and the layout to view, and marks parts of
 * the text with spans at fixed offsets: a bold title, an italic composer, a larger first line, and
 * italic "Madetembo:" heading and chorus. The menu handlers use hymnLyrics, while
 * ScreenAppearanceHelper gets view when a preference changes and on every resume. The listener is
 * registered only from onResume to onPause.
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
public class NdizvoZvinotauraMambo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn, set in onCreateView; the copy and share actions send it without
     * styling.
     */
    private String hymnLyrics;
    /**
     * Saved layout root that the appearance helper updates after creation.
     */
    private View view;

    public NdizvoZvinotauraMambo3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each offset below indexes into this literal, so any change to the lyrics needs the span
        // numbers recounted.
        hymnLyrics = "777. Ndizvo Zvinotaura Mambo – S. Chinamasa\n" +
                "\n" +
                "M: S/A: Ndizvo zvinotauraa Mambo\n" +
                "\n" +
                "V: S/A: Garai murudo rwangu --- \n" +
                "ndizvo-o zvinotauraa Mambo --- Areruya\n" +
                "Areruya garai—murudo rwangu\n" +
                "\n" +
                "B: Garai murudo rwangu ndizvo zvinotaura \n" +
                "Mambo Areruya garai garai murudo rwangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu nenyama yangu zvinodana \n" +
                "kuna Mwari mupenyu. \n" +
                "\n" +
                "2. Musha wangu idare renyu rinoera \n" +
                "Mambo wangu namwari wangu \n" +
                "\n" +
                "3. Zviro kwazvo mvura yomunhuruka \n" +
                "inorifukidza namakomborero \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Areruya Areruya garai murudo rwangu (x2)\n" +
                "\n" +
                "B: Areruya garai garai murudo rwangu (x2)\n";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // 0–28 is "777. Ndizvo Zvinotaura Mambo": 5 for the number and 23 for the title.
        spannableHymnLyrics.setSpan(boldStyleSpan,0, 28,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        // 31–43 is the 12 characters of "S. Chinamasa", after the space, dash and space at 28–30.
        spannableHymnLyrics.setSpan(italicStyleSpan, 31,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // The first line, title through composer, is drawn at 1.3 times the view's text size.
        spannableHymnLyrics.setSpan(relativeSizeSpan,0, 43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 262–274 is the newline before "Madetembo:", that heading, and the newline after it.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 262,274,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 462–562 begins at the end of verse 3 and covers the Chorus block up to the final newline
        // at 562.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 462,562,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannableHymnLyrics);
        // Lets the TextView scroll lyrics that do not fit on screen.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu created in onCreateContextMenu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the copy and share ids, consuming the event; other ids go to the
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
        // Removed again in onPause, so changes made while paused do not trigger
        // onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
