/*
 * Shows hymn 1028 as a scrollable page with a bold, enlarged title, an italic composer, an italic
 * verses heading and an italic chorus block, plus copy and share on long press. onCreateView
 * builds hymnLyrics, puts five spans on it at fixed offsets and registers the text view for the
 * context menu, whose callbacks use the plain string. ScreenAppearanceHelper restyles the layout
 * in view when the page resumes and when a preference changes; that listener is attached in
 * onResume and detached in onPause.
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

public class UyaiTipfugamireFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and passed to the appearance helper in onResume and on preference
     * changes.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share; every offset below indexes into it, counting each
     * newline.
     */
    private String hymnLyrics;

    public UyaiTipfugamireFragment() {
        // Empty constructor is required for Fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Find the text view that holds the lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Unlike the sibling pages, this text ends with a chorus block, which the fourth span
        // covers.
        hymnLyrics = "1028. Uyai Tipfugamire – D. Zavazava" +
                "\n\n" +
                "M: Uyai tipfugamire Tipfugamire" +
                "\n\n" +
                "V: All: Sakaramende sande " +
                "\nkwazvo --- ti-pfugamire " +
                "\n\n" +
                "Madetembo:" +
                "\n\n" +
                "1. Rumbidzai Mambo --- imi ndudzi dzose" +
                "\n\n" +
                "2. Rumbidzai Mambo --- imi vanhu vose " +
                "\n\n" +
                "3. Nokuti anogarotinzwira --- tinzwira tsitsi " +
                "\n\n" +
                "4. Nokutipa shoko --- shoko remazvirokwazvo " +
                "\n\n" +
                "Chorus: " +
                "\n\n" +
                "All: Tipfugamire --- uyai tipfugamire\n";

        // Style the title, the composer, the verses heading and the chorus
        SpannableStringBuilder paragraphs = new SpannableStringBuilder(hymnLyrics);

        // The bold covers "1028. Uyai Tipfugamire" at 0–21, and the dash at 23 puts the composer
        // at 25; "D. Zavazava" ends at 35, so 36 is its exclusive end.
        int firstParagraphStartIndex = 0;
        int firstParagraphEndIndex = 22;
        int secondParagraphStartIndex = 23 + 2;
        int secondParagraphEndIndex = 36;
        // "Madetembo:" fills 124–133, so the span from 123 to 135 takes in the newline on each
        // side of it.
        int thirdParagraphStartIndex = 124 - 1;
        int thirdParagraphEndIndex = 137 - 2;
        // "Chorus: " starts at 311 and the final newline is at 358, so the span from 310 to 358
        // runs from the newline before "Chorus:" through "uyai tipfugamire" and leaves the last
        // newline unstyled; an added verse moves both values.
        int fourthParagraphStartIndex = 311 - 1;
        int fourthParagraphEndIndex = 358;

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
        paragraphs.setSpan(new StyleSpan(Typeface.ITALIC), thirdParagraphStartIndex, thirdParagraphEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicise the chorus
        paragraphs.setSpan(new StyleSpan(Typeface.ITALIC), fourthParagraphStartIndex, fourthParagraphEndIndex,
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
     * Builds the long-press menu for the registered text view; picking an item calls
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
        // Handles only the copy and share ids, returning true for each; anything else gets the
        // superclass answer.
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
     * Called for each changed key while registered; the helper receives both the preferences and
     * the key.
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
        // Brings the page in line with settings changed while it was paused, since those changes
        // were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume so no callback reaches the fragment once it is
        // detached, where requireContext would throw.
        super.onPause();
        // Unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
