/*
 * Shows hymn 891 as fixed text in the shared hymn layout, with a long-press menu to copy or share
 * it. onCreateView sets the lyrics, styles the title, the credit, the "Madetembo:" heading and the
 * Chorus block by hand-counted offsets, and keeps the plain text and root view in fields. The menu
 * handler uses the text, and the preference listener, active only between onResume and onPause,
 * hands the view to ScreenAppearanceHelper.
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

public class ShamwariDzeduMupurigatoriyoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, used by copy and share so that no spans leave the screen.
     */
    private String hymnLyrics;
    /**
     * Stored by onCreateView for the appearance calls in the preference callback and onResume.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "891. Shamwari Dzedu Mupurigatoriyo – N. Mabota\n"+
                "\n" +
                "V: S: Shamwari dzedu mupurigatorio\n" +
                "\n" +
                "V: All: Dzinoripira mhaka dzose hadzichagoni \n" +
                "kuzvibatsira Mwari dzomirira kurevererwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tikumbirire mweya yadiwa ndokubatana kwavasande \n" +
                "\n" +
                "2. Maria hosi yepurigatoriyo sunungurai hama dzedu \n" +
                "\n" +
                "3. Titeurire ropa raYesu rigochenesa iyo mweya \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ivai netsitsi Mwari mukuru yeukai \n" +
                "vatendi vakafa muvazarurire denga renyu\n";

        //Styling the title, the author and the section headings.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // One span object covers one range, so each of the two later italic ranges builds its own
        // StyleSpan.
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);

        // 0 to 34 is exactly "891. Shamwari Dzedu Mupurigatoriyo", with an exclusive end.
        spannableBuilder.setSpan(boldStyleSpan, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 37 to 46 is "N. Mabota", skipping " – " at 34 to 36. The size span then enlarges the
        // first line, 0 to 46, to 1.3 times.
        spannableBuilder.setSpan(italicStyleSpan, 37, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(relativeSizeSpan, 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 172 to 184 is "Madetembo:" with its newline and the following blank line.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 172, 184, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Runs from the blank line before "Chorus:" through the last character, 428. Any added or
        // removed character earlier in the text moves this range off the chorus.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 338, 428, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableBuilder);
        // Allows the TextView to scroll lyrics that overflow its height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics up to onCreateContextMenu on long press.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Suppresses the lint warning on switching over R ids, which are not always compile-time
     * constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share are consumed with true, and anything else goes to the superclass.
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

        // This is only registered between onResume and onPause, so requireContext() has an
        // attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and removal in onPause keep this fragment listening only while it is
        // on screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Needs the same listener instance (this) as the one registered in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
