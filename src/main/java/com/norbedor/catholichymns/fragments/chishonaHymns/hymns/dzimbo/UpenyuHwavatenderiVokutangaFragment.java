/*
 * Shows hymn 999 as a styled, scrollable lyric page. onCreateView builds a SpannableStringBuilder
 * over the lyric string and sets bold, italic and 1.3x size spans at fixed offsets. It also
 * registers the TextView for a long-press menu that copies or shares the plain string through
 * Common. onResume starts listening to the default SharedPreferences and restores the saved look,
 * onPause stops listening, and each change in between goes to ScreenAppearanceHelper.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UpenyuHwavatenderiVokutangaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;

    /**
     * Kept from onCreateView because onResume and onSharedPreferenceChanged pass it to
     * ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        int bold = Typeface.BOLD;
        int italics = Typeface.ITALIC;

        // Text and offsets are coupled: each span below is a character range of this string.
        hymnLyrics = "999. Upenyu Hwavatenderi Vokutanga – M. Ncube\n\nM: Upenyu hwavatenderi vokutanga\n\n" +
                "V: S/A: Vaigara pamwe chete vachigoverana\n" +
                "zvose zvavakanga vainazvo\n\n" +
                "B: Vaigara pamwe chete nomoyo \n" +
                "umwe chete murudo --- vainazvo\n\n" +
                "Madetembo:\n\n" +
                "1. Vakasimbirira mukudzidziswa navapostori\n\n" +
                "2. Vakasimbirira mukuwadzana nokunamata navehama\n\n" +
                "3. Zuva nezuva vaigarosimbirira kuenda \nkutemberi vachinamata pamwechete navamwe\n\n" +
                "Chorus:\n\n" +
                "S/A: Mambo akavawedzera navamwe vatenderi vakawanda \n\n" +
                "B: --- Akavawedzera navamwe vatendi vakawanda\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // 34 is the end of "Vokutanga", since "999. Upenyu Hwavatenderi Vokutanga" is 5 + 6 + 1 +
        // 12 + 1 + 9 characters.
        str.setSpan(new StyleSpan(bold), 0, 34, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to bold
        // 37 to 45 is "M. Ncube", which is also the end of the first line, so the size span ends
        // at 45 as well.
        str.setSpan(new StyleSpan(italics), 37, 45, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 45, SPAN_EXCLUSIVE_EXCLUSIVE); // Increase text size
        // 211 and 212 are the two line breaks after "vainazvo", so starting at 212 the range takes
        // in the second break, "Madetembo:" and the break after it.
        str.setSpan(new StyleSpan(italics), 212, 224, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics
        // 400 is the line break before "Chorus:" and 510 equals the string's length, so the
        // italics run to the very end. Shortening the text makes setSpan throw
        // IndexOutOfBoundsException.
        str.setSpan(new StyleSpan(italics), 400, 510, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics

        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Sends hymnLyrics, not str, so the copied or shared text carries no styling.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
