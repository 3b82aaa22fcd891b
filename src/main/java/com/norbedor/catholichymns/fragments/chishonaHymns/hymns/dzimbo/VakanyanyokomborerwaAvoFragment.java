/*
 * Shows one hymn as a scrolling page. onCreateView inflates the shared hymn layout, fills its
 * lyrics TextView with a fixed text, styles the heading, the name after the dash and the
 * "Madetembo:" label with spans at hard-coded character offsets, and registers the TextView for a
 * long-press menu. The inflated root is kept in a field so the later preference callbacks can
 * restyle it. onResume subscribes to the default SharedPreferences and reapplies the saved
 * appearance, and onPause unsubscribes, so onSharedPreferenceChanged runs only while the page is
 * resumed. The copy and share menu items pass the unstyled lyrics string to Common.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The VakanyanyokomborerwaAvoFragment class shows the Vakanyanyokomborerwaavo Chishona hymn.
 */
public class VakanyanyokomborerwaAvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

// ------------------------------ FIELDS ------------------------------

    private View view;
    /**
     * Plain lyrics set in onCreateView and read by onContextItemSelected; it is null until the
     * view is created, and because it holds no spans, copied or shared text has no bold or italic.
     */
    private String hymnLyrics;

// ------------------------ INTERFACE METHODS ------------------------

// --------------------- Interface OnSharedPreferenceChangeListener ---------------------

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while this fragment is registered, between onResume and onPause, and restyles
        // the root view saved in onCreateView for the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

// -------------------------- OTHER METHODS --------------------------

    /**
     * Inflate the context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated copy_hymn and share_hymn items are the ids that onContextItemSelected
        // handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; the root is also kept for the appearance helpers.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters of this exact string, with each \n and the en
        // dash counting as one, so any edit before an offset shifts what it styles.
        hymnLyrics = "1070. Vakanyanyokomborerwa Avo – P. V. Mutadzapasi\n" +

                "\nM: S/A: Vakanyanyokomborerwa avo" +

                "\n\nV: S/A: Vanonzwa dama raMwari – " +
                "\nvachirichengeta, vakanyanyokomborerwa " +
                "\navo – vanonzwa dama raMwari vachirichengeta" +

                "\n\nB --- Dama raMwari-i vachirichengeta " +
                "\nvakanyanyokomborerwa avo ---" +
                "\ndama raMwari vachirichengeta." +

                "\n\nMadetembo:" +

                "\n\n1. Mambo musarangarire matadzo edu ngoni " +
                "\ndzenyu dzikurumidze kutizorodza " +

                "\n\n2. Tibatsireiwo Mwari ndimi muponesi " +
                "\nwedu mutinunure nokuda kworudo rwenyu.\n";


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 30 is "1070. " (6 characters) plus the 24-character title, stopping before the " –
        // " at indices 30 to 32.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 33 to 50 is the 17-character name after the dash; index 50 is the heading's newline,
        // which the exclusive end leaves out.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                33,
                50,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the whole heading line, including both styled parts above, by 1.3.
        stringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                50,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // By count, indices 299 and 300 are the blank line's newlines and "Madetembo:" is at 301
        // to 310, so 300 to 312 italicises that label with one newline on each side.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                300,
                312,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Passing the builder rather than hymnLyrics keeps the spans on screen.
        lyricsContainer.setText(stringBuilder);
        // Lets the TextView scroll its own text when it is taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Undoes the registration made in onResume, so each resume and pause pair adds and removes
     * this listener once.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Copy and share return true to mark the item handled; any other id falls to Fragment's
     * default, which returns false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else return super.onContextItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, so settings changed while the page was hidden show again when it
        // returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
