/*
 * Shows one hymn's fixed text in a scrolling TextView, styling the title bold and 1.3 times
 * larger, the chorus and the last credit line italic, and offering copy and share of the plain
 * lyrics from a long-press menu. onCreateView keeps the plain string for the menu actions and the
 * root view for ScreenAppearanceHelper. Preference listening runs from onResume to onPause, and
 * each resume first reapplies the saved look.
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

public class WozaWozaMoyaONgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics for copy and share; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view restyled on resume and on each preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "122. Woza, Woza Moya ONgcwele (67)\n" +
                "\n" +
                "Chorus: Woza, woza, \n" +
                "\t\t\t\t\t\tMoy’oNgcwele!  (2x)\n" +
                "\n" +
                "1. Emva kwensuk’ezilitshumi \n" +
                "uJesu enyukele ezulwini. \n" +
                "\n" +
                "2. AmaJuda agcina usuku \n" +
                "olukhulu lwePhentekoste. \n" +
                "\n" +
                "3. Abaphostoli babebuthene \n" +
                "ndawonye bekhuleka. \n" +
                "\n" +
                "4. Kwasekuzwakala ukuduma \n" +
                "okukhulu kuvela ezulwini. \n" +
                "\n" +
                "5. Kwezwakala kungathi yikuduma \n" +
                "koMoya omkhulu. \n" +
                "\n" +
                "6. Kwagcwala indlu yonke \n" +
                "ababehlezi kiyo. \n" +
                "\n" +
                "7 . Khonapho basebebona indimi \n" +
                "ezahlukeneyo kungathi ngezomlilo. \n" +
                "\n" +
                "8. Zahlala phezu komunye \n" +
                "lomunye wabo. \n" +
                "\n" +
                "9. Bonke basebegcwala \n" +
                "uMoya oNgcwele. \n" +
                "\n" +
                "10. Baqalisa ukukhuluma \n" +
                "indimi ngendimi. \n" +
                "\n" +
                "K. Sample";
        // Start offsets below are fixed char positions in hymnLyrics; changing text before them
        // means recounting.
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "122. Woza, Woza Moya ONgcwele (67)" is 34 chars, so 0 to 34 is the title; the size span
        // below repeats it. The chorus span 36 to 84 starts at "Chorus:" after two newlines. Its
        // lines are 20 chars and 25 chars (six tabs count as six), each with a newline, so they
        // end at 83; the blank-line newline at 83 is included and 84 is where "1." begins.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, SPAN_EXCLUSIVE_EXCLUSIVE);

        //StyleSpan.ITALIC italics refrain 1
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 84, SPAN_EXCLUSIVE_EXCLUSIVE);


        //StyleSpan.ITALIC italics composer
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 9,
                lyricsBuilder.length(),
                SPAN_EXCLUSIVE_EXCLUSIVE);

        //RelativeSizeSpan font size title
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 34, SPAN_EXCLUSIVE_EXCLUSIVE);


        // The credit span counts back 9, the length of "K. Sample", so it tracks the end whatever
        // the body length.
        lyricsContainer.setText(lyricsBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu from onCreateContextMenu.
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
        // Both actions send hymnLyrics, the unstyled text; true marks the item handled.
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
        // Only called while registered between onResume and onPause, so view is the live layout
        // and the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused reached no listener, so the stored look is applied again here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so a paused page stops receiving changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
