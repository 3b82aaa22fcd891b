/*
 * Displays hymn 19 as styled, scrollable text and offers copy and share actions from a long-press
 * menu. onCreateView builds the lyrics, lays bold, italic and size spans over hand-counted
 * character ranges, and keeps the string and root view in fields. The menu handlers read the
 * string. The preference listener is registered only from onResume to onPause, and while it is
 * active it passes the stored view to ScreenAppearanceHelper whenever a setting changes.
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

public class AmaiVasandeVaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, set in onCreateView; copy and share get this plain string, not the spans.
     */
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "19. Amai Vasande VaMwari – W.C. Ringisai\n\n" +
                "M: A-mai vasande vaMwari. \n\n" +
                "V: S/A: Maria Musande hosi yorugare \n" +
                "hosi yavanyakufira chitendero \n" +
                "munyaradzi wavatamburi \n" +
                "tinokumbira mutirevererewo. \n\n" +
                "B: Maria Musande hosi yavanyakufira \n" +
                "chitendero munyaradzi wavatamburi \n" +
                "--- mutirevererewo. \n\n" +
                "Madetembo:\n\n" +
                "1. Amai vegirasiya raMwari. \n\n" +
                "2. Amai vatsvene kwazvo. \n\n" +
                "3. Amai makagara muvirigo. \n\n" +
                "4. Amai musina kusvibiswa. \n\n" +
                "Chorus:\n\n" +
                "S/A: Imi makanyanyochena amai vomununuri \n" +
                "virigo munokotamirwa chiringiro choururami. \n\n" +
                "B: --- Makanyanyochena amai vomununuri \n" +
                "--- munokotamirwa chiringiro choururami.\n";
        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        // These two values only feed the heading offsets: 16 + 8 = 24 ends the bold after "19.
        // Amai Vasande VaMwari", and the italic runs from 27 to 40 over "W.C. Ringisai", skipping
        // the space, dash and space at 24 to 26.
        int chorusTitle = 16, verseTitle = 3;
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, chorusTitle + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make the hymn title bold
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), verseTitle + chorusTitle + 8, verseTitle + chorusTitle + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //make the composer's name italic
        // The size span 0 to 40 overlaps the bold and italic ones, so all three stack, and it
        // stops before the title's newline.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, verseTitle + chorusTitle + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make the heading larger

        // italicise sections of the lyrics
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 286, 296, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are absolute indices into hymnLyrics: with the current text, 286 to 296 is
        // exactly "Madetembo:". Editing earlier text moves every range, and an end past the
        // string's length makes setSpan throw.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 410, 590, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsTextView.setText(wordToSpan);
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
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
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items other than copy and share go to the Fragment default, leaving them for other
        // handlers.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so changes arrive only while resumed; the restore
        // call covers any made in the meantime.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
