/*
 * Shows hymn 593 in the shared hymn layout, styled and scrollable, with a long-press menu that
 * copies or shares the words. The lyrics live in a field built in onCreateView, where spans are
 * placed by character position before the text is set on the TextView. While resumed, the fragment
 * is registered on the default SharedPreferences. Each change and each resume restyle the kept
 * root view through ScreenAppearanceHelper.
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

public class MwariNdimiMutsveneFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, read by onContextItemSelected; spans live only in the builder.
     */
    private String hymnLyrics;

    /**
     * Kept so the preference callbacks can restyle the page later.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false; the framework attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        //Initializing a TextView using findViewById method.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // the lyrics shown in the textView.

        hymnLyrics = "593. Mwari Ndimi Mutsvene – S. Gumbodze\n" +
                "\n" +
                "M: S/A: Mwari ndimi mutsvene\n" +
                "\n" +
                "V: S/A: Munopirwa mupiro uyu mutsvene, \n" +
                "mwari ndimi mune mbiri, \n" +
                "Mwari ndimi munopirwa mupiro uyu kwose –kwose\n" +
                "\n" +
                "B/A: Mwari ndimi mutsvene, Mwari ndimi \n" +
                "munopirwa, Mwari, munopirwa kwose- kwose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Madzimambo-ose-enyika dzose achapfugamira Ma-ambo wedu \n" +
                "\n" +
                "2. Ndudzi dzose-dzapasi, dzichamushandira no-mufaro \n" +
                "\n" +
                "3. Mumuvigire ndarama-aa ndiye Mambo, nomubati woumambo \n" +
                "\n" +
                "4. Mumuvigire, zvinonhuwiraaa ndiye Mwari wedu.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari ndimi munopirwa mupiro uyu kwose- kwose\n" +
                "\n" +
                "B/T: Mwari ndimi mutsvene --- munopirwa --- kwose – kwose\n";

        // Creating a SpannableStringBuilder object to add text-styling options to the hymn lyrics.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 25 is "593. Mwari Ndimi Mutsvene", and the space, dash and space at 25 to 27 stay
        // plain. Offsets count characters in hymnLyrics, so any earlier edit moves them, and an
        // end past the text length makes setSpan throw.
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 to 39 is the 11-character composer name, up to the first newline.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the title line, minus its newline, at 1.3 times the text size.
        spanBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 264 to 276 is the blank line, the Madetembo: heading and its newline.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 264, 276,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 497 is the blank line before Chorus: and 617 is the full text length, so this range
        // reaches the final newline.
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 497, 617,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // formatted Spannable text here.
        textView.setText(spanBuilder);

        // enabling scrollbar here.
        textView.setMovementMethod(new ScrollingMovementMethod());

        //This enables the context menu to work with the TextView where the hymn lyrics are displayed.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn entries tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // A matched id returns true so no other handler runs; other ids use the superclass result.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the unstyled lyrics string.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, so the context is attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences object that onPause unregisters from.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Re-reads the saved appearance, as changes made while paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
