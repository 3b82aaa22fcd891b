/*
 * Shows one Shona hymn as styled, scrollable text, with a long-press menu to copy or share its
 * plain lyrics. onCreateView builds the text, marks parts of it bold, italic or enlarged at fixed
 * character offsets, and registers the text view for a context menu. Between onResume and onPause
 * the fragment listens to the default shared preferences and passes each change to
 * ScreenAppearanceHelper along with the inflated root view. onResume also reapplies the saved
 * appearance, so settings changed while the page was hidden take effect when it returns.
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

public class MamboYesuAnovimbisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance callbacks can restyle it after
     * onCreateView has returned.
     */
    private View view;
    /**
     * Unstyled lyrics; the copy and share actions use this String, so the spans added below never
     * reach the clipboard or the share target.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact text, including each "\n" and
        // the en dash in the title line.
        hymnLyrics = "382. Mambo Yesu Anovimbisa – A. Chikomba\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "M: Mambo Yesu anovimbisa kuuya kwamweya mutsvene\n" +
                "\n" +
                "V: All: Zvino ndoenda ndoenda kuna Baba \n" +
                "vangu ndichadzoka kwamuri asi handikusiyiyi \n" +
                "muri nhereraha kwete ini ndichakumbira \n" +
                "kuna Baba vangu kuti vakupei mweya unoera \n" +
                "mweya munyaradzii mweya musimbisi anozogara nemi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Gamuchiraiwo mweya unoyera mweya \n" +
                "munyaradzi mweya musimbisii kuti \n" +
                "agokutungamirirai kusvikira rini narini\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nezuva irero Yesu akamira pamberi \n" +
                "pavadzidzi vake akati rugare ngaruve nemi \n" +
                "\n" +
                "2. Akavaratidza zvanza zvake naparutivi pake \n" +
                "akatizve kwavari rugare ngaruve nemi\n" +
                "\n" +
                "3. Ini ndakapiwa masimba ose okudenga napasi \n" +
                "naizvozvo endai mundodzidzisa marudzi ose avanhu\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "M: Mweya mutsvenehe uri mandiri\n" +
                "\n" +
                "V: All: Mweya mutsvenee uri mandiri ndosaka \n" +
                "ndichigona kuparidzira vamwe dama roruponeso \n" +
                "nokusimudzira mweya yavakarukutika mumoyo yavo\n" +
                "\n" +
                "Detembo:\n" +
                "\n" +
                "1. Ndosaka ndichigona kunzwira vamwe tsitsi \n" +
                "nokubatsirawo vanoshaya\n";

        SpannableStringBuilder spannableSB = new SpannableStringBuilder(hymnLyrics);
        // Bold range 0..26 is the numbered title: "382. " is 5 characters, "Mambo Yesu " brings it
        // to 16, and "Anovimbisa" ends at 26.
        spannableSB.setSpan(new StyleSpan(Typeface.BOLD),0,26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 26 to 28 are the space, dash and space, so 29..40 puts the 11-character credit
        // in italics.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),29,40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0..40, and stops at the newline at index 40.
        spannableSB.setSpan(new RelativeSizeSpan(1.3f),0,40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 41 is the blank line's newline, and 42..49 is the 7-character "Part 1:" label.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),41,49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These later offsets are absolute, so any edit earlier in the text shifts what they
        // cover, and an end index past the text length makes setSpan throw.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),318,454, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),716,725, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),897,976, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableSB);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items from the shared floating menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the item as handled here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item goes to the base Fragment, which does not handle it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only runs while the fragment is resumed, so view is already inflated when it gets here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is matched by the unregister call in onPause, so the listener fires
        // only while the page is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance on every resume, including changes made while the fragment
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks while the page is not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
