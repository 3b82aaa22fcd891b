/*
 * Shows one hymn's lyrics in a scrollable TextView and lets the user copy or share them from a
 * long-press menu. onCreateView builds the text, styles fixed character ranges, and stores both
 * the plain lyrics and the root view in fields. The other callbacks read those fields, so they
 * depend on onCreateView having run first. Between onResume and onPause the fragment listens to
 * the default SharedPreferences and hands the stored view to ScreenAppearanceHelper for restyling.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

/**
 * Acts as its own preference listener, so the same instance is registered in onResume and
 * unregistered in onPause.
 */
public class VanaVaMwariTariraiKunaMwariFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, set in onCreateView; copy and share pass this string on, so the
     * bold, italic and size styling never leaves the screen.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callback and onResume restyle the same
     * page; it is null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);

        //get hymn container
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Every span offset below counts chars in this exact string, and the dash counts as one
        // char. Editing text before a span shifts what it covers, and an end index past the
        // string's length makes setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "1079. Vana VaMwari Tarirai Kuna Mwari – A. Mugabe\n\n" +
                "M: Vana vaMwari tarirai kuna \n" +
                "Mwari Tarirai kuna Mwari\n\n" +
                "Kudavira & Chorus:\n\n" +
                "S: Tarirai kuna Mwari zvino \n" +
                "namazuva ose --- Alleluya \n" +
                "tarirai kuna Mwari \n\n" +
                "B: Tarirai kuna Mwari \n" +
                "--- namazuva ose vana \n" +
                "vaMwari kuna Mwari \n\n" +
                "Madetembo:\n\n" +
                "1. Mwoyo wangu hauzvikudzi \n" +
                "meso angu haana manyawi\n\n" +
                "2. Handine hanya nezvinhu \n" +
                "zvikuru kana zvinondikurira\n\n" +
                "3. Mweya wangu wakaita \n" +
                "kwandiri somwana wakarumurwa\n";

        //Make Title bold
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // Chars 0 to 37 (end exclusive) are "1079. Vana VaMwari Tarirai Kuna Mwari": the six chars
        // of "1079. " plus 31 for the words and spaces. " – " then fills 37 to 39, so "A. Mugabe"
        // sits at 40 to 49. Index 107 is where "Kudavira & Chorus:" starts, and 282 runs just past
        // the "Madetembo:" heading.
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                37,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make composer name italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                40,
                49,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make lyrics section italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                107,
                282,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make title bigger
        spannableString.setSpan(
                new RelativeSizeSpan(1.30f),
                0,
                49,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Passing the SpannableStringBuilder keeps its spans on screen; the size span over 0 to 49
        // makes the title and composer 1.3 times the normal text size together.
        hymnTextView.setText(spannableString);

        //Enable scrooling of text view
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        //register context menu for text view
        registerForContextMenu(hymnTextView);

        // inflate was called with attachToRoot false, so the view is returned unattached for the
        // fragment machinery to add.
        return view;
    }

    /**
     * Called on a long press of the view registered in onCreateView; the copy_hymn and share_hymn
     * items handled below come from floating_context_menu.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Both branches use hymnLyrics, which is non-null only because a menu can be raised after
        // onCreateView has filled it.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            //get hymn lyrics and copy to clipboard;
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true marks the item as consumed, so no other handler sees it.
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            //get hymn lyrics and share externally;
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to the default Fragment handling, which returns false so the item can
        // be handled elsewhere.
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Reached only while registered, between onResume and onPause; the changed key lets the helper
     * restyle just that aspect of the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Update screen appearance when preferences change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same default preferences file is used here and in onPause, so the listener that is
        // added is also the one removed.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        //register preference changes listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //set appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with onResume; without it, callbacks would keep arriving after
        // the page leaves the foreground, where requireContext() throws once the fragment is
        // detached.
        super.onPause();
        //unregister listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
