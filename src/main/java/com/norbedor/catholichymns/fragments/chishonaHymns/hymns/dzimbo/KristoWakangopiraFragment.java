/*
 * Displays one hymn in a scrollable TextView and offers copy and share through a long-press menu.
 * onCreateView assembles the lyrics, bolds and italicizes the heading by prefix lengths, and
 * italicizes two more ranges given as fixed character offsets. The inflated view and the plain
 * lyrics stay in fields, so the menu handlers and the preference callback can use them later.
 * Preference listening is tied to the resumed state: onResume registers and restores the saved
 * appearance, and onPause unregisters.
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

public class KristoWakangopiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held so ScreenAppearanceHelper can restyle this layout after onCreateView returns.
     */
    private View view;
    /**
     * Kept as plain text; the spans live only in the builder, so copied or shared lyrics carry no
     * styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "219. Kristo Wakangopira – F. G. Tavaka\n\n" +

                "M: Kristo wakangopiraha\n\n" +

                "V: All: Kristo wakangopira chibayiro \n" +
                "chimwe chete chinobvisa matadzo \n\n" +

                "Madetembo:\n\n" +

                "1. Tenda Mambo nokuti wakanaka\n\n" +

                "2. Nokuti tsitsi dzake dzinogara \n" +
                "nokusingaperi\n\n" +

                "3. Ndakadanidzira kuna Mambo \n" +
                "mukutambudzika kwangu \n\n" +

                "4. Mambo akandinzwa akandiisa pakafarikana\n\n" +

                "5. Marudzi ose akandikomba\n\n" +

                "6. Ndichaaparadza nezita raMambo\n\n" +

                "7. Ruoko rworudyi rwaMambo rwakasimudzwa\n\n" +

                "8. Ruoko rworudyi rwaMambo runokunda\n\n" +

                "9. Handingafi asi ndichararama\n\n" +

                "10. Ndichadudzira mabasa aMambo\n\n" +

                "11. Kundiranga Mambo wakandiranga\n\n" +

                "12. Asi haana kundisvitsa murufu\n\n" +

                "13. Ndichakutendai nokuti makandinzwa\n\n" +

                "14. Mukava muponesi wangu\n\n" +

                "Chorus:\n\n" +

                "All: Wakangopira chibayiro chimwe \n" +
                "chete chinobvisa matadzo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title "219. Kristo Wakangopira" is 23 characters, so bold covers 0 to 23. Italic
        // starts at 26, after " – ", and ends at 38. The size span covers 0 to 38, the whole
        // heading line.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, "219. Kristo Wakangopira".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                "219. Kristo Wakangopira – ".length(), "219. Kristo Wakangopira – F. G. Tavaka".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0, "219. Kristo Wakangopira – F. G. Tavaka".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These two ranges are fixed offsets rather than computed ones. Any edit to earlier lyrics
        // shifts which characters they cover, and an end past the string's length makes setSpan
        // throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                136, 148,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A 70-character range, from 669 to 739. It must still fit within hymnLyrics if the lyrics
        // are shortened.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                669, 739,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);

        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The copy and share branches each consume the event by returning true; unknown ids are
        // passed to the base class.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Forwards every changed key. ScreenAppearanceHelper decides from the key what to change
        // on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Listening only while resumed keeps requireContext in the callback from being reached
        // while the fragment is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with the current saved settings each time the fragment becomes
        // active.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Undoes the registration from onResume so the preferences stop calling this fragment once
        // it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
