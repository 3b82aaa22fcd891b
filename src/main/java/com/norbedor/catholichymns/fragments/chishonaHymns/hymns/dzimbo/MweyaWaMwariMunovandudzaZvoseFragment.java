/*
 * Shows one multi-voice hymn as styled, scrollable text and lets the reader copy or share it from
 * a long-press menu. onCreateView builds the lyrics string, lays character spans over fixed
 * offsets in it and hands the result to the TextView. The plain string stays in hymnLyrics so the
 * menu handlers can pass it on without formatting. Page appearance follows the default
 * SharedPreferences: onResume applies the saved settings and starts listening, and onPause stops,
 * so live changes reach the view only while the fragment is resumed.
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
import android.view.MenuInflater;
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

public class MweyaWaMwariMunovandudzaZvoseFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and later handed to ScreenAppearanceHelper,
     * so the appearance callbacks rely on onCreateView having run first.
     */
    private View view;
    /**
     * Unstyled lyrics, written once in onCreateView and read by the copy and share menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /*
         * NOTE: The prefix before a line (M, V, S, A, T, B, All) marks
         * which part or voice sings that particular line.
         * */
        hymnLyrics = "662. Mweya WaMwari Munovandudza Zvose – C. Chinyada\n\n" +
                "M: Mweya waMwari munovandudza zvose Alleluya\n\n" +
                "V: S/A/T: Mweya waMwari-hi munovandudza \nzvose mweya waMwari-hi \nmunovandudza zvose Alleluya\n\n" +
                "B: Mweya waMwari-hi munovandudza zvose \n" +
                "mweya waMwari-hi mweya --- zvose Alleluya\n\n" +
                "Madetembo:\n\n" +
                "1. Vanokuvengai ngavatize pamberi penyu\n\n" +
                "2. Vakarurama ngavafare vagofara \nkwazvo pamberi penyu \n\n" +
                "3. Imbirai Mwari ndiye samba redu \npururudzirai Mambo wedu \n\n" +
                "Chorus:\n\n" +
                "All: Mwari simukai Mwari simukai \nmuparadze vavengi venyu\n";
        // Spans are placed by raw character offset into this exact text. setSpan throws
        // IndexOutOfBoundsException if an end passes the text length, so every offset below must
        // be recounted after any edit to the lyrics.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        /*
         * Since the lines are highlighted with symbols before them
         * as indicated above, we have to make sure to apply the
         * correct spans to the different starting and endingIndexes
         */

        // title and composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "662. Mweya WaMwari Munovandudza Zvose" is 37 characters (0–37, bold
        // above). The 3-character " – " separator takes 37–39, so "C. Chinyada", 11 characters,
        // runs 40–51.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 51,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3× size covers 0–51, the whole first line, so the separator is enlarged too but is
        // neither bold nor italic.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 51,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 274, 286,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 444, 513,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the builder itself keeps its spans, including the 12-character italic heading
        // range, as long as "Madetembo:" plus its two line breaks.
        lyricsView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics call onCreateContextMenu below.
        registerForContextMenu(lyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the host activity's inflater, so requireActivity throws IllegalStateException if
        // the fragment is detached.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass the plain hymnLyrics string, so no styling travels with it. Returning
        // true marks the item handled; any other id falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs on each preference write while registered, handing the helper the changed key and
        // the cached root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so this listener is active only between resume and
        // pause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings on every resume, which covers changes made while the fragment
        // was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences instance that was registered in onResume, so the
        // removal matches that registration.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
