/*
 * Shows one hymn's fixed lyrics in a scrollable TextView, styles the header and a chorus block
 * with character-offset spans, and offers copy and share through a long-press context menu.
 * onCreateView builds the text and stores both the plain lyrics string and the root view in
 * fields; the menu handler reads the string, and the preference callbacks read the view. The
 * fragment listens to the default SharedPreferences only between onResume and onPause. On each
 * resume it hands the view to ScreenAppearanceHelper, so page appearance is changed only through
 * that helper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ChitenderanoChitsvaChaYesuChiriNaniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics with no spans, null until onCreateView runs; copy and share send this string,
     * so they carry no bold or italic styling.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are char indices into this exact string, so any edit before an
        // offset shifts the text it styles; the en dash counts as one char.
        hymnLyrics = "68. Chitenderano Chitsva ChaYesu Chiri Nani – R. Zinyohwera\n" +
                "\n" +
                "M: Chitenderano chitsva chaYesu \n" +
                "chiri nani. \n" +
                "\n" +
                "Kudavira & Chorus\n" +
                "\n" +
                "S/A: Yesu pachitenderano chake \n" +
                "akagadzwa ukuru akazvipira sechibairo \n" +
                "ngaatendwe nemipiro yedu. \n" +
                "\n" +
                "B: --- Pachitenderano chake Yesu \n" +
                "akagadzwa ukuru --- sechipo naizvozvo \n" +
                "--- nemipiro yedu. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Akadzika mitemo mitsva mukati-kati \n" +
                "mepfungwa dzavanhu. \n" +
                "\n" +
                "2. Naizvozvo imi muchamuti Mwari wedu \n" +
                "iye achakutiiwo vanhu vangu. \n" +
                "\n" +
                "3. Mwanakomana uyu haana kuita \n" +
                "utera nokusingaperi.\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Example: 0..43 covers "68. Chitenderano Chitsva ChaYesu Chiri Nani", 43..46 is the
        // unstyled " – ", and 46..59 is "R. Zinyohwera", ending at the first newline at 59.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // bold title
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 46, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic composer
        // Ends at 59 like the composer span, so the 1.3x size covers number, title, dash and
        // composer, while the bold and italic spans nest inside it.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // larger title
        // Starts at 107, the blank line right after "chiri nani. ", so the italics begin just
        // before the "Kudavira & Chorus" heading.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 107, 331, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic chorus
        // The TextView gets the styled builder, while hymnLyrics stays plain for copy and share.
        fragmentTextView.setText(builder);

        // Enable scrolling
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView as a context menu target
        registerForContextMenu(fragmentTextView);

        // The same object is held in the view field for the later preference callbacks.
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu layout
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the two handled ids to mark the selection consumed; any other id falls
     * through to Fragment's default handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handling clicks on context menu items
        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the unstyled string, not the builder, so the clipboard receives plain text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, that is between onResume and onPause, so requireContext does not
     * throw here and the view field is already set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Fragment lifecycle overrides must call through to super, or the framework throws
        // SuperNotCalledException.
        super.onResume();
        // Paired with the removal in onPause on the same default preferences, so the listener is
        // active only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, which lets the helper update the view for changes made while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
