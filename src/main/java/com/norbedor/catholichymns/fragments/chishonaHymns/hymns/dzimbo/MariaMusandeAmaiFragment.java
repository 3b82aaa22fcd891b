/*
 * Shows hymn 407 in a scrollable text view. The heading line is enlarged, the number and title are
 * bold, the composer and the sung sections are italic. onCreateView builds the plain lyrics string
 * and a styled copy of it. The plain string stays in a field, so the long-press copy and share
 * actions send the text without styling. The inflated root view is also kept, so appearance
 * settings can be restored on resume and reapplied while the preference listener is registered
 * between onResume and onPause.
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

public class MariaMusandeAmaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout; the appearance helper needs it after onCreateView has returned,
     * both on resume and on each preference change.
     */
    private View view;
    /**
     * Unstyled text read by the context-menu actions; it is null until onCreateView runs.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public MariaMusandeAmaiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "407. Maria Musande Amai – F. S. Munangwa\n\n" +
                "M: Maria Musande amai\n\n" +
                "Kudavira & Chorus:\n\n" +
                "B: Amai vedu --- isu vatadzi --- napanguva \n" +
                "yokufa kwedu --- Maria mai vaMwari\n\n" +
                "S/A: --- Mutireverere isu vatadzi zvino \n" +
                "napanguva yokufa kwedu, mutireverere\n" +
                "Maria mai vaMwari\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo anemi makakomborerwa pana vakadzi \n\n" +
                "2. Akakomborerwawo mwana wemimba yenyu Yesu\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // Offsets are fixed character positions in hymnLyrics: 0–23 is "407. Maria Musande Amai",
        // stopping before the " – " separator at 23–25. Editing earlier text moves what each span
        // covers, and an end past the string length makes setSpan throw.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The composer name starts at 26, right after the separator, and is 14 characters long, so
        // it ends at 40.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                26, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One size span over 0–40 enlarges the whole heading, overlapping the bold and italic
        // spans rather than replacing them.
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 63, right after the "M:" line, and runs through the "Madetembo:" heading,
        // ending where verse 1 begins.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                63, 274, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableString);
        // Lets the TextView scroll its own content; without it, lyrics taller than the view could
        // not be scrolled.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions use the plain hymnLyrics, so copied or shared text carries no styling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means preference changes are applied live
        // only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies settings that may have changed while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
