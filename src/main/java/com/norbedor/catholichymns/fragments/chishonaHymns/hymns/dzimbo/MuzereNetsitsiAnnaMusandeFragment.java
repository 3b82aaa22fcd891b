/*
 * Renders hymn 512 with a bold, italic and enlarged title line and a long-press menu for copying
 * or sharing its words. The lyric text lives in one string built in onCreateView; the spans are
 * laid on a SpannableStringBuilder made from it for display, and the original string goes to
 * Common for copy and share. Appearance settings come from the default shared preferences:
 * onResume applies the stored ones and starts listening, onSharedPreferenceChanged forwards each
 * later change, and onPause stops listening.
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
 * This Fragment shows hymn "512. Muzere Netsitsi Anna Musande" with Chishona hymn number 512.
 */
public class MuzereNetsitsiAnnaMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; the appearance helper works on this view, so it must be set
     * before onResume.
     */
    private View view;

    private String hymnLyrics;

    public MuzereNetsitsiAnnaMusandeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "512. Muzere Netsitsi Anna Musande – P.G.N. Makuyana\n" +
                "\n" +
                "M: Muzere netsitsi Anna Musande\n" +
                "\n" +
                "V: S/A: Muzere netsitsi norudo-o, pamberi \n" +
                "penyu ndinouya nenhamo dzangu ndichikumbira \n" +
                "kureveree-rwa kurevererwa kwakasimba\n" +
                "\n" +
                "B: --- Muzere netsitsi noru-udo, pamberi \n" +
                "penyu ndinouya nenhamo dzangu ndichikumbira \n" +
                "kurevere-erwa kurevererwa kwakasimba\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muzere netsitsi norudo kuna vanotambura \n" +
                "navanokutetererai \n" +
                "\n" +
                "2. Nomutsa wenyu ongororaiwo matambudziko andinawo \n" +
                "\n" +
                "3. Mapirei kumwanasikana wenyu Maria \n" +
                "mutsvene akakomborerwa \n" +
                "\n" +
                "4. Maisei pamberi pendaza yaJesu\n" +
                "\n" +
                "5. Akati “Uyai kwandiri imi mose makaneta \n" +
                "makaremerwa nemitoro yenyu ndichakuzorodzai”\n" +
                "\n" +
                "6. Regai kuneta kundireverera kusvikira \n" +
                "chichemo changu chanzwika \n" +
                "\n" +
                "7. Ndichazorumbidza Mwari-i pamusana \n" +
                "porudo norunako rwake nokusingaperi \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Makakomborerwa, makakomborerwa \n" +
                "tireverereiwo musande kunaJesu Kristo\n" +
                "\n" +
                "B: Anna Musande tireverereiwo \n" +
                "Musa---nde kuna Jesu Kristo\n";

        Spannable startHymnBoldedText = new SpannableStringBuilder(hymnLyrics);
        // "512. Muzere Netsitsi Anna Musande" is 33 characters, so 0 to 33 bolds the number and
        // full title and stops at the space before the dash.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 36, after the space, dash and space at 33 to 35, and ends at 51, where the
        // title line's newline sits.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 36, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startHymnBoldedText.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Fixed offsets that take in the "Madetembo:" heading; the part lines above it are long,
        // so even a one-character edit there shifts this span.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 335, 347, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A later fixed range; like the others it only fits this exact text and must end within
        // its length, or setSpan throws.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 796, 940, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn_container.setText(startHymnBoldedText);

        hymn_container.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymn_container);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Passes hymnLyrics rather than the spanned text, so the copied words carry no formatting.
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
        // Reached only while the listener is registered, so view and the attached context are both
        // available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume; without it the preferences would keep calling a
        // paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
