/*
 * Displays one hymn with a chorus and a bass part. onCreateView inflates the common hymn layout,
 * sets the lyrics with a bold, enlarged title and italic chorus, bass and closing lines, and
 * enables a long-press menu that copies or shares the raw text. Between onResume and onPause the
 * fragment is a listener on the default shared preferences, and each change is passed, along with
 * the root view saved in onCreateView, to ScreenAppearanceHelper.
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

public class YiloloUkholoLwethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved root view, used by the appearance helper calls that run after creation.
     */
    private View view;
    /**
     * Plain lyrics with no spans; the context-menu actions use this string rather than the styled
     * text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "473. Yilol’ukholo Lwethu (654)\n\nChorus: Yilol’ukholo lwethu, (3x) \nUKristu wasifela, \nuKristu wavuka, \nUKristu uzabuy’abuye \nkalidunyisw’ibizo lakhe.  (2x)\n\nBass: Ufanel’ukudunyiswa, \nufanel’ukubongwa.\n\n1. ULizwi, waba yiNyama,\nwahlala phakathi kwethu,\nwabanguMuntu njengathi\nukuz’asisindise ebubini.\n\n2. Wath’elesimo sikaNkulunkulu,\nakwaba yintw'ayiphangayo\nwazehlisa wabangumyanga,\nngenxa yethu thina zoni.\n\n3. Engumuntu, wazithoba,\nwalalel’uNkulunkulu,\nintando kaYise,\nwayifuna kwaze kwab’es’phambanweni.\n\n4. UJesu Kristu, wasifela\nes’phambanwen’esingcwele,\nwabuye wavuka, ekufeni,\nwasitholela ukuphila.\n\n5. Hlanganani, zizwe zonke,\nes’phambanweni seNkosi,\nhubelani ngehub’ elitsha,\nlokubong’uNkulunkulu.\n\n6. Emhlabeni lasezulwini,\nwonk’amadolo azaguqa,\nindimi, zonke, zizavuma,\nukuth’uJesu uyiNkosi.\n\n(Johane 1, 14; Fil 12, 6-8) \nM. Dlovane";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.hymnLyrics);
        // 0 to 30 spans exactly "473. Yilol’ukholo Lwethu (654)"; the two newlines that follow sit
        // at 30 and 31.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 32 to 202 runs from "Chorus:" through the newline after "ufanel’ukubongwa.", covering
        // the chorus and bass lines. These are fixed counts, so any edit in that region shifts
        // every boundary.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 202, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 40 characters are the 39 of the reference and credit lines plus the newline
        // before them.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 40, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span uses the same range as the bold title, so the title alone is enlarged.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
            // Copies hymnLyrics, so the clipboard receives the text without bold or italics.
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
        // Only runs while the listener is registered, which is between onResume and onPause, so
        // requireContext has an attached fragment here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so the preferences never keep calling a
        // paused page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
