/*
 * Builds the text of one hymn, shows it in the shared hymn layout with bold, italic and enlarged
 * spans placed at fixed character offsets, and keeps the plain string for the copy and share menu
 * actions. onCreateView must run first, since it sets both fields that the menu handler, the
 * preference listener and onResume read. The preference listener is live only from onResume to
 * onPause, and onResume reapplies the saved appearance to cover changes made in between.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuWadiwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout, held for the appearance helper after onCreateView returns; null
     * until then.
     */
    private View view;
    /**
     * Plain copy of the hymn text for copy and share, without any of the spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        StringBuilder hymnWords = new StringBuilder();
        // The 41-character title line fixes the first offsets below: "1180. Yesu Wadiwa" occupies
        // 0 to 17, the dash and its spaces 17 to 20, and the composer 20 to 41.
        hymnWords.append("1180. Yesu Wadiwa – Sr. Lioba Gana (LCBL)");
        hymnWords.append("\n\n");
        hymnWords.append("M: Yesu Wadiwa.");
        hymnWords.append(" \n\n");
        hymnWords.append("V: S/A: Zvose zviri mumaoko enyu ");
        hymnWords.append("\n");
        hymnWords.append("ndidzivirirei rutadzo Yesu, ");
        hymnWords.append("\n");
        hymnWords.append("hapana chamunokoniwa uye ");
        hymnWords.append("\n");
        hymnWords.append("munofarira kunditeurira ");
        hymnWords.append("\n");
        hymnWords.append("zvipo zvenyu zvitsvene. ");
        hymnWords.append("\n\n");
        hymnWords.append("B: --- Zviri mumaoko enyu ");
        hymnWords.append("\n");
        hymnWords.append("ndidzivirirei rutadzo Yesu, ");
        hymnWords.append("\n");
        hymnWords.append("hapana chamunokoniwa --- ");
        hymnWords.append("\n");
        hymnWords.append("munofarira kunditeurira ");
        hymnWords.append("\n");
        hymnWords.append("zvipo --- zvitsvene.");
        hymnWords.append("\n\n");
        hymnWords.append("Madetembo:");
        hymnWords.append("\n\n");
        hymnWords.append("1. Yesu tipei kudana nokunzwana.");
        hymnWords.append("\n\n");
        hymnWords.append("2. Tipfigirei tose ");
        hymnWords.append("\n");
        hymnWords.append("Yesu mumwoyo menyu.");
        hymnWords.append("\n\n");
        hymnWords.append("3. Yesu endesai vakafa ");
        hymnWords.append("\n");
        hymnWords.append("kurupenyu rusingaperi.");
        hymnWords.append("\n\n");
        hymnWords.append("Chorus:");
        hymnWords.append("\n\n");
        hymnWords.append("S/A: Komborerai vabereki, ");
        hymnWords.append("\n");
        hymnWords.append("vakoma navanunu’na ");
        hymnWords.append("\n");
        hymnWords.append("nehanzvadzi, hama dzose");
        hymnWords.append("\n");
        hymnWords.append("neshamwari dzangu.");
        hymnWords.append("\n\n");
        hymnWords.append("B: --- Vabereki --- ");
        hymnWords.append("\n");
        hymnWords.append("navanunu’na nehanzvadzi, ");
        hymnWords.append("\n");
        hymnWords.append("hama --- neshamwari dzangu");
        hymnWords.append("\n");
        // All span offsets below are indexes into this string, so adding or removing any character
        // above, trailing spaces included, shifts what every later span covers and the numbers
        // must be recounted.
        hymnLyrics = hymnWords.toString();
        //format title, composer, verses heading and chorus
        SpannableStringBuilder  formatHymnWords = new SpannableStringBuilder(hymnWords.toString());
        //hymn title, making it bold
        formatHymnWords.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //composer in ITALICS
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 20, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //changing title size, by increasing 1.3 times
        formatHymnWords.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses heading in Italics
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 329, 341, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Section Chorus in Italics
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 464, 638, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans stack: the 1.3 size span runs 0 to 41 while the bold and italic spans split
        // that range, so both title and composer are enlarged.
        hymns_layout_lyrics_container.setText(formatHymnWords);
        hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate menu layout,
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions get hymnLyrics, so copied or shared text has none of the formatting;
        // returning true marks the item handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to the Fragment default, which returns false and leaves the item to
        // other handlers.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, since preference changes made while the
        // listener was off were never delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume so no callbacks reach the fragment once paused.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
}
