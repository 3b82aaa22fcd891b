/*
 * Shows one hymn as styled, scrollable text and offers copy and share actions on long-press.
 * onCreateView inflates the shared hymn layout and builds the lyrics. It makes the title line bold
 * and larger, and the chorus and closing name line italic. The root view and the plain lyrics are
 * kept in fields that the later callbacks read. While the fragment is resumed it listens to the
 * default SharedPreferences and passes each change, with that stored view, to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class ThabaniLithokozeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Root of the inflated layout, kept so onSharedPreferenceChanged and onResume can restyle the
     * page; it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics; the same string is styled for display and handed as plain text to the copy
     * and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,false);
        TextView hymnTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics ="401. Thabani Lithokoze (536)\n\n" +
                "Chorus: Thabani lithokoze, \n" + "thabani lithokoze ngalaba \n" + "ababili abatshadayo. \n" + "Umyeni uzakuthanda umkakhe, \n" + "lomlobokazi ahloniphe umkakhe. (2x) " +
                "\n\n" +
                "1. Lolo thando, lolothando \n" +
                "bebambene banqobe loJesu. \n" +
                "Ababili, ababili bebambene \n"+
                "banqoba loJesu. \n\n"+

                "2. Libambelele, libambelele \n"+
                "ezimisweni zenu ezinhle.\n" +
                "Libambelele, libambelele \n"+
                "emilayweni yeNkosi yenu. \n\n"+

                "3. Asiceleni, kuMoya oNgcwele \n"+
                "ukuba abakhanyisele \n"+
                "sibonge sisithi: \n" +
                "udum’ udum’ udumo \n"+
                "alube kuYise, leNdodana \n"+
                "loMoya oNgcwele. \n\n"+

                "K. Vuno";
        // The span offsets below are hard-coded positions in hymnLyrics, so changing the title or
        // chorus text means recounting them; setSpan throws IndexOutOfBoundsException for an end
        // past the text length.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder((hymnLyrics));
        // The title "401. Thabani Lithokoze (536)" is 5+8+10+5 = 28 characters, so 0..28 covers
        // exactly the first line and stops before the blank line.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 30, after the newlines at 28 and 29, and its five lines
        // (28+27+22+29+36 characters) run to 172; ending at 171 italicises everything through
        // "(2x)" and leaves only its trailing space plain.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 171, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end, so the span follows the closing line whatever the verses
        // contain, as long as the string still ends with this literal.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), (stringBuilder.length() - "K. Vuno".length()), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the same 0..28 title range to 1.3 times the normal text size.
        stringBuilder.setSpan(relativeSizeSpan,0,28,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTV.setText(stringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());
        // long-press context menu
        registerForContextMenu(hymnTV);

        return this.view;
    }

    // floating context menu implementation
    // creating the menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflated items carry the ids that onContextItemSelected checks.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);


    }

    // responding to the actual actions of the menu
    // to cater for fragments the method must be overridden.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the selection as handled; any other id falls through to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {

            // Copies the plain string, so the bold, italic and size spans are not carried along.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, the only time the listener is registered, so
        // requireContext has an attached context here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the listener is off while paused, changes made then never reach this fragment;
        // restoreHymnPageAppearance is applied to the stored view on every resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Removes the same instance registered in onResume, so no preference callbacks reach the
        // fragment while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
