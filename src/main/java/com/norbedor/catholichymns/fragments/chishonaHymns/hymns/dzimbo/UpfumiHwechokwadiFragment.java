/*
 * Shows hymn 1001 on one page. onCreateView inflates the shared hymn layout, styles the lyric
 * string with spans at fixed character offsets, and sets it on a scrollable TextView registered
 * for a long-press menu. Copy and share send the unstyled string through Common. onResume restores
 * the appearance preferences, and while the page is resumed each change is passed with the root
 * view to ScreenAppearanceHelper.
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

public class UpfumiHwechokwadiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        int bold = Typeface.BOLD;
        int italics = Typeface.ITALIC;

        // The first line of the M: part is split across two literals, and the trailing space after
        // "hwechokwadi" keeps it from running into "mwenje". All span offsets below count
        // characters of the joined string.
        hymnLyrics = "1001. Upfumi Hwechokwadi – F. Marowa\n\nM: Upfumi hwechokwadi " +
                "mwenje wokudenga mwenje wokudenga mwenje wechokwadi\n\n" +
                "V: S/A: Nokuti upfumi wapasi \n" +
                "hunoparadzwa nezvipfukuto nengura-a. \n" +
                "Regai kuz viunganidzira upfumi panopasi \n" +
                "pane mbavha dzinopaza dzichiba upfumi hwenyu\n\n" +
                "B: --- Kuzviunganidzira wapasi nezvipfukuto \n" +
                "nengura kuzviunganidzira\n" +
                "upfumi pano pasi, mbavha dzinopaza \n" +
                "dzichiba upfumi hwedu\n\n" +
                "Madetembo:\n\n" +
                "1. Hakuna munhu angagona kuitira Mwari uye \n" +
                "mari kana kuva muranda wavatenzi vaviri\n\n" +
                "2. Tarisai shiri dzedenga hadzina matura uye \n" +
                "hadzikohwi asi Baba venyu vari kudenga vanodziriritira\n\n" +
                "3. Ndiyaniko pakati penyu angarebesa \n" +
                "hupenyu hwake nenguva duku duku nokuda \n" +
                "kokuzvidya moyo nezvoupenyu hwapasi\n\n" +
                "4. Tsvagai umambo hwaMwari kutangira izvi zvose \n" +
                "zvimwewo zvichazopamidzirwa naMwari kwamuri\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // 24 ends "1001. Upfumi Hwechokwadi": 6 characters for the number and space, then 6, 1 and
        // 11 for the words and space.
        str.setSpan(new StyleSpan(bold), 0, 24, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to bold
        // 27 to 36 is "F. Marowa", the rest of the first line, so the size span also stops at 36.
        str.setSpan(new StyleSpan(italics), 27, 36, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 36, SPAN_EXCLUSIVE_EXCLUSIVE); // Increase text size
        // 395 and 396 are the line breaks after "hwedu", so the range covers the second break,
        // "Madetembo:" and the next break. It is the only italic range after the heading, so the
        // voice labels and verses stay upright.
        str.setSpan(new StyleSpan(italics), 396, 408, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics

        hymnTextView.setText(str);
        // Lets the lyrics scroll inside the TextView when they are taller than it.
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
        // Returns true once copy or share is handled; other ids go to super.onContextItemSelected.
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
        // Runs only while registered, between onResume and onPause, so onCreateView has already
        // set view.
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
        // Unregistering here balances onResume, so a paused page receives no preference callbacks.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
