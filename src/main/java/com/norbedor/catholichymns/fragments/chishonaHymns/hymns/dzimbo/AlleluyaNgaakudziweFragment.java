/*
 * Shows hymn 13 as formatted lyrics that scroll and can be copied or shared from a long-press
 * menu. onCreateView builds the text, sets bold, italic and size spans by fixed offsets, and
 * stores the view and plain string for later callbacks. Copy and share use the plain string, while
 * onResume and preference changes send the stored view to ScreenAppearanceHelper. The listener is
 * registered in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
 * Is its own preference listener, so the register and unregister calls match by passing this.
 */
public class AlleluyaNgaakudziweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root layout kept for the appearance helper, null before onCreateView.
     */
    private View view;
    /**
     * Unformatted lyrics, the text that copy and share use.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set up text from the hymn screen
        hymnLyrics = "13. Alleluya Ngaakudziwe – P.N. Chikwanda\n" +
                "\n" +
                "M: Alleluya ngaakudziwe. \n" +
                "\n" +
                "V: S: Mubati wapasi pose Alleluya \n" +
                "ngaakudziwe mubati wapasi pose. \n" +
                "\n" +
                "B: --- Ngaakudziwe ngaakudziwe \n" +
                "--- wapasi pose. \n" +
                "\n" +
                "Madetembo: \n" +
                "\n" +
                "1. Uyai munzwe imi mose. \n" +
                "\n" +
                "2. Ndichakududzirai zvaakitira mweya wangu. \n" +
                "\n" +
                "3. Wakashandura gungwa rikava nyika yakaoma.\n" +
                "\n" +
                "4. Vakayambuka rwizi netsoka. \n" +
                "\n" +
                "5. Anobata umambo nokusingaperi nesimba rake. \n" +
                "\n" +
                "6. Meso ake anocherechedza ndudzi. \n" +
                "\n" +
                "7. Rumbidzai Mwari imi vanhu. \n" +
                "\n" +
                "8. Inzwi rokumurumbidza ngarinzwike. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Alleluya ngaakudziwe mubati wapasi pose.\n" +
                "\n" +
                "B: Alleluya ngaakudziwe --- wapasi pose\n";
        //apply various span to the hymn
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Indexes into hymnLyrics: 0 to 24 is "13. Alleluya Ngaakudziwe", stopping before the
        // space, dash and space at 24 to 26. Shifting earlier text moves every range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the hymn title to bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the composer name to italic
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge the heading line
        // After the opening lines and blank lines, "Madetembo:" begins at 190 and ends at 200.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 190, 200, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the verses heading to italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 510, 603, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //highlight the chorus
        lyricsContainer.setText(spannableStringBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); //enable scrolling
        //register text for the long press context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates via the activity; the handler below depends on copy_hymn and share_hymn being
        // in this menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matched ids return true to consume the selection; others go to the Fragment default.
        if (item.getItemId() == R.id.copy_hymn) { //if copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //if share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each changed key and the stored view to the helper while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removed in onPause, so delivery is limited to the resumed period.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs each time the page resumes, which also covers changes made while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
