/*
 * Shows hymn 694. onCreateView inflates the shared hymn layout, fills its TextView with a fixed
 * lyric text and styles the title line and one later range by fixed offsets. The lyrics view gets
 * a long-press menu whose copy and share items hand the plain string to Common. From onResume to
 * onPause, changes in the default SharedPreferences go to ScreenAppearanceHelper together with the
 * stored view, and onResume first reapplies the saved appearance.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdibatsireiMwariBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unstyled lyrics, used by copy and share; set only in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root that the appearance helper restyles; null before onCreateView.
     */
    private View view;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Newlines here count as single characters for the span offsets below.
        hymnLyrics = "694. Ndibatsirei Mwari Baba – L. Kaseke\n" +
                "\n" +
                "M: Ndibatsirei Mwari Baba\n" +
                "\n" +
                "V: All: Ndimi moga munorayira rupenyu \n" +
                "norufu, ndibatsirei Mwari Baba, \n" +
                "ndiri wenyu mundiregerere matadzo \n" +
                "angu pane zvose zvinorwadza muviri\n" +
                "nomweya ndibatsirei Mwari Baba\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini handizivi nguva yangu, \n" +
                "ingava duku ingava huru. \n" +
                "Ndibatsirei Mwari Baba... \n" +
                "\n" +
                "2. Asi nguva dzose ndiri wenyu \n" +
                "mundiregerere matadzo angu. \n" +
                "Ndibatsirei Mwari Baba...\n" +
                "\n" +
                "3. Itai kuti ndione chipiyaniso \n" +
                "chomwanakomana wenyu. \n" +
                "Ndibatsirei Mwari Baba\n" +
                "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers offsets 0 to 27: "694. " is 5 characters and the title words 22 more, so it
        // stops at the space before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 27, 28 and 29 hold space, dash and space, so the 9-character composer name runs
        // from 30 to 39, where the first newline is.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size factor covers the whole title line, 0 to 39.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed range inside the lyrics. Any edit to the text before offset 240 moves what these
        // 12 characters cover.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 240, 252, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Scrolling is handled by the TextView itself rather than by a surrounding scroll
        // container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Ties the long-press menu to the lyrics view.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu that holds the copy_hymn and share_hymn items checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The two known ids are consumed with true. Anything else is left to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, between onResume and onPause, so requireContext does not
        // throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies current settings on every resume, because changes made while paused were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference updates while the page is not in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
