/*
 * Shows hymn 998. onCreateView styles the lyric string with spans at fixed character offsets, puts
 * it in a scrollable TextView and registers that view for a long-press menu. The menu's copy and
 * share items send the plain string through Common. The default SharedPreferences are listened to
 * only between onResume and onPause, and each change goes to ScreenAppearanceHelper with the
 * stored root view.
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

public class UnoburukaKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text handed to copy and share, without the styling spans.
     */
    private String hymnLyrics;
    /**
     * Root view reused by onResume and the preference callback; it stays null until onCreateView
     * runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        int bold = Typeface.BOLD;
        int italics = Typeface.ITALIC;

        // The span offsets below index into this exact string, so any edit before a styled range
        // moves it.
        hymnLyrics = "998. Unoburuka Kudenga – K. Tembo\n\nM: Unoburuka kudenga Angere wadiwa\n\n" +
                "V: All: Unozondiperekedza Angere \nwadiwa munzira nomusango-o\n" +
                "Handikuoni nameso, asi uri parutivi pangu\n\n" +
                "Madetembo:\n\n" +
                "1. Usandisiye narini  \n\n" +
                "2. Ndatadza kazhinji \n\n" +
                "3. Ndiratidzirewo nzira \n\n" +
                "4. Panoendesa kudenga \n\n" +
                "Chorus:\n\n" +
                "All: Namasikati nousiku \n" +
                "Angere unongondichengeta\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // 22 ends the title: "998. " is 5 characters, "Unoburuka" 9, a space 1 and "Kudenga" 7.
        str.setSpan(new StyleSpan(bold), 0, 22, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to bold
        // 25 to 33 is "K. Tembo", after the space, dash and space at 22 to 24.
        str.setSpan(new StyleSpan(italics), 25, 33, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 33, SPAN_EXCLUSIVE_EXCLUSIVE); // Increase text size
        // 173 and 174 are the line breaks after "pangu", so this range covers them and the
        // "Madetembo:" heading up to 185.
        str.setSpan(new StyleSpan(italics), 173, 185, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics
        // 283 is the line break just before "Chorus:". The range runs through both chorus lines
        // and stops at 342, one short of the 343-character length, which leaves the final line
        // break out.
        str.setSpan(new StyleSpan(italics), 283, 342, SPAN_EXCLUSIVE_EXCLUSIVE); // Set text to italics

        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The items inflated here are matched by id in onContextItemSelected; only copy_hymn and
        // share_hymn are acted on.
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
        // Registering here pairs with the removal in onPause, so preference changes reach this
        // page only while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
