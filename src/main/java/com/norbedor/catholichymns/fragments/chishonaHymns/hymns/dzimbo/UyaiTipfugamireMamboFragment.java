/*
 * Shows hymn 1032 as a scrollable page whose title is bold and enlarged and whose composer and
 * verses heading are italic, with copy and share on long press. onCreateView builds hymnLyrics,
 * marks fixed ranges of it with spans and registers the text view for the context menu; the menu
 * callbacks use the plain string. ScreenAppearanceHelper restyles the layout in view on resume and
 * on preference changes, and the listener is active only from onResume to onPause.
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

public class UyaiTipfugamireMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, stored in onCreateView for the appearance helper calls that come after it.
     */
    private View view;
    /**
     * Plain lyrics passed to copy and share; the offsets below count characters in it.
     */
    private String hymnLyrics;

    public UyaiTipfugamireMamboFragment() {
        // Empty constructor is required for Fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Find the text view that holds the lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every offset below depends on this exact text, newlines and the dash included, so edits
        // above a styled part require recounting.
        hymnLyrics = "1032. Uyai Tipfugamire Mambo – J. K. Dzingai" +
                "\n\n" +
                "M: Uyai tipfugamire Mambo" +
                "\n\n" +
                "V: All: Uyai tipfugamire Mambo, " +
                "\nMambo wavasarudzwi Kristo, " +
                "\nuyai tipfugamire Mambo" +
                "\n\n" +
                "Madetembo:" +
                "\n\n" +
                "1. Paridzai mbiri yaMwari nemwoyo " +
                "\nyakachena, uyai tipfugamire Mambo " +
                "\n\n" +
                "2. Vasarudzwi vakanzwa shoko raMwari " +
                "\nvakaita kuda kwake, uyai tipfugamire Mambo\n";

        // Style the title, the composer and the verses heading
        SpannableStringBuilder paragraphs = new SpannableStringBuilder(hymnLyrics);

        // "1032. Uyai Tipfugamire Mambo" fills 0–27, so the bold ends at 28, the space before the
        // dash at 29; the composer begins at 31, and "J. K. Dzingai" ends at 43, giving 44.
        int firstParagraphStartIndex = 0;
        int firstParagraphEndIndex = 28;
        int secondParagraphStartIndex = 29 + 2;
        int secondParagraphEndIndex = 44;
        // "Madetembo:" fills 158–167, so the span from 157 to 169 italicises it together with the
        // newline on each side.
        int chorusStartIndex = 158 - 1;
        int chorusEndIndex = 171 - 2;

        // Make the title bold
        paragraphs.setSpan(new StyleSpan(Typeface.BOLD), firstParagraphStartIndex, firstParagraphEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicise the composer's name
        paragraphs.setSpan(new StyleSpan(Typeface.ITALIC), secondParagraphStartIndex, secondParagraphEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scale the title and the composer's name by a factor 1.3
        paragraphs.setSpan(new RelativeSizeSpan(1.3f), 0, secondParagraphEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicise the verses heading
        paragraphs.setSpan(new StyleSpan(Typeface.ITALIC), chorusStartIndex, chorusEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set text view with the styled lyrics
        textView.setText(paragraphs);

        // Allow text scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register the text view to show contextual menu
        registerForContextMenu(textView);

        return view;
    }

    /**
     * Builds the long-press menu for the registered text view; the chosen item comes back in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy and share are handled, each returning true; other ids return the superclass
        // result.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    /**
     * Invoked for any changed key while registered, and the key is passed on to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This method is called when a preference value changes to dynamically change appearances
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the OnSharedPreferenceChangeListener to listen for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores settings changed while the page was paused, because those changes were not
        // delivered here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removes the listener added in onResume, so requireContext is not called on a detached
        // fragment.
        super.onPause();
        // Unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
