/*
 * Presents a single hymn as styled, scrollable lyrics with copy and share entries in a long-press
 * menu. The lyrics literal is wrapped in a SpannableStringBuilder whose bold, italic and size
 * spans sit at fixed character positions, and the plain literal is kept for the menu handlers.
 * From onResume to onPause the fragment listens to the default shared preferences and hands its
 * root view to ScreenAppearanceHelper on resume and on every change.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
 * Hymn 130.
 */

public class UNkulunkuluUBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    // The inflated root view of the hymn page.
    private View view;

    // A string containing the hymn lyrics.
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Held as a field so the appearance helpers can reach the page after onCreateView returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "130. UNkulunkulu UBaba (549)\n\n" +
                "Chorus: UNkulunkulu Baba,\n" +
                "Sidumise UNkulunkulu Ndodana,\n" +
                "Sidumise, UNkulunkulu Moy\u2019oNgcwele\n" +
                "Sidumise asidumiseni.   (2x)\n\n" +
                "1. Ngebizo likaYise, leleNdodana, \n" +
                "lelikaMoya oyiNgcwele.\n\n" +
                "2. Mzimeli wokuqala Nkulunkulu uBaba,\n" +
                "lamhla sidumisa ubuNgcwele bakho.\n\n" +
                "3. Mzimeli wesibili Nkulunkulu Ndodana,\n" +
                "lamhla sidumisa ubuNgcwele bakho.\n\n" +
                "4. Mzimeli wesithathu Nkulunkulu \n" +
                "Moy\u2019oNgcwele, lamhla sidumisa \n" +
                "ubuNgcwele bakho.\n\n" +
                "5. UNkulunkulu munye, ungabazimeli \n" +
                "abathathu.\n\n" +
                "T. Sibla";

        // Ensure main heading is in bold, the chorus and the author are in italics.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "130. UNkulunkulu UBaba (549)" is 28 characters, so 0 to 28 holds exactly the heading.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 30; its first three lines with newlines are 26 + 30 + 35 = 91
        // characters and "Sidumise asidumiseni.   (2x)" is 28, so "(2x)" ends at 149 and 150 also
        // takes the newline after it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 30, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "T. Sibla" is exactly 8 characters and is the final line, so only the author name is
        // italic.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 8, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge the heading text.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(ssb);

        // Make the textView scrollable.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The unstyled hymnLyrics is what gets copied or shared; true stops further handling, and
        // other ids go to the superclass.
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
        // Only called while registered, so view is non-null; each key is passed on as received.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // The listener is removed while paused, so this resume call is what brings the view in
        // line with any preferences changed in between.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for SharedPreferences changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
