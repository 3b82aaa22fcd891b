/*
 * Displays one hymn's lyrics as styled, scrollable text and offers copy and share actions from a
 * long-press menu. onCreateView builds the lyrics, keeps the plain string in hymnLyrics and the
 * inflated layout in view, then applies bold, italic and size spans at fixed character offsets.
 * The context-menu callbacks read hymnLyrics, and the preference callbacks hand view to
 * ScreenAppearanceHelper. The preference listener is added in onResume and removed in onPause, so
 * preference changes restyle the page only while it is resumed.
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
public class NdiyeMamboPachakeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView; the copy and share actions send this unstyled string, not the spanned
     * text shown on screen.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView returns; it is null before that.
     */
    private View view;

    public NdiyeMamboPachakeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is counted against this literal, so any edit to the text moves
        // what later spans cover unless the numbers are recounted.
        hymnLyrics = "772. Ndiye Mambo Pachake – J. Kaseke\n" +
                "\n" +
                "M: Ndiye Mambo pachake\n" +
                "\n" +
                "V: S: Ndiye Mambo akaita marudzi \n" +
                "ose ave rudzi ndiye rugare-e\n" +
                "\n" +
                "A: Ndiye Mambo akaita marudzi ose, \n" +
                "ose-e-e, ave rudzi rumwe chete, \n" +
                "ndiye rugare rwedu\n" +
                "\n" +
                "B: Akaita marudzi ose, \n" +
                "kuti ave rudzi rumwe chete, \n" +
                "ndiye rugare rwedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzirai Mambo nyika dzose, \n" +
                "muitire Mambo nomufaro\n" +
                "\n" +
                "2. Uyai pamberi pake muchiimba nokufara\n" +
                "\n" +
                "3. Zivai kuti Mambo ndiye Mwari, \n" +
                "ndiye akatiita tiri rudzi rwake\n" +
                "\n" +
                "4. Pindai pamasuwo ake muchitenda, \n" +
                "rumbidzai zita rake muchiti mazviita\n";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // 0–24 is "772. Ndiye Mambo Pachake": 5 characters for "772. " plus 19 for the title
        // words.
        spannableHymnLyrics.setSpan(boldStyleSpan,0, 24,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        // 27–36 skips the space, dash and space at 24–26 and covers the 9 characters of "J.
        // Kaseke".
        spannableHymnLyrics.setSpan(italicStyleSpan, 27,36,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the title and composer together to 1.3 times the view's text size, stopping at
        // 36, just before the first newline.
        spannableHymnLyrics.setSpan(relativeSizeSpan,0, 36,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 287–299 runs from the newline of the blank line before "Madetembo:" through the newline
        // after it, so that heading is italic.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 287,299,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannableHymnLyrics);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens a context menu, which leads to onCreateContextMenu
        // below.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for the copy and share items, marking them handled; any other item is
     * passed to the superclass.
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
        // Paired with the removal in onPause, so preference changes made while the page is paused
        // never reach onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // onResume runs after onCreateView, so view is already the inflated layout when it is
        // passed here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
