/*
 * Presents a hymn as a scrollable text page with a styled heading. onCreateView inflates the
 * common hymn layout, sets a fixed lyrics string, adds bold, italic and size spans at fixed
 * character offsets, and registers the text view for a context menu. The root view is kept so the
 * preference callbacks can restyle it. onResume registers the fragment as a listener on the
 * default SharedPreferences and restores the stored appearance, and onPause removes the listener,
 * so onSharedPreferenceChanged fires only while the page is in front. Copy and share send the
 * unstyled lyrics through Common.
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
 * The VakaruramaVanogara2Fragment class shows the Vakarurama Vanogara2 Chishona hymn.
 */
public class VakaruramaVanogara2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

// ------------------------------ FIELDS ------------------------------

    private View view;
    /**
     * Plain lyrics reused by the copy and share actions; the spans live only on the builder, so
     * copied text is unstyled.
     */
    private String hymnLyrics;

// ------------------------ INTERFACE METHODS ------------------------

// --------------------- Interface OnSharedPreferenceChangeListener ---------------------

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered between onResume and onPause; it applies the changed key to
        // the root view saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

// -------------------------- OTHER METHODS --------------------------

    /**
     * Inflate the context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated from the activity's MenuInflater; the copy_hymn and share_hymn items are
        // handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, hence attachToRoot false; it is also
        // kept in view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every setSpan index below counts characters of this string, with newlines and the en
        // dash counting one each, so edits before an index move what it styles.
        hymnLyrics = "1072. Vakarurama Vanogara – A. Shamu Maurunge" +

                "\n\nM: Vaka-rurama vanogara" +

                "\n\nV: All: Vanogara mumaoko aMwari " +
                "\n--- hakune nhamo inovabata" +

                "\nM: Vakarurama" +

                "\n\nV: All: Hakune nhamo inovabata, " +
                "\nnhamo inovabata" +

                "\n\nMadetembo:" +

                "\n\n1. Mumeso amapenzi anotarisika " +
                "\nsavakafa, asi vanogara murugaree" +

                "\n\n2. Mwari panguva yaakadzoswa " +
                "\nisu vatapwa, takanga " +
                "\ntakafanana navanorota hope " +

                "\n\n3. Panguva iyo miromo yedu " +
                "\nyakanga izere nokuseka, " +
                "\nrurimi rwedu ruzere nokuumba" +

                "\n\n4. Ipapo vasemi vakati, " +
                "\nMwari akavaitira zvinhu zvikuru" +

                "\n\n5. Vanodyara nemisodzi, " +
                "\nvachacheka nomufaro" +

                "\n\n6. Vanofamba-famba vachichema " +
                "\nvachadzoka nomufaro nezvimwanda zvavo\n";


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 25 is "1072. " (6) plus the 10-letter and 8-letter title words with their space
        // (19), ending before " – " at indices 25 to 27.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 28 to 45 is the 17-character name after the dash, the rest of the heading.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                28,
                45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the full heading, both styled parts, by 1.3.
        stringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // By count, indices 195 and 196 are newlines, "Madetembo:" is at 197 to 206 and 207 is a
        // newline, so 196 to 208 italicises the label with a newline on each side.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                196,
                208,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Passing the builder keeps its spans.
        lyricsContainer.setText(stringBuilder);
        // Lets the TextView scroll when the lyrics are taller than it.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Routes long presses on the text to onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Removes the listener added in onResume, keeping registration to one per resume and pause
     * cycle.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Returns true for copy or share; other items fall to Fragment's default, which returns false.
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

        // Restores stored settings on each resume so changes made elsewhere show when the page
        // returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
