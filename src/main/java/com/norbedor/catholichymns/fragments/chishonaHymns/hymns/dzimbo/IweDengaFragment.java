/*
 * Displays one hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView builds the spans from fixed character offsets into the lyrics
 * string and keeps the plain string for the menu actions. From onResume to onPause the fragment
 * listens to the default preferences and passes each change, with the inflated view, to the
 * appearance helper. Each resume also reapplies the saved appearance.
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

public class IweDengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain lyrics without spans. Copy and share send this String, so the bold, italic and size
     * styling never goes with them.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each span offset below counts characters in this exact string, so changing any text
        // before a styled range means recounting its numbers.
        hymnLyrics ="172. Iwe Denga – A. Nyika\n" +
                "\n" +
                "M: Iwe denga\n" +
                "\n" +
                "V: All: Naisa dova\n" +
                "\n" +
                "M: Iwe denga\n" +
                "\n" +
                "V: All: Makore donhedzai mururami\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinosimudzira mwoyo wangu \n" +
                "kwamuri, Mwari wangu ndinovimba nemi \n" +
                "\n" +
                "2. Vose vanokumirirai imi Mambo, \n" +
                "havanganyadziswi \n" +
                "\n" +
                "3. Ndiratidzei nzira dzenyu Mambo, \n" +
                "ndifundisei nzira dzenyu \n" +
                "\n" +
                "4. Meso angu anoramba achitarisa \n" +
                "kuna Mambo, nokuti anobvisa tsoka \n" +
                "dzangu pamambure \n" +
                "\n" +
                "5. Ndiperekedzei muzvokwadi zvenyu, \n" +
                "nokuti ndimi muponesi wangu \n" +
                "\n" +
                "6. Ringirai kwandiri, ndinzwireiwo \n" +
                "tsitsi nokuti ndiri ndoga\n";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "172. Iwe Denga" fills offsets 0 to 13. The end, 14, is exclusive, so the space before
        // the dash stays plain.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 17 to 24 hold "A. Nyika", after the space, dash and space at 14 to 16, and leave
        // its newline at 25 unstyled.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 17, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line by 30 percent, excluding its newline.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the blank line's newline at 109, "Madetembo:" at 110 to 119 and the newline at
        // 120, so only the heading visibly turns italic.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 109, 121, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsBuilder);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share return true to mark the item handled. Anything else falls to the Fragment
        // default, which returns false.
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
        // Runs only while registered between onResume and onPause, when requireContext has an
        // attached fragment to use.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so preference callbacks arrive only while the
        // page is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance, picking up changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
