/*
 * Shows one hymn's fixed text in a scrolling TextView, with the title bold and 1.3 times larger
 * and the bass refrain and last credit line in italics, and offers copy and share of the plain
 * lyrics from a long-press menu. onCreateView builds the layout and spans and keeps the plain text
 * and root view. onResume registers for default-preference changes and reapplies the saved look,
 * onPause unregisters, and each change in between goes to ScreenAppearanceHelper with that same
 * view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaMoyaWokulungaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics kept after onCreateView so the menu actions pass unstyled text; null until
     * onCreateView has run.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, reused by ScreenAppearanceHelper in onResume and on each
     * preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "121. Woza Moya Wokulunga (66)\n" +
                "\n" +
                "1. Woza Moya oNgcwele, \n" +
                "Woza woza Moya oyiNgcwele,\n" +
                "\n" +
                "Bass: Woza, woza, woza, woza\n" +
                "\t\t\t\t Moya wokulunga, woza siqinise \n" +
                "\t\t\t\t usiphe isibindi. \n" +
                "\t\t\t\t siqinise siqinise. \n" +
                "\n" +
                "2. Moya weqiniso, Woza, woza...\n" +
                "Moya weqiniso, Moya wokulunga, \n" +
                "Woza, woza...\n" +
                "\n" +
                "3. Moya wokukhanya, Woza, woza,\n" +
                "Moya wokukhanya, usikhanyisele, \n" +
                "Woza, woza...\n" +
                "\n" +
                "4. Mzimeli wesiThathu, Woza, woza,\n" +
                "hlala kithi wena, wena oyiNgcwele, \n" +
                "Woza, woza...\n" +
                "\n" +
                "5. BuThathu obuNgcwele, Woza, woza,\n" +
                "Nkosi yeqiniso, Nkosi yeqiniso, \n" +
                "Woza, woza...\n" +
                "\n" +
                "J. Example";
        // Start offsets below are fixed char positions in hymnLyrics, so any edit before them
        // shifts them. The refrain span 83 to 194 starts at "Bass:": 29 title chars, two newlines,
        // then verse lines of 23 and 26 chars, each with its newline, and one blank line give
        // 29+2+24+27+1 = 83. It ends just before the trailing space of "siqinise. ".
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "121. Woza Moya Wokulunga (66)" is 29 chars, so 0 to 29 covers it and stops at
        // its newline; the size span below repeats the 29 and must change with it.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, SPAN_EXCLUSIVE_EXCLUSIVE);

        //StyleSpan.ITALIC italics refrain 1
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 83, 194, SPAN_EXCLUSIVE_EXCLUSIVE);


        //StyleSpan.ITALIC italics composer
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 10,
                lyricsBuilder.length(),
                SPAN_EXCLUSIVE_EXCLUSIVE);

        //RelativeSizeSpan font size title
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, SPAN_EXCLUSIVE_EXCLUSIVE);


        // The credit span counts back 10 from the end, the length of "J. Example", so it holds
        // whatever the body length but must change if that last line does.
        lyricsContainer.setText(lyricsBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then calls onCreateContextMenu, and a pick calls
        // onContextItemSelected.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both actions use hymnLyrics, not the spanned text; true marks the item handled and other
        // ids go to the base class.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, so requireContext finds an
        // attached fragment and view is the live layout.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused reached no listener, so the stored look is reapplied on each
        // resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
