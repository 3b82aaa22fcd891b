/*
 * Shows hymn 854 in Shona in the shared hymn layout, with a styled heading, verse heading and
 * chorus, and offers copy and share through a long-press menu. The styled text is built once in
 * onCreateView from a plain string that is kept in a field, so the menu actions send the unstyled
 * lyrics. The inflated root is kept as well, because appearance handling runs later: it is
 * restored on each resume and updated from SharedPreferences changes while the fragment is
 * resumed.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class PauroPakuonekaVaEfesoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; assigned in onCreateView before onResume or any preference
     * callback reads it.
     */
    private View view;
    /**
     * Unstyled lyrics; spans live only on the builder made from it, so copy and share pass plain
     * text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "854. Pauro Pakuoneka VaEfeso – Fr. B. Examplera\n" +

                "\n" +
                "M: S/A: Pauro pakuoneka vaEfeso akati\n" +

                "\n" +
                "V: S/A: Zvino ndava kuenda kuJesrusaremu \n" +
                "ndakabatwa namweya-a handizivi\n" +
                "zvichandiwira ikoko \u2013 kusiya kuti \n" +
                "Mweya Mutsvene-e anondiyambira\n" +
                "mumaguta ose kuti jeri nenhamo \n" +
                "zvakandimirira.\n" +

                "\n" +
                "B: Chionai zvino --- ndava kuenda \n" +
                "--- ndakabatwa namweyaa – handizivi\n" +
                "zvichandiwira ikoko Mweya Mutsvene-e - \n" +
                "anondiyambira mumaguta ose \n" +
                "– jeri nenhamo zvakandimirira.\n" +

                "\n" +
                "Madetembo:\n" +

                "\n" +
                "1. Handina kumbozeza kukutaurirai \n" +
                "pachena chose chakanga chine basa. \n" +

                "\n" +
                "2. Handina kuteta kukutaurirai \n" +
                "pachena zvirongwa zvose zvaMwari.\n" +

                "\n" +
                "3. Zvino chinzwai ini ndinoziva \n" +
                "kuti imi vandakafamba mukati mavo \n" +
                "ndichiparidza umambo uhu hamuchazoona \n" +
                "chiso changu zvakare.\n" +

                "\n" +
                "Chorus:\n" +

                "\n" +
                "S/A: Asi handiverengi upenyu hwangu \n" +
                "sehune maturo kana kuti hwakakosha\n" +
                "kwandiri \u2013 chero ndikapedza chinhanho \n" +
                "changu nebasa randakapiwa naTenzi Jesu \u2013 \n" +
                "rokupupurira shoko rakanaka renyasha dzaMwari \n" +

                "\n" +
                "B: --- Handiverengi upenyu --- sehune \n" +
                "maturo kana kuti hwakakosha kwandiri \n" +
                "\u2013 ndikapedza chinhanho changu \u2013 nebasa \n" +
                "randakapiwa naTenzi Jesu rokupupurira \n" +
                "shoko rakanaka renyasha dzaMwari\n";

        // setSpan throws IndexOutOfBoundsException when an end offset passes the text's length, so
        // the fixed offsets below depend on the lyrics staying at least that long.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 0..47 is the first line without its newline: bold title at 0..28, plain space-dash-space
        // at 28..31 and italic author at 31..47, all enlarged 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 446, 458, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 726, 1126, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text vertically when the lyrics are taller than the
        // view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Menu items come from floating_context_menu; their ids, copy_hymn and share_hymn, are
        // what onContextItemSelected matches.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Ids not handled here go to the Fragment default, which returns false so other handlers
        // may take them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(PauroPakuonekaVaEfesoFragment.this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must unregister this same instance from the same default preferences used in onResume,
        // or the listener would outlive the fragment's time on screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(PauroPakuonekaVaEfesoFragment.this);
    }
}
