/*
 * Presents hymn 721 as formatted scrollable lyrics with a long-press menu for copying or sharing
 * the text. onCreateView inflates the common hymn layout, styles the heading and the verse label
 * by character position, and places the spanned text in the TextView. This hymn has no chorus
 * section, so it sets four spans rather than the five used where a chorus is styled. Appearance
 * follows the default SharedPreferences: it is restored and the listener registered in onResume,
 * and the listener is removed in onPause.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdiniChingwaChoupenyu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, reused by ScreenAppearanceHelper on resume and on preference changes; it
     * holds null until onCreateView has run.
     */
    private View view;
    /**
     * Unspanned lyrics, passed unchanged to the copy and share helpers.
     */
    private String hymnLyrics;

    /**
     * The framework needs this public no-argument constructor to re-create the fragment.
     */
    public NdiniChingwaChoupenyu2Fragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager is responsible for adding the view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below refer to positions in this literal, so any edit before a span changes
        // what it covers.
        hymnLyrics = "721. Ndini Chingwa Choupenyu – Sr. Lioba Gana (LCBL)\n\n" +
                "M: Ndini chingwa choupenyu\n\n" +
                "V: All: Ndini chingwa choupenyu \n" +
                "anondidya haachazoziya\n\n" +
                "Madetembo:\n\n" +
                "1. Anondiradzika pasi pamafuro manyoro\n\n" +
                "2. Anondizorodza pamvura inozorodza\n\n" +
                "3. Unyoro norunako zvichanditevera, \n" +
                "anoporesa mweya wangu \n\n" +
                "4. Anondifambisa panzira dzakarurama, \n" +
                "nokuda kwezita rake\n\n" +
                "5. Kunyange ndikafamba mumupata werima, \n" +
                "handingatyi nokuti iye aneni \n\n" +
                "6. Tsvimbo yake inondinyaradza, \n" +
                "anondigadzira dara pamberi pavavengi vangu \n\n" +
                "7. Akazodza musoro wangu mafuta, \n" +
                "mukombe wangu unopfachuka\n";

        // With exclusive ends, "721. Ndini Chingwa Choupenyu" is 28 characters and bolded by 0–28.
        // The " – " separator sits at 28–31, and the 21-character composer credit, which includes
        // the bracketed suffix, spans 31–52, matching the 1.3× heading end. An end above
        // hymnLyrics.length() would make setSpan throw.
        SpannableStringBuilder colourAndFormatText = new SpannableStringBuilder(hymnLyrics);

        //HYMN NUMBER AND TITLE
        colourAndFormatText.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //COMPOSER
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 31, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn heading
        colourAndFormatText.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 138, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set text view stuff here
        hymnsTextView.setText(colourAndFormatText);
        // Allows the lyrics to scroll within the TextView when they exceed its height.
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());
        //register for long press to get context menu pop up
        registerForContextMenu(hymnsTextView);

        //return inflated view
        return view;
    }

    /**
     * Builds the menu shown on a long press of the TextView, using the layout that defines
     * copy_hymn and share_hymn.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * A handled item returns true; other ids go to Fragment's default, which returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, between onResume and onPause, so the context and view are both
     * available.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * The listener is inactive while paused, so appearance is reapplied here to pick up any change
     * made meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Balances the registration in onResume so the fragment receives no preference updates while
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
