/*
 * Displays hymn 761 in the shared hymn layout. The lyric string is wrapped in a
 * SpannableStringBuilder; its heading is made bold, italic and larger, and two later ranges are
 * italicised, all by fixed character offsets. The TextView scrolls itself and offers a floating
 * menu for copying or sharing the plain lyrics. ScreenAppearanceHelper applies settings from the
 * default SharedPreferences on resume and, while the fragment is resumed, whenever one changes.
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

public class NdiriPanoZvamandidaidzaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Plain-text lyrics read by onContextItemSelected; they carry no styling.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by the preference callback and onResume when calling
     * ScreenAppearanceHelper.
     */
    private View view;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public NdiriPanoZvamandidaidzaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The "M:" line is split over two string pieces, and the stanzas run over many lines, so
        // the offsets later in this method reach far higher than in the shorter hymns.
        hymnLyrics = "761. Ndiri Pano Zvamandidaidza – N. Muchenu\n" +
                "\n" +
                "M: Ndiri pano zvamandidaidza Mwari \n" +
                "wangu nditumei\n" +
                "\n" +
                "V: S/A: Mupriste anosarudzwa naMwari \n" +
                "achibva muvanhu achigadzwa kuti \n" +
                "ashandire Kirike, apire zvipo, ave \n" +
                "musvitsanisi pakati paMwari navanhu \n" +
                "otadzana naKristo mupriste mukuru, \n" +
                "muprofita nomudzidzisi, nokudaro \n" +
                "Mwarii kutendeseka kwaKristo ngakuve \n" +
                "kutendeseka kwavashumiri venyu\n" +
                "\n" +
                "B: Mupriste anosarudzwa naMwari achibva \n" +
                "muvanhu, achigadzwa, kuti ashandire vanhu, \n" +
                "apire zvipo, aregerere matadzo, otadzana \n" +
                "naKristo, ova musvitsanisi pakati paMwari \n" +
                "navanhu nokudaro kutendeseka kwaKristo \n" +
                "ngakuvewo kwavapriste\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Iwe ndiwe mwana wangu nhasi uno \n" +
                "ndava Baba vako\n" +
                "\n" +
                "2. Ibva munyika yako napahama dzako \n" +
                "uende kunyika yandichakuratidza \n" +
                "ndichakukomborera\n" +
                "\n" +
                "3. Marudzi avanhu achakomborerwa \n" +
                "zvichibva nomauri \n" +
                "\n" +
                "4. Ndichakomborera vaya vanokukomborera \n" +
                "ndichitsvatawo vaya vanokushungurudza\n" +
                "\n" +
                "5. Iwe uri mupristi warini narini \n" +
                "pamagamuchidzanwa edzinza raMerekizedeki\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Tungamiraiwo Mwari Baba, avo vose \n" +
                "vamakasarudza kuti vaite basa rokugamuchidza \n" +
                "masakaramende, nokuparidza dama rakanaka, \n" +
                "kuti nesimba renyu vagovimbika nokuzadzisa \n" +
                "basa ravakagamuchira\n" +
                "\n" +
                "B: Mwari Baba, mwanakomana, namweya \n" +
                "mutsvene, tarirai, tungamiraiwo\n" +
                "vamakadaidza kumunda wenyu vakadaira, \n" +
                "nesimba renyu vagovimbika nokuzadzisa \n" +
                "basa ravakagamuchira\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "761. Ndiri Pano Zvamandidaidza" has 30 characters, giving bold 0 to 30; " – " holds 30
        // to 32 and the 10-character "N. Muchenu" holds 33 to 42, so the italic ends at 43.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 scale covers the same 0 to 43 stretch as the two styles above.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A 12-character italic range, the same width that marks the blank line, "Madetembo:" and
        // its newline in the other hymn fragments; recount it if any text above changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 612, 624, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The widest italic range, 372 characters from 978 to 1350; an end past the text length
        // makes setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 978, 1350, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering the TextView routes its long presses to onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu, whose copy_hymn and share_hymn items are handled
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true consumes the selection so it is not dispatched further.
            return true;
        }


        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item id falls to the base class, which returns false.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, when the fragment is attached and view has
        // been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration happens on every resume and is undone in onPause, so it never outlasts the
        // visible page.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Changes made from here until the next resume are picked up by the restore call in
        // onResume instead.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
