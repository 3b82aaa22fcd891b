/*
 * Displays a hymn as a scrolling, styled page. onCreateView inflates the shared layout, builds the
 * lyrics text, bolds, italicises and enlarges parts of it by fixed character offsets, and enables
 * a long-press menu on the text. The root view is saved in a field for later use by
 * ScreenAppearanceHelper. Between onResume, which registers this fragment with the default
 * SharedPreferences and restores the saved look, and onPause, which unregisters it, every
 * preference change is passed to the helper. The menu copies or shares the plain string through
 * Common.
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
 * The VakanyanyokomborerwaFragment class shows the VaKanyanyokomborerwa Chishona hymn.
 */
public class VakanyanyokomborerwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

// ------------------------------ FIELDS ------------------------------

    private View view;
    /**
     * Unstyled lyrics shared by onCreateView and onContextItemSelected; null before the view is
     * created.
     */
    private String hymnLyrics;

// ------------------------ INTERFACE METHODS ------------------------

// --------------------- Interface OnSharedPreferenceChangeListener ---------------------

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the saved root view; it is only called while registered,
        // between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

// -------------------------- OTHER METHODS --------------------------

    /**
     * Inflate the context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here because the fragment manager adds the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Unlike a title ending in \n, this heading ends without one, and the next segment starts
        // with "\n\n"; the span indices below depend on exactly this layout.
        hymnLyrics = "1068. Vakanyanyokomborerwa – L. Hakireni" +

                "\n\nM: Vakanyanyokomborerwa " +

                "\n\nKudavira & Chorus:" +

                "\n\nV: All: Avo vanonzwa dama" +

                "\n\nM: Dama raMwari" +

                "\n\nV: All: Vachirichengeta" +

                "\n\nMadetembo:" +

                "\n\n1. Mambo musarangarire " +

                "\n\n2. Matadzo edu " +

                "\n\n3. Ngoni dzenyu dzikurumidze " +

                "\n\n4. Kutizorodza" +

                "\n\n5. Tibatsireiwo Mwari " +

                "\n\n6. Ndimi muponesi wedu " +

                "\n\n7. Mutinunure" +

                "\n\n8. Nokuda kworudo rwenyu\n";


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 26 is "1068. " plus the 20-character title, ending before the " – " at indices 26
        // to 28.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 29 to 40 is the 11-character name after the dash, which closes the heading.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                29,
                40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the whole 40-character heading by 1.3.
        stringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 65 is the trailing space of the M line, "Kudavira & Chorus:" starts at 68 and
        // "Madetembo:" ends at 166, so 65 to 168 italicises that whole block plus the newline at
        // 167.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                65,
                168,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Setting the builder keeps its spans.
        lyricsContainer.setText(stringBuilder);
        // Makes the TextView scroll its own content.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press then calls onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Pairs with the registration in onResume so no preference callback reaches a paused page.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Returns true once copy or share has run; other ids go to Fragment's default, which returns
     * false.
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

        // Reapplies saved settings each time the page resumes, so changes made while it was hidden
        // appear.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
