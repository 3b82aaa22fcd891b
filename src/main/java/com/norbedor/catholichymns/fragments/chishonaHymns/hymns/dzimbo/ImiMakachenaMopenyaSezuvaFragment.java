/*
 * Shows hymn 136 as a scrollable page with a styled header, an italic verse heading and an italic
 * chorus. A long-press menu copies or shares the plain lyric string. The layout root and the
 * lyrics are stored as fields at creation, so later lifecycle and menu callbacks can use them. The
 * fragment observes default preferences only while resumed and passes each change to
 * ScreenAppearanceHelper.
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

public class ImiMakachenaMopenyaSezuvaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept for the appearance helper calls.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title occupies 0 to 33, and positions 33 to 35 hold the space, dash and space. The
        // 17-character credit fills 36 to 53.
        hymnLyrics = "136. Imi Makachena Mopenya Sezuva – L. F. B. Mutandwa\n" +
                "\n" +
                "M: Imi makachena mopenya se-zuva\n" +
                "\n" +
                "V: S/A: Imi mai vangu vakanaka \n" +
                "ndoenda ku-piko, ini namatadzo, \n" +
                "kwamuri ndouya mai vadiwa.\n" +
                "\n" +
                "B: --- Mai vangu vakanaka ndoenda \n" +
                "ku-piko, ini namatadzo --- \n" +
                "ndouya mai vadiwa \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. I-mi makachna ndouya mai kwamuri. \n" +
                "\n" +
                "2. Mwoyo wangu unosuwa kuva nemi. \n" +
                "\n" +
                "3. Munozvinzwa zvose imi amai Maria. \n" +
                "\n" +
                "4. Ndi-no-ku-mbi-ra kubatsirwa nemi. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndoenda ku-piko, ini namatadzo, \n" +
                "kwamuri ndouya mai vadiwa. \n" +
                "\n" +
                "B: Ndoenda ku-piko, ini namatadzo \n" +
                "--- ndouya mai vadiwa.\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                36,53,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ssb.setSpan(
                new RelativeSizeSpan(1.3f),
                0,53,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The range 264 to 276 covers the blank line, "Madetembo:" and the newlines after it,
        // which puts the first verse heading in italics.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                264,276,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Index 428 is the newline closing verse 4, and 563 is the final newline of the
        // 564-character text. So this italicises "Chorus:" and both parts of the chorus up to
        // "vadiwa.". Lengthening the chorus would leave its new end upright, and shortening the
        // text below 563 characters makes setSpan throw.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                428,563,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnLyricsView.setText(ssb);
        // Gives the TextView its own scrolling for text taller than its height.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The copied text is the String field, so none of the spans above go with it.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is passed on unfiltered, together with the layout root stored at creation.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with settings saved while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
