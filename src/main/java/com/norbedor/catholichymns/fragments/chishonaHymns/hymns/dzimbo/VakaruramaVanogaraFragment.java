/*
 * Shows a hymn on a scrollable page with styling fixed by character offsets. onCreateView inflates
 * the common layout, sets the lyrics, bolds and enlarges the heading, italicises the name after
 * the dash and the "Madetembo:" label, and enables a long-press menu on the text. The root view is
 * saved so that ScreenAppearanceHelper can restyle it on resume and on every preference change.
 * The listener is added to the default SharedPreferences in onResume and removed in onPause, so
 * changes apply only while the page is resumed. The menu copies or shares the unstyled lyrics.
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
 * The VakaruramaVanogaraFragment class shows the Vakarurama Vanogara Chishona hymn.
 */
public class VakaruramaVanogaraFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

// ------------------------------ FIELDS ------------------------------

    private View view;
    /**
     * Plain text copy of the lyrics for the copy and share actions; null before onCreateView.
     */
    private String hymnLyrics;

// ------------------------ INTERFACE METHODS ------------------------

// --------------------- Interface OnSharedPreferenceChangeListener ---------------------

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while this fragment is registered, and applies the changed key to the view
        // saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

// -------------------------- OTHER METHODS --------------------------

    /**
     * Inflate the context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated items copy_hymn and share_hymn are matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager attaches the returned view; it is also
        // stored for later restyling.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below use character indices into this exact string, each newline and the en
        // dash counting as one.
        hymnLyrics = "1071. Vakarurama Vanogara – C. Takura" +

                "\n\nM: Vakarurama vanogara" +

                "\n\nV: S/A: Mumaoko aMwari hamuna " +
                "\nnhamo inovabata vanogara " +
                "\nmumaoko aMwari" +

                "\n\nB: Mumaoko aMwari vakarurama " +
                "\nhakune nhamo inovabata" +

                "\n\nMadetembo:" +

                "\n\n1. Mumeso amapenzi vanotaridzika " +
                "\nsavakafa asi vanogara murugare" +

                "\n\n2. Mwari panguva yaakadzosa isu " +
                "\nvatapwa takanga takafanana " +
                "\nnevanorota hope " +

                "\n\n3. Panguva iyo muromo wedu " +
                "\nwakanga uzere nokuseka rurimi " +
                "\nrwedu ruzere nokuimba" +

                "\n\n4. Ipapo vasemi vakati Mwari " +
                "\nakavaitira zvinhu zvikuru" +

                "\n\n5. Mwari akatiitira zvinhu " +
                "\nzvikuru zvirokwazvo tinofara" +

                "\n\n6. Vanodyara nemisodzi " +
                "\nvachacheka nomufaro" +

                "\n\n7. Vanofamba-famba vachichema " +
                "\nvachadzoka nomufaro nezvimwanda zvavo\n";


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 25 is "1071. " (6) plus the 19-character title, ending before " – " at 25 to 27.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 28 to 37 is the 9-character name after the dash, the end of the heading.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                28,
                37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the 37-character heading by 1.3.
        stringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Indices 188 and 189 are newlines, "Madetembo:" fills 190 to 199 and 200 is a newline, so
        // 189 to 201 italicises the label with one newline on each side.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                189,
                201,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Passing the builder keeps the spans.
        lyricsContainer.setText(stringBuilder);
        // Lets the TextView scroll its own lines.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Paired with onResume so that the listener is registered only while the page is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Handled items return true; anything else goes to Fragment's default, which returns false.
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

        // Runs on each resume so that settings changed while the page was away take effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
