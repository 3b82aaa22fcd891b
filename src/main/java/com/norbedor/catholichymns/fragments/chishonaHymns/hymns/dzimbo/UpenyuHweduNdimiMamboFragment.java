/*
 * Shows hymn 1000. The lyric string is wrapped in a SpannableStringBuilder, given bold, italic and
 * enlarged spans at fixed character offsets, and shown in a scrollable TextView. A long press
 * opens a menu whose copy and share items hand the plain string to Common. Preference changes are
 * heard only between onResume and onPause, and ScreenAppearanceHelper applies them to the stored
 * root view.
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

public class UpenyuHweduNdimiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Copy and share read this field, so it must be set before a menu item can be chosen;
     * onCreateView sets it.
     */
    private String hymnLyrics;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        int bold = Typeface.BOLD;
        int italics = Typeface.ITALIC;

        // Each span offset below depends on the exact characters of this string, including the
        // spaces before line breaks.
        hymnLyrics = "1000. Upenyu Hwedu Ndimi Mambo – F. Marowa\n\nM: Upenyu hwedu ndimi Mambo \n" +
                "kumuka kwedu ndimi Kristo \n\n" +
                "V: All: Upenyu hwedu ndimi \n" +
                "Mambo kumuka kwedu ndimi Mambo,\n" +
                "nzira yokudenga ndimi Kristo, \n" +
                "hoyoi mwana wenyu wadaidzwa naMwari \n" +
                "Baba ngaabve munyika munofiwa\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo wedu Yesu hama yedu yamakadaidza \n" +
                "iyo makamufirawo pachipiyaniso hama yedu iyo\n\n" +
                "2. Chipiyaniso chenyu chamakatakura chirerutse \n" +
                "kutongwa kwake, hama yedu iyo\n\n" +
                "3. Ropa renyu sande rakaererawo pachipiyaniso \n" +
                "ngarieredzewo matadzo ake hama yedu iyo\n\n" +
                "4. Achibva munyika munofiwa apinde mudenga \n" +
                "mumifaro ya makatsidzirawo vanotenda\n\n" +
                "Chorus:\n\n" +
                "All: Pindai naye muParadiso abve \n" +
                "munyika munofiwa awane mifaro\n" +
                "yedenga yamakatsidzira kuna vanotenda\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // With a four-digit number, "1000. " takes 6 characters, so the title "1000. Upenyu Hwedu
        // Ndimi Mambo" ends at 30.
        str.setSpan(new StyleSpan(bold), 0, 30, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to bold
        // The composer "F. Marowa" is 9 characters, from 33 to 42, after the space, dash and space
        // at 30 to 32.
        str.setSpan(new StyleSpan(italics), 33, 42, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 42, SPAN_EXCLUSIVE_EXCLUSIVE); // Increase text size
        // 258 and 259 are the line breaks closing the V: part, so the range holds the second
        // break, "Madetembo:" and the break after it.
        str.setSpan(new StyleSpan(italics), 259, 271, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics
        // 609 is the line break before "Chorus:", and 720 is the last chorus character, one before
        // the final line break, so every chorus line is italic.
        str.setSpan(new StyleSpan(italics), 609, 720, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics

        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration, long-pressing the lyrics shows no menu and the copy and share
        // handlers are never reached.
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
        // Restoring after registering means settings changed while paused are applied here once;
        // later changes arrive through onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
