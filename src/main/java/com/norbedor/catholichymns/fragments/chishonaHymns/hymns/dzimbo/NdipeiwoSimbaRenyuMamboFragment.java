/*
 * Renders hymn 759, whose lyric string has a chorus as well as verses, as formatted scrollable
 * text, and keeps its look matched to display settings. Three groups of spans are placed by
 * hard-coded character offsets: the heading, the "Madetembo:" line, and a longer italic range
 * further on. The fragment registers for default-preference changes in onResume, drops the
 * registration in onPause, and routes both paths through ScreenAppearanceHelper with the stored
 * root view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class NdipeiwoSimbaRenyuMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Unstyled lyrics shared by onCreateView and the copy and share menu actions.
     */
    private String hymnLyrics;
    private View view;

    public NdipeiwoSimbaRenyuMamboFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The composer field here, "Fr. T. Mandava", is 14 characters rather than 12, which is why
        // the heading offsets below differ from those of the neighbouring hymns.
        hymnLyrics = "759. Ndipeiwo Simba Renyu Mambo – Fr. T. Mandava\n" +
                "\n" +
                "M: Ndipeiwo simba renyu Mambo-o\n" +
                "\n" +
                "V: S/A: Ndipeiwo simba renyu Mambo-o \n" +
                "ndigone kuchengeta hutsvene hwangu hunofadza \n" +
                "Mwari-i ndihwo ndaza inobwinya nokusingaperi-i\n" +
                "\n" +
                "B: Ndipeiwo simba ndigone kuchengeta-a-a \n" +
                "hutsvene hunofadza Mwari ndihwo ndaza \n" +
                "inobwinya nokusingaperi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tose takadai tinozvarwa tine chipo \n" +
                "ichi choutsvene\n" +
                "\n" +
                "2. Asi tinochirasa pamusana pohuipi \n" +
                "kana hutera hwedu\n" +
                "\n" +
                "3. Ndapota hangu Mambo – ndibatsireiwo kuti \n" +
                "ndirege kumbofa ndakarasa hutsvene hwangu\n" +
                "\n" +
                "4. Ndinokumbira rubatsiro rwenyu muzita \n" +
                "raKristo Mambo wedu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwenje woutsvene-e-e ngaurambe \n" +
                "uchipfuta mandiri-i nomunyika yose \n" +
                "\n" +
                "B: Mwenje woutsvene ngaurambe \n" +
                "uchipfuta mandiri nomunyika yose\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title "759. Ndipeiwo Simba Renyu Mambo" has 31 characters, so bold covers 0 to 30; "
        // – " fills 31 to 33, and the 14-character composer runs 34 to 47, ending the italic and
        // the size span at 48.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 320 is the empty line after the bass part; "Madetembo:" sits at 321 to 330 and its
        // newline at 331, so the end value 332 includes that newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 320, 332, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets are absolute, and setSpan rejects an end beyond the text length with
        // IndexOutOfBoundsException, so trimming the lyrics requires recounting 594 to 741.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 594, 741, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Only the lyrics TextView is registered, so the floating menu opens from it alone.
        registerForContextMenu(lyricsContainer);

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
            // Each handled item returns true, so the menu system stops dispatching the selection.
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
        // Passes the changed key through with the root view; deciding what to update is left to
        // the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the current settings each time the page returns, since no callbacks arrive while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
