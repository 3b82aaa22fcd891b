/*
 * Renders one hymn as a styled, scrollable text page. onCreateView inflates the common layout,
 * loads the lyrics, applies bold and a larger size to the title and italics to the chorus and
 * credit line, and registers the text for a long-press menu. Copy and share act on the plain
 * lyrics string through Common. The fragment observes the default shared preferences only while
 * resumed, and passes the root view saved in onCreateView to ScreenAppearanceHelper on resume and
 * on every change.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ZikhetheleJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept from onCreateView for the later appearance calls.
     */
    private View view;
    /**
     * Unformatted lyrics, shared by the display, copy and share paths.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "415. Zikhethele Jesu (229)\n\nChorus: Zikhethele Jesu, \nJesu, Zikhethele Jesu, \nJesu, Zikhethele Jesu, \nphakathi kwethu. \n\n1. Hlanganisa Baba, \nabantwana bakho, \nbabe moya munye, \nngebizo lakho Jesu. \n\n2. Thel’umoya wakho, \nenzikini kithi, \nkhetha phela wena \nabalandeli bakho. \n\n3. Wen’olobubele, \nsiqinisa lathi, \nsilandele wena, \nngothando langezenzo. \n\n4. Jesu Nkosi yethu, \nsikhuthaza lathi, \nsingakudanisi ngesono \nesikhulu. \n\n5. Yenza sikuthande, \ninsuku ngensuku, \nsidumise wena, \nMdabuli wakho konke. \n\n6. Adunyisw’uYise, \nleNdodana yakhe, \nloMoya oNgcwele, \nabanguNkulunkulu munye. \n\nW. Bhekilo";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.hymnLyrics);
        // 0 to 26 spans exactly "415. Zikhethele Jesu (229)"; these hard-coded counts must be
        // redone if the heading is edited.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 to 120 starts at "Chorus:" and ends just after the newline following "phakathi
        // kwethu.", so all four chorus lines are italic and verse 1 is not.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 10 characters are exactly the credit "W. Bhekilo".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 10, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales only the title range by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsTextView);
        return this.view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the raw string, so the pasted text keeps its line breaks but loses the
            // styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each changed key, together with the saved root view, to the helper that
        // restyles the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to the resumed state; onPause removes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps preference callbacks from reaching the page once it is no longer resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
