/*
 * Shows one hymn as styled, scrollable text, with a long-press menu to copy or share it and
 * appearance updates driven by shared preferences. onCreateView keeps the plain text in hymnLyrics
 * for the menu handler and the root in view for ScreenAppearanceHelper. The preference listener is
 * added in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class ChenesaiMwoyoWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Copy and share read this string, so they send the lyrics without formatting.
     */
    private String hymnLyrics;
    /**
     * Set once in onCreateView; later callbacks pass it to the appearance helper.
     */
    private View view;

    /**
     * Public no-argument constructor, which the framework calls when it re-creates the fragment.
     */
    public ChenesaiMwoyoWanguFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is an absolute position in this string, so edits ahead of a span
        // shift its target.
        hymnLyrics = "55. Chenesai Mwoyo Wangu – Sr. Rose Tembani (HLMC)\n" +
                "\n" +
                "M: Chenesai mwoyo waa-ngu Jesu Kristo. \n" +
                "\n" +
                "V: S/A: Chenesai mwoyo wa-ngu Jesu, \n" +
                "ndapfidza matadzo ndachemera kuponeswa \n" +
                "kusimbiswa nemi mo-ga. \n" +
                "\n" +
                "B: --- Mwoyo wa-ngu Jesu --- matadzo, \n" +
                "kuponeswa kusimbiswa nemi mo-ga. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Makanga mu-riko nanhasi murikoho, \n" +
                "mucharamba muriko. \n" +
                "\n" +
                "2. Uyai kunesu uyaiwo-o kunesu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndinosuwa kwazvo --- ndinosuwaha \n" +
                "kusimbiswa nemi moga rini narini. \n" +
                "\n" +
                "B: --- Ndinosuwa ndinosuwaha --- \n" +
                "kusimbiswa nemi moga rini narini.\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Make hymn number and title bold
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make lyricist's name italics
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 27, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make hymn number and title bigger.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make verses heading and chorus italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 269, 280, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" starts at 374, and the string is 526 characters long, so the end of 525 styles
        // everything through the last line but leaves the final newline out; an end past 526 would
        // make setSpan throw.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 374, 525, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannable);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registration is what lets a long-press on the lyrics open the floating menu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True consumes the copy and share items; other ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every key is forwarded; the helper decides whether it matters.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks arrive only while resumed, and the restore call after it covers each return to
        // the page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume, so a paused page receives no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
