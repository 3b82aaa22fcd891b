/*
 * Shows a single hymn as formatted lyrics in a scrolling text view, with a long-press menu to copy
 * or share the words. onCreateView stores the plain lyrics in hymnLyrics and the inflated layout
 * in view, then marks the title bold, the composer italic, the heading line larger, and the
 * "Madetembo:" heading and chorus italic by fixed offsets. The menu handlers use hymnLyrics, while
 * the preference handlers pass view to ScreenAppearanceHelper. The listener exists only between
 * onResume and onPause.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class NdiyeMufudziWanguMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, filled in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Layout root saved for the appearance helper; it must be set by onCreateView before onResume
     * or a preference callback uses it.
     */
    private View view;

    public NdiyeMufudziWanguMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below depend on the exact characters here, including the en dashes, which
        // count as one character each.
        hymnLyrics = "773. Ndiye Mufudzi Wangu Mambo – W. Dube\n" +
                "\n" +
                "M: S/A: Ndiye mufudzi wangu Mambo\n" +
                "\n" +
                "V: S/A: Ndiye mufudzi wangu Mambo \n" +
                "– hapana chandingashaiwa-a Mambo\n" +
                "mufudzi wangu-u handingatyi-i \n" +
                "nokuti iye aneni\n" +
                "\n" +
                "B: --- Mufudzi wangu Mambo Mwari-i \n" +
                "chandingashaiwa-a Mambo mufudzi\n" +
    "wangu-u handingatyi-i iye aneni\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Anondiradzika pasi pamafuro manyoro \n" +
                "anondisesedza pamvura inozorodza \n" +
                "\n" +
                "2. Unyoro nounako zvichanditevera-a \n" +
                "anoponesa mweya wangu\n" +
                "\n" +
                "3. Anondifambisa panzira dzakarurama-a \n" +
                "nokuda kwezita rake-e\n" +
                "\n" +
                "4. Tsvimbo yake inondinyaradza-a \n" +
                "anondigadzirira dara pamberi \n" +
                "pavavengi vangu \n" +
                "\n" +
                "5. Akazodza musoro wangu mafuta \n" +
                "mukombe wangu-u unopfachuka\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Nyangwe ndikafamba mumupata \n" +
                "werima-a handingatyi nokuti iye aneni \n" +
                "\n" +
                "B: Nyangwe ndikafamba mumupata \n" +
                "werima-a handingatyi iye aneni\n";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // 0–30 is "773. Ndiye Mufudzi Wangu Mambo": 5 for "773. " plus 25 for the title.
        spannableHymnLyrics.setSpan(boldStyleSpan,0, 30,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        // 33–40 is the 7-character "W. Dube", after the space, dash and space at 30–32.
        spannableHymnLyrics.setSpan(italicStyleSpan, 33,40,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Scales the whole first line, from index 0 to the end of the composer, by 1.3.
        spannableHymnLyrics.setSpan(relativeSizeSpan,0, 40,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 294–306 is the newline before "Madetembo:", the 10-character heading, and its own
        // newline, 12 in all.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 294,306,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 648–795 italicizes the closing Chorus block, so the chorus stands apart from the
        // numbered verses.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 648,795,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannableHymnLyrics);
        // Without this movement method, lyrics longer than the view could not be scrolled within
        // the TextView.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu with the copy and share entries that onContextItemSelected checks for.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both hymn actions use the plain hymnLyrics string; any other item falls through to the
     * superclass result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on every resume and removed on every pause, so at most one registration is
        // active while the page is visible.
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
