/*
 * Shows hymn 890 in the shared hymn layout, with copy and share available from a long-press
 * context menu. onCreateView fills the TextView with the lyrics and styles four ranges by
 * hand-counted offsets: the title, the author credit, the "Madetembo:" heading and the Chorus
 * block. It keeps the unstyled text and the root view for the later callbacks. Preference changes
 * are listened to only between onResume and onPause. Each change is forwarded with the stored view
 * to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class ShamwariDzeduDzinoripiraFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics text. The copy and share actions send this, not the styled version on screen.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. It is null before onCreateView and read afterwards by
     * onSharedPreferenceChanged and onResume.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves it to the fragment manager to attach the returned view to
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "890. Shamwari Dzedu Dzinoripira – D. Mabota\n"+
                "\n" +
                "M: S/A: Shamwari dzedu dzinoripira \n" +
                "mhaka dzose-e mupurigatorio\n" +
                "\n" +
                "V: S/A: Shamwari dzedu dzomirira \n" +
                "kurevererwa dzinoripira mhaka dzose\n" +
                "dzinoripira mhaka dzose hadzichagoni \n" +
                "kuzvibatsira, dzomirira kurevererwa \n" +
                "dzomirira kurevererwa dzinoripiraha \n" +
                "mhaka dzose \n" +
                "\n" +
                "B: Hama dzedu, dzomirira kurevererwa, \n" +
                "hama dzedu mhaka dzose dzinoripira, \n" +
                "mhaka dzose hadzichagoni kuzvibatsira \n" +
                "dzomirira kurevererwa hama dzedu, \n" +
                "kurevererwa dzinoripira-a, mhaka dzose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari mukuru ivai netsitsi, \n" +
                "yeukai vatendi vakafa --- muvazarurire \n" +
                "denga renyu. \n" +
                "\n" +
                "2. Tikumbirirei Mweya yadiwa \n" +
                "--- ndokubatana kwavasande --- \n" +
                "Maria hosi yepurigatoriyo\n" +
                "\n" +
                "3. Titeurire ropa raYesu, \n" +
                "rigochenesa iyo mweya-a angere \n" +
                "Mikaeri uivotese. \n" +
                "\n" +
                "4. Titeurire ropa raYesu, \n" +
                "rigochenesa iyo mweya-a \n" +
                "neropa iro rakakosha\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Maria hosi yepurigatoriyo \n" +
                "sunungurai hama dzedu --- dzomirira\n" +
                "kurevererwa, dzinoripira-ha mhaka dzose\n" +
                "\n" +
                "B: Maria --- hosi yepurigatoriyo-ho \n" +
                "sunungurai hama dzedu, dzomirira\n" +
                "kurevererwa, dzinoripira mhaka dzose\n";

        //Styling the title, the author and the section headings.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // These three spans style the first line only. The later italic ranges each need their own
        // StyleSpan, because one span object holds one range.
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);

        // Offsets are end-exclusive and counted by hand. 0 to 31 is "890. Shamwari Dzedu
        // Dzinoripira", and 34 to 43 is "D. Mabota" after the " – " at 31 to 33.
        spannableBuilder.setSpan(boldStyleSpan, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(italicStyleSpan, 34, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0 to 43, to 1.3 times the body size.
        spannableBuilder.setSpan(relativeSizeSpan, 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 495 to 507 is the newline before "Madetembo:", the heading and its newline. Any edit to
        // the verses above shifts it.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 495, 507, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises the Chorus block near the end. setSpan throws IndexOutOfBoundsException if
        // 1061 ever exceeds the text length, for instance after shortening the lyrics.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 836, 1061, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableBuilder);
        // Lets the TextView scroll the lyrics itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated items carry the copy_hymn and share_hymn ids that onContextItemSelected
        // switches on.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Lint flags switches on R ids since they are not compile-time constants in every build setup.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true. Any other id is left to the Fragment default.
        switch (item.getItemId()) {
            case R.id.copy_hymn:
                Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
                return true;
            case R.id.share_hymn:
                Common.shareHymn(requireContext(), hymnLyrics);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // requireContext() cannot fail here, because the listener is registered only while the
        // fragment is resumed and therefore attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause. Appearance changes made while paused are not
        // delivered to onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called after registration on every resume, and view is already set by onCreateView at
        // that point.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
