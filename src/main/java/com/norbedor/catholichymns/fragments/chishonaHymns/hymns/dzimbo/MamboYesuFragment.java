/*
 * Renders a single hymn in a scrolling TextView, styling its title, credit and headings by fixed
 * character ranges. The plain lyric string is kept in a field so the copy and share items of the
 * long-press menu can pass it on. Appearance settings are applied through ScreenAppearanceHelper
 * on each resume and whenever a preference changes while the page is resumed, with the listener
 * added in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after onCreateView so later preference callbacks can restyle the same views.
     */
    private View view;
    /**
     * Plain text used by copy and share; the styling exists only in the spannable built below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each newline and the en dash count toward the offsets used in setSpan.
        hymnLyrics = "381. Mambo Yesu – P. Marange\n" +
                "\n" +
                "M: S: Mambo Yesu\n" +
                "\n" +
                "V: S/A: Mwoyo wangu unokumirirai kuti mugare mandiri \n" +
                "Ndinoda kukupfugamirai nokuisa zvinodifadza \n" +
                "nezvino-nditambudza kwamuri Yesu.\n" +
                "\n" +
                "B: --- Unokumirirai kuti mugare mandiri \n" +
                "– ndinoda kukupfugamirai zvinondifadza \n" +
                "nezvinonditambudza kwamuri Yesu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinoda kudana nemi Mambo nokuzvipira \n" +
                "kwamuri Yesu. \n" +
                "\n" +
                "2. Unokumirirai Yesu mwoyo wangu.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/B: Chiuyai Yesu mugare mandiri\n" +
                "\n" +
                "A: Chiuyai chiuyai mugare mandiri\n";

        SpannableStringBuilder spannableSB = new SpannableStringBuilder(hymnLyrics);
        // "381. " is 5 characters and "Mambo Yesu" takes it to 15, so only the number and title
        // are bold.
        spannableSB.setSpan(new StyleSpan(Typeface.BOLD),0,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 15 to 17 hold the space, dash and space, so 18..28 is the 10-character credit in
        // italics.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),18,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line up to index 28, where its newline sits.
        spannableSB.setSpan(new RelativeSizeSpan(1.3f),0,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These indices are fixed positions in the lyrics, so inserting or removing text earlier
        // shifts what they cover.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),295,307, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An end past the text length would make setSpan throw, so this range must fit the string.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),401,478, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableSB);
        // The TextView scrolls its own content instead of relying on a parent scroll container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share entries into the menu being built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Hands the plain lyrics to the clipboard helper and consumes the selection.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the same plain text through the helper.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognised items fall back to the default Fragment handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key on with the root view so only that setting is reapplied.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, which keeps callbacks away from a page that is not
        // visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look in case settings changed while this page was away.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
