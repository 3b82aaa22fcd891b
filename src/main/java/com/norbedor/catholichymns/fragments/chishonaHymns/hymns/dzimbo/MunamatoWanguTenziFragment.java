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

/**
 * Shows hymn 466 in a scrolling text view, with copy and share from a long-press menu, and applies
 * appearance settings while visible.
 */
public class MunamatoWanguTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Needed after onCreateView for the appearance helper calls.
     */
    private View view;
    /**
     * The unstyled lyrics used for copy and share.
     */
    private String hymnLyrics;

    /**
     * This method sets the lyrics to the hymn, creates a formatted(bold, italics) spannable string out of the hymn lyrics
     * and binds it to the {@link TextView}.
     *
     * @return the inflated layout view holding the {@link TextView} with the hymn's lyrics.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on this literal's exact characters, including every "\n".
        // Edits before a range require recounting.
        hymnLyrics = "466. Munamato Wangu Tenzi – F. Mundembe\n\n" +
                "M: S/A: Munamato waangu-u --- Tenzi, \n" +
                "ndipindureiwo\n\n" +
                "V: S/A: Musandivanzira chiso chenyu, \n" +
                "pazuva rokutambudzika kwangu, \n" +
                "Teenzi kurumidzai kundipindura --- pazuva \n" +
                "randinodaidza rerekerai nzeve dzenyu kwandiri\n\n" +
                "T: Musandivanzira chiso chenyu, \n" +
                "pazuva rokutambudzika kwangu, \n" +
                "ini Teenzi kurumidzai kundipindura \n" +
                "--- pazuva randinodaidza \n" +
                "rerekerai nzeve dzenyu kwandiri\n\n" +
                "B: Musandivanzire chiso chenyu --- \n" +
                "pakutambudzika kwangu, ini Teenzi, \n" +
                "kurumidzai kundipindura --- inzwai \n" +
                "Teenzii rerekerai nzeve dzenyu kwandiri\n\n" +
                "Madetembo:\n\n" +
                "1. Ndinoshaya hope, ndafanana neshiri, \n" +
                "inongova-a inongova yoga, pamusoro pemba\n\n" +
                "2. Asi imi Tenzi munogara muripo, \n" +
                "zita renyu richirangararirwa, \n" +
                "nezvizvarwa zvose\n\n" +
                "3. Moyo wangu wasvaviswa, wauna souswa, \n" +
                "pamusana pokuungudza kwangu kukuru, \n" +
                "ndinzwireiwo ngoni\n\n" +
                "Chorus: \n\n" +
                "B: Kurumidzai kundipindura, inzwai Teenzi, \n" +
                "rerekerai nzeve dzenyu kwandiri\n\n" +
                "S/A: --- Pazuva randinodaidza, \n" +
                "rerekerai nzeve dzenyu kwandiri\n\n" +
                "T: --- Pazuva randinodaidza imi Teenzi, \n" +
                "rerekerai nzeve dzenyu kwandiri\n";

        //The code below bolds the title, italicizes the composer and later sections, and enlarges the heading.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // "466. " (5 characters) plus "Munamato Wangu Tenzi" (20 characters) gives a bold end of
        // 25.
        strBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips " – " at indices 25 to 27. "F. Mundembe" is 11 characters, so the italic runs from
        // 28 to 39.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the complete heading line, 0 to 39, by 1.3.
        strBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range within the body text.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 560, 572, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range ends at 1062. It must not exceed the string length, or setSpan throws
        // IndexOutOfBoundsException.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 836, 1062, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLyricsContainer.setText(strBuilder);
        // Allows long lyrics to scroll inside the TextView.
        tvLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables the copy and share menu on long-press.
        registerForContextMenu(tvLyricsContainer);
        return view;
    }

    /**
     * This method inflates the context menu. (Default Android code for inflating the context menu).
     *
     * @param menu     the menu to be inflated.
     * @param v the View the menu will be shown on.
     * @param menuInfo extra information about the view item the menu will be shown on.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu that contains copy_hymn and share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * This method is responsible for handling the user's clicking on a menu item.
     * @param item the menu item clicked.
     * @return whether the click was handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True marks the item as consumed. Unknown ids go to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * This method is implemented for when user changes screen appearance settings when fragment is in view.
     *
     * @param sharedPreferences                the preferences of the app to be changed.
     * @param key                              the name of the preference to be changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts to one changed key while the page is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * This method registers for preference changes and restores the hymn page's screen appearance.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed keeps updates limited to the visible page.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Catches up on preference changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the onResume registration so no callbacks arrive off screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
