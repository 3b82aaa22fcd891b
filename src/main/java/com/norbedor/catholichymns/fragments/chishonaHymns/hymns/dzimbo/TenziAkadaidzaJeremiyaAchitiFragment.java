/*
 * Shows one longer hymn with two parts. onCreateView styles the first line and three larger
 * stretches of hymnLyrics by fixed char offsets, then sets the text on a scrolling TextView that
 * takes a long press. The context menu copies or shares the plain string through Common. From
 * onResume to onPause the fragment listens on the default SharedPreferences and hands each change,
 * with its saved root view, to ScreenAppearanceHelper.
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

public class TenziAkadaidzaJeremiyaAchitiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept from onCreateView for ScreenAppearanceHelper.
     */
    private View view;
    /**
     * The string is 1288 chars long. The offsets in onCreateView depend on every character here,
     * including the en dash in the first line, which counts as one.
     */
    private String hymnLyrics = "922. Tenzi Akadaidza Jeremiya Achiti – H. Tendo Mapfumba\n" +
            "\n" +
            "M: S/A: Tenzi akadaidza Jeremiya achiti \n" +
            "ndakakusarudza --- ndakakusarudza\n" +
            "\n" +
            "T/B: Ndakakusarudza --- ndakakusarudza\n" +
            "\n" +
            "V: S/A: Ndakakusarudza uchiri uchiri mudumbu, \n" +
            "uchiri mudumbu ramai vako\n" +
            "\n" +
            "T: Uchiri uchiri mudumbu, uchiri mudumbu ramai\n" +
            "\n" +
            "B: Uchiri uchiri mudumbu, uchiri ramai\n" +
            "\n" +
            "Part 1:\n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Enda kuvanhu vose kwandichakutuma\n" +
            "\n" +
            "2. Ndaisa mashoko aangu mumuromo mako\n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "S/A: Ndakakugadza kuti uve mushumiri \n" +
            "wangu kundudzi dzose dzavanhu,\n" +
            "kundudzi dzose dzose dzose, \n" +
            "kundudzi dzose dzavanhu\n" +
            "\n" +
            "T: Kuti uve mushumiri wangu kundudzi \n" +
            "dzose dzavanhu, kundudzi dzose\n" +
            "dzose dzose, kundudzi dzose dzavanhu\n" +
            "\n" +
            "B: Kuti uve mushumiri wangu kundudzi \n" +
            "kundudzi dzose dzavanhu, kundudzi\n" +
            "dzose dzose dzose, kundudzi dzose dzavanhu\n" +
            "\n" +
            "Part 2: \n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Ndinenge ndinewe ndinewe \n" +
            "iwe ndichikudzivirira\n" +
            "\n" +
            "2. Ona kuti nhasi uno ndakupa \n" +
            "simbaa pamusoro pendudzi dzavanhu\n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "S/A/T: Kwandichakutuma uvataurire \n" +
            "zvose zvandichakuudza uvataurire zvose,\n" +
            "uvataurire zvose zvandichakuudza, \n" +
            "kwandichakutuma uvataurire zvose \n" +
            "\n" +
            "B: Kwandichakutuma uvataurire zvose \n" +
            "zvandichakuudza uvataurire zvose\n" +
            "uvataurire zvose zvandichakuudza, \n" +
            "usavatya hako ndinenge ndinewe, \n" +
            "uvataurire zvose zvandichakuudza, \n" +
            "usavatya hako, ndinenge ndinewe\n";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // 0 to 36 takes the 5-char number prefix and the 31-char title, stopping at the space
        // before the dash.
        ssb.setSpan(boldStyle, 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Space, dash and space fill 36 to 38, so the 17-char credit is 39 to 56, and the size
        // span on the next line ends there as well.
        ssb.setSpan(italicStyle, 39, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan((float) 1.3), 0, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting lines with their newlines, 335 is the blank line after the opening section. So
        // 335 to 356 covers "Part 1:", the blank line and "Madetembo:", with the newlines between
        // and after.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 335, 356, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 433 is the blank line before the first "Chorus:", and 810 is just past the newline
        // ending the second "Madetembo:". So the whole first chorus, the "Part 2:" heading and
        // that heading are italic.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 433, 810, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 927 is the newline ending the last verse line of part 2, and 1287 is the last character
        // before the final newline, so the second chorus is italic through its last word.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 927, 1287, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(ssb);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press then reaches onCreateContextMenu, which inflates the copy and share menu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both hymn actions take hymnLyrics as plain text and return true; other ids fall back to
        // the superclass.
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
        // This arrives only between onResume and onPause, when view and the context are both set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore last screen saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so no preference callback reaches the fragment
        // while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
