/*
 * Renders one Shona hymn. onCreateView wraps the fixed lyrics in a SpannableStringBuilder, styles
 * the title, the author and the verses heading at hand-counted offsets, and puts the result in a
 * self-scrolling TextView with a long-press menu. The copy and share entries pass the plain lyrics
 * to Common. The root view is kept so ScreenAppearanceHelper can restyle the page on resume and on
 * each preference change, with the fragment listening only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VagandamiVarwiKwavoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics for the copy and share actions; set in onCreateView, so null before it runs.
     */
    private String hymnLyrics;
    private View view;

    /**
     * The framework recreates fragments through a no-argument constructor, which is why state is
     * built in onCreateView.
     */
    public VagandamiVarwiKwavoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offset trace: "1048. Vagandami Varwi Kwavo" is 27 chars, " – " (a single en dash char)
        // reaches 30, and "Br. N. Zvakonura" is 16 chars, ending at 46.
        hymnLyrics =
                "1048. Vagandami Varwi Kwavo – Br. N. Zvakonura\n\n" +
                        "M: Vagandami varwi kwavo\n\n" +
                        "V: All: Vagandami varwi kwavo \n" +
                        "zvino munofara kudenga onai \n" +
                        "Mwari akutorai, kudenga kuzokutusai, \n" +
                        "mutikumbirire isu-u varwi kwavo, \n" +
                        "zvino mofara kudenga\n\n" +
                        "Madetembo:\n\n" +
                        "1. Iwe Kizito zvawanga uri pwere, \n" +
                        "wakawanepi masimba nokutsunga kwakadaro \n\n" +
                        "2. Mwari akasarudza kupamhidza \n" +
                        "girasiya rake-e, chipo chaMwari \n" +
                        "kunesu mwenje wavana vadiki\n\n" +
                        "3. Nomoto worufu rwako-o tofundiswa \n" +
                        "katekisimo sezvawakafundiswaa\n" +
                        "sezvawakafundiswaa\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        // Set hymn title (bold and large font)
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 27,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises only the author, 30..46, excluding the separator and the newline.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 30, 46,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales title and author together, 0..46, by 1.3.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 46,
                SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicise the verses heading
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 227, 239,
                SPAN_EXCLUSIVE_EXCLUSIVE);
        // The verses-heading range 227..239 is tied to the exact literal; setSpan throws
        // IndexOutOfBoundsException if an end exceeds the text length, so changes to earlier lines
        // require recounting.
        lyricsContainer.setText(ssb);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); // Scroll through the hymns

        // Register context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflate the menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Consumes only copy_hymn and share_hymn; any other item is passed to the superclass.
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
        // Reached only while registered, so the fragment is attached and view is non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with stored settings on every resume, since changes made while
        // paused raised no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the onResume registration, so a paused page does no restyling.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
