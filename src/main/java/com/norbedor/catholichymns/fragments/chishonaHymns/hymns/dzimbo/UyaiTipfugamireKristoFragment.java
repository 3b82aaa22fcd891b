/*
 * Shows hymn 1031 as a scrollable page with a bold, enlarged title, an italic composer, an italic
 * verses heading and an italic chorus section, and offers copy and share on long press.
 * onCreateView assembles hymnLyrics, applies five spans at hard-coded offsets and registers the
 * text view for the context menu; the menu callbacks use the unstyled string. The layout kept in
 * view is restyled through ScreenAppearanceHelper on resume and on preference changes, which are
 * heard only between onResume and onPause.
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

public class UyaiTipfugamireKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView, so it is set before onResume hands it to the appearance helper.
     */
    private View view;
    /**
     * Unstyled lyrics for copy and share; the spans below are placed by counting characters in
     * this string.
     */
    private String hymnLyrics;

    public UyaiTipfugamireKristoFragment() {
        // Empty constructor is required for Fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Find the text view that holds the lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The last span reaches the end of this text, so anything appended at the end falls
        // outside it unless chorusEndIndex2 grows with it.
        hymnLyrics = "1031. Uyai Tipfugamire Kristo – B. M. Musinami" +
                "\n\n" +
                "M: Uyai tipfugamire Kristo" +
                "\nTipfugamire Kristo" +
                "\n\n" +
                "V: S/A: Uyai uyai-i tipfugamire " +
                "\nKristo Mambo wavasarudzwi Alleluya " +
                "\n\n" +
                "B: Uyai uyai-i tipfugamire --- " +
                "\nMambo wavasarudzwi Alleluya" +
                "\n\n" +
                "Madetembo:" +
                "\n\n" +
                "1. Vasarudzwi vakanzwa shoko raMwari (x2) " +
                "\n\n" +
                "2. Vakanzwa shoko raMwari vakaita kuda kwake (x2) " +
                "\n\n" +
                "Chorus:" +
                "\n\n" +
                "S/A: Paridzai mbiri yaMwari paridzai nemwoyo yakachena " +
                "\n\n" +
                "B: --- Mbiri yaMwari paridzai nemwoyo yakachena" +
                "\n";

        // Style the title, the composer, the verses heading and the chorus
        SpannableStringBuilder paragraphs = new SpannableStringBuilder(hymnLyrics);

        // The bold covers "1031. Uyai Tipfugamire Kristo" at 0–28, so it ends at 29, the space
        // before the dash at 30; the composer starts at 32, and "B. M. Musinami" ends at 45,
        // giving 46.
        int firstParagraphStartIndex = 0;
        int firstParagraphEndIndex = 29;
        int secondParagraphStartIndex = 30 + 2;
        int secondParagraphEndIndex = 46;
        // "Madetembo:" fills 226–235, so the span from 225 to 237 includes the newline before and
        // after it.
        int chorusStartIndex = 226 - 1;
        int chorusEndIndex = 239 - 2;
        // "Chorus:" starts at 334 and the string is 448 characters long, so the span from 333 to
        // 448 covers the newline before "Chorus:" through the final newline, and 448 is the
        // highest end setSpan accepts here.
        int chorusEndIndex2 = 449 - 1;
        int chorusStartIndex2 = 334 - 1;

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

        // Italicise chorus paragraph
        paragraphs.setSpan(new StyleSpan(Typeface.ITALIC), chorusStartIndex2, chorusEndIndex2,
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
     * Called on long press of the registered text view; the selected item is passed to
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
        // Copy and share receive hymnLyrics and return true; other ids return whatever the
        // superclass gives.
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
     * Runs for every key changed in the default preferences while the listener is registered.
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
        // Reapplies saved appearance because preference changes made while paused never reached
        // this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the onResume registration so the fragment stops receiving callbacks when paused.
        super.onPause();
        // Unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
