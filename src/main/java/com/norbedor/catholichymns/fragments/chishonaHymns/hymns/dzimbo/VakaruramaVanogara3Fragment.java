/*
 * Renders one hymn, with verses and a closing chorus, in a scrollable TextView. onCreateView
 * inflates the shared hymn layout, builds the lyrics, applies five spans at fixed character
 * offsets (heading, name, verse label and chorus), and registers the view for a long-press menu.
 * The root view is held in a field for the appearance helpers. onResume registers with the default
 * SharedPreferences and restores the saved appearance, and onPause unregisters, so preference
 * changes restyle the page only while it is resumed. Menu actions copy or share the plain string.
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
 * The VakaruramaVanogara3Fragment class shows the Vakarurama Vanogara3 Chishona hymn.
 */
public class VakaruramaVanogara3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

// ------------------------------ FIELDS ------------------------------

    private View view;
    /**
     * Unstyled lyrics used by onContextItemSelected; null until onCreateView assigns it.
     */
    private String hymnLyrics;

// ------------------------ INTERFACE METHODS ------------------------

// --------------------- Interface OnSharedPreferenceChangeListener ---------------------

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked only while registered in onResume and not yet removed in onPause; it restyles
        // the saved root view for the given key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

// -------------------------- OTHER METHODS --------------------------

    /**
     * Inflate the context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy_hymn and share_hymn items that onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returned unattached for the fragment manager to add, and also stored for the appearance
        // calls.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The five span ranges below are character indices into this exact text, so any change
        // before an index shifts its range.
        hymnLyrics = "1073. Vakarurama Vanogara – Sr. Perpetua Muza (Holy Cross)" +

                "\n\nM: S/A: Vakarurama vanogara mumaoko aMwari" +

                "\n\nV: S/A: Hakune nhamo inovabata " +
                "\nvakarurama vanogara mumaoko aMwari " +

                "\n\nB: --- Hakune nhamo, inovabataha " +
                "\n--- vakarurama vanogara mumaoko, aMwari" +

                "\n\nMadetembo:" +

                "\n\n1. Mumeso amapenzi vanotarisika " +
                "\nsavakafa, asi vanogara murugare" +

                "\n\n2. Mwari panguva yaakadzosa isu vatapwa, " +
                "\ntakanga takafanana navanorota hope " +

                "\n\n3. Panguva iyo muromo wedu wakanga uzere " +
                "\nnokuseka, rurimi rwedu ruzere nokuumba" +

                "\n\n4. Ipapo vasemi vakati, " +
                "\nMwari akavaitira zvinhu zvikuru" +

                "\n\n5. Vanodyara nemisodzi, " +
                "\nvachacheka nomufaro" +

                "\n\n6. Vanofamba-famba vachichema " +
                "\nvachadzoka nomufaro nezvimwanda zvavo " +

                "\n\nChorus:" +

                "\n\nS/A: Mwari akatiitira zvinhu zvikuru " +
                "\nzviro kwazvo, zviro kwazvo tinofara " +

                "\n\nB: Mwari akatiitira zvinhu zvikuru " +
                "\nzviro kwazvo --- tinofara\n";


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 25 is "1073. " plus the 19-character title, ending before " – " at 25 to 27.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 28 to 58 is the 30-character name after the dash, including the part in parentheses,
        // which closes the heading.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                28,
                58,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the whole 58-character heading by 1.3.
        stringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                58,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // By count, indices 246 and 247 are newlines and "Madetembo:" is at 248 to 257, so 247 to
        // 259 italicises the label plus the newline at 258.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                247,
                259,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 661 is the second newline before "Chorus:" (which starts at 662); the text is 809
        // characters long, so the exclusive end 808 italicises the whole chorus except its final
        // newline.
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                661,
                808,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Giving the builder keeps every span.
        lyricsContainer.setText(stringBuilder);
        // Lets the long text scroll inside the TextView.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long presses then reach onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Undoes the onResume registration so a paused page gets no preference callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Copy and share return true as handled; other ids use Fragment's default, which returns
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

        // Reapplies saved appearance every time the page comes back to the front.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
