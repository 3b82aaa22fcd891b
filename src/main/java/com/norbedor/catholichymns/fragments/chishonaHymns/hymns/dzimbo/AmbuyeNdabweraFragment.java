/*
 * Shows hymn 20 in the hymn layout with a bold, italic, enlarged heading and one italic block, and
 * lets a long press copy or share the unstyled lyrics. The text and root view are captured in
 * onCreateView. The menu and appearance callbacks use them later, and they only run after that
 * method has filled them in.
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

public class AmbuyeNdabweraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Kept for ScreenAppearanceHelper, which restyles this view on resume and on each preference
     * change.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "20. Ambuye Ndabwera – Fr. R. T. Mabiri \n\n" +
                "M: Nazo zinyai zokha \n" +
                "Zochitikha paMisa.  (x2) \n\n" +
                "Cantor:\n\n" +
                "All: Ambuye ndabwera \n" +
                "Ambuye ndabwera \n" +
                "Kudzapeleka \n" +
                "Mpatso zanga, kwainu Ambuye. (x2)\n\n" +
                "1. Choyambira ndiichi, Kupembedza Mulungu. (x2)\n\n" +
                "2. Chachiwiri ndiichi, Kupepesa Mulungu. (x2)\n\n" +
                "3. Chachitatu ndiichi, Kupemphera Mulungu. (x2)\n\n" +
                "4. Chachinayi ndiichi, Kutokhoza Mulungu. (x2)\n";

        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);

        // Used only as addends: 18 + 1 = 19 ends the bold after "20. Ambuye Ndabwera". The range
        // 22 to 39 is italic; it starts after the space, dash and space and takes in "Fr. R. T.
        // Mabiri" plus the space at 38.
        int chorusTitle = 18, verseTitle = 3;

        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, chorusTitle + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make the hymn title bold
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), verseTitle + chorusTitle + 1, verseTitle + chorusTitle + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //make the composer's name italic
        // The 1.3 size span reaches the same end, 39, so the title line grows while its newlines
        // keep normal size. The italic span that follows, 90 to 185, starts at "Cantor:" and ends
        // at the newline right after the refrain's "(x2)". These indices are hand-counted, so any
        // earlier edit shifts them.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, verseTitle + chorusTitle + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make the heading larger

        // italicise sections of the lyrics
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 90, 185, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the Spannable keeps its spans; ScrollingMovementMethod lets the TextView scroll
        // its own lines.
        hymnsTextView.setText(wordToSpan);
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.copy_hymn) {
            // Copy and share both receive the plain hymnLyrics string; returning true marks the
            // item handled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, so requireContext() here meets
        // an attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops change callbacks once the fragment leaves the foreground, matching the register
        // call in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
