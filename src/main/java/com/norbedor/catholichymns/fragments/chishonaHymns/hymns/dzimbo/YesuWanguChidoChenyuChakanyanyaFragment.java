/*
 * Renders a single hymn into the shared hymn layout and supports copying or sharing it.
 * onCreateView appends every line to a StringBuilder, stores the result as plain text, and styles
 * a copy with spans at hard-coded offsets for the title, composer, verses heading and chorus. The
 * stored text feeds the context menu actions, while the inflated root view feeds
 * ScreenAppearanceHelper, both from onResume and from the preference listener that is active until
 * onPause.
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

public class YesuWanguChidoChenyuChakanyanyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Null until onCreateView; afterwards the root passed to the appearance helper.
     */
    private View view;
    /**
     * Holds the hymn without formatting; it is what the copy and share actions send.
     */
    private String hymnLyrics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        StringBuilder hymnWords = new StringBuilder();
        // From this 56-character line, bold spans 0 to 41 ("1183. Yesu Wangu Chido Chenyu
        // Chakanyanya"), italic spans 44 to 56 ("R. Mafinyori"), and the 1.3 size span covers
        // both.
        hymnWords.append("1183. Yesu Wangu Chido Chenyu Chakanyanya – R. Mafinyori");
        hymnWords.append("\n\n");
        hymnWords.append("M: S/A: Yesu wangu chido chenyu, ");
        hymnWords.append("\n");
        hymnWords.append("chakanyanya Chido chenyu chakanyanya");
        hymnWords.append("\n\n");
        hymnWords.append("V: S/A: Imi makandisarudza kutevera ");
        hymnWords.append("\n");
        hymnWords.append("gwara re-enyu, ndiri wenyu, ");
        hymnWords.append("\n");
        hymnWords.append("Mambo ndiri wenyu nari-ni.");
        hymnWords.append("\n\n");
        hymnWords.append("B/T: --- Makandisarudza kutevera ");
        hymnWords.append("\n");
        hymnWords.append("gwara renyu-hu, ndiri wenyu, ");
        hymnWords.append("\n");
        hymnWords.append("Mambo ndiri wenyu nari-ni");
        hymnWords.append("\n\n");
        hymnWords.append("Madetembo:");
        hymnWords.append("\n\n");
        hymnWords.append("1. Imi moga Yesu, imi moga,");
        // Separators with a leading space, here and below, add one character each and shift every
        // later offset by one.
        hymnWords.append(" \n");
        hymnWords.append("Mambo ndinorasa pfuma dzose.");
        hymnWords.append(" \n\n");
        hymnWords.append("2. Ibvai zviteyo zvapasi, ");
        hymnWords.append("\n");
        hymnWords.append("Yesu wangu ndidzivirirei. ");
        hymnWords.append("\n\n");
        hymnWords.append("3. Ndinozvipira kunemi ");
        hymnWords.append("\n");
        hymnWords.append("ndiponesei ndipindurei. ");
        hymnWords.append("\n\n");
        hymnWords.append("4. Ndinotsidzira kuitira imi ");
        hymnWords.append("\n");
        hymnWords.append("moga, kwazvo nomwoyo muche-na.");
        hymnWords.append("\n\n");
        hymnWords.append("Chorus:");
        hymnWords.append("\n\n");
        hymnWords.append("B: Gamuchirai mweya wangu ");
        hymnWords.append("\n");
        hymnWords.append("nomuviri, Yeso Mambo ndiri ");
        hymnWords.append("\n");
        hymnWords.append("wenyu, Mambo ndiri wenyu nari-ni.");
        hymnWords.append("\n\n");
        hymnWords.append("S/A/T: --- Gamuchirai mweya ");
        hymnWords.append("\n");
        hymnWords.append("wangu nomuviri, ndiri wenyu, ");
        hymnWords.append("\n");
        hymnWords.append("Ma-mbo ndiri wenyu nari-ni");
        hymnWords.append("\n");
        // The verses heading and chorus spans index into this exact string, so they cover
        // different text as soon as any earlier line changes length.
        hymnLyrics = hymnWords.toString();
        //format title, composer, verses heading and chorus
        SpannableStringBuilder  formatHymnWords = new SpannableStringBuilder(hymnWords.toString());
        //hymn title, making it bold
        formatHymnWords.setSpan(new StyleSpan(Typeface.BOLD), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //composer in ITALICS
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 44, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //changing title size, by increasing 1.3 times
        formatHymnWords.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses heading in Italics
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 314, 326, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Section Chorus in Italics
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 552, 739, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting the builder keeps all spans, and overlapping spans stack, so the composer ends
        // up both italic and 1.3 times larger.
        hymns_layout_lyrics_container.setText(formatHymnWords);
        // Gives the TextView its own scrolling for text longer than the view.
        hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics view.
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
        // Both handled items pass hymnLyrics, not the styled builder, to Common, then return true
        // so the selection is not passed on.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown ids go to the superclass default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for any key change while registered; the helper gets the root view, the
        // preferences and the key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        // Applied after registration so the page shows the current saved appearance, including
        // changes made while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the registration from onResume, keeping registration and removal balanced across
        // repeated pause and resume cycles.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
}
