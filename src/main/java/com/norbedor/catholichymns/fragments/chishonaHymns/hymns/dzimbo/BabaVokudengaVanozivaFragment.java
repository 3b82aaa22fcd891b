/*
 * Displays a single hymn as scrollable, styled text inside the shared hymn page layout. The lyrics
 * are kept as one plain string. That string is wrapped in bold, italic and size spans for display
 * and passed unchanged to Common for copy and share from the long-press menu. The fragment listens
 * to the default shared preferences only between onResume and onPause and passes each change with
 * its root view to ScreenAppearanceHelper. onResume also restores the stored appearance so the
 * page is current after any pause.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class BabaVokudengaVanozivaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the page layout, needed by the appearance helpers; it stays null until onCreateView
     * assigns it.
     */
    private View view;
    /**
     * Lyrics without spans; this exact text is what copy and share receive.
     */
    private String hymnLyrics;

    public BabaVokudengaVanozivaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "52. Baba Vokudenga Vanoziva – E. Musungo\n" +
                "\n" +
                "M: Baba vokudenga vanoziva-ha \n" +
                "\n" +
                "V: S/A: Musazvidya moyo muchiti \n" +
                "tichadyei tichamwei kana tichapfekei \n" +
                "Baba vokudenga vanoziva kuti \n" +
                "zvose munozvidawo. \n" +
                "\n" +
                "B: Musazvidya moyo muchiti tichamwei \n" +
                "tichapfekei Baba vokudenga vanoziva \n" +
                "zvose munozvidawo-o. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tarirai shiri dzedenga \n" +
                "hadzidyari uye hadzikohwi. \n" +
                "\n" +
                "2. Ko ndiani angarebese hupenyu \n" +
                "hwake nokuzvidya moyo. \n" +
                "\n" +
                "3. Ongororai makuriro amaruva \n" +
                "esango haabati basa haaruki. \n" +
                "\n" +
                "4. Asi kunyange Soromoni pahukuru \n" +
                "hwake haana kumboshongedzwa \n" +
                "seruva resango. \n" +
                "\n" +
                "5. Hakuna munhu angashandira \n" +
                "vaTenzi vaviri hamungashandiri \n" +
                "Mwari kana mari. \n" +
                "\n" +
                "6. Kutangira zvose tsvakai \n" +
                "humambo hwaMwari. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Hupenyu hukuru pane chokupfeka \n" +
                "hupenyu hukuru pane zvokudya nokunwa. \n" +
                "\n" +
                "B: Musati togodyei – togonwei hupenyu \n" +
                "hukuru pane zvokudya nokunwa \n";

        // Offsets are hand-counted character positions in hymnLyrics, with exclusive ends, and
        // setSpan throws IndexOutOfBoundsException if an end passes the string length. On the
        // title line, 0–27 is "52. Baba Vokudenga Vanoziva", 27–30 is the space, dash and space,
        // and 30–40 is "E. Musungo".
        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the entire title line by 1.3; the separator at 27–30 gets only this span.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Matches "Madetembo:" exactly, at 294–304.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 294, 304, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The "Chorus:" heading starts at 693 after whitespace at 690–692. The end at 846 falls
        // right after the last word "nokunwa", before the trailing space and newline of the
        // 848-character string.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 690, 846, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(wordToSpan);

        // Lets long lyrics scroll inside the TextView itself.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated copy_hymn and share_hymn items are the only ids onContextItemSelected
        // handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each handled id returns true; other items are passed to the superclass, which returns
        // false.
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
        // Reached only while registered, from onResume to onPause, so requireContext is safe to
        // call here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so only the resumed page reacts to setting
        // changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies settings that may have changed while this fragment was paused and unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
