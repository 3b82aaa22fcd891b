/*
 * Displays hymn 85 as scrollable, partly styled text and offers copy and share actions from a
 * long-press menu. onCreateView builds the lyrics, applies bold, italic and size spans at fixed
 * character offsets, and stores the inflated view and the unstyled string. The context-menu
 * callbacks read the string, and the preference callback and onResume pass the stored view to
 * ScreenAppearanceHelper. Preference listening is registered in onResume and removed in onPause,
 * so appearance changes reach the page only while it is resumed.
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
import android.view.MenuInflater;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class GamuchiraiMweyaMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Plain lyrics kept for copy and share; the styled version exists only inside the TextView.
     */
    private String hymnLyrics;

    public GamuchiraiMweyaMusandeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Voice labels such as S/A and B are part of the text itself; every span offset below
        // counts them and all newlines, so inserting or removing a character before a styled range
        // shifts it.
        hymnLyrics = "85. Gamuchirai Mweya Musande – T. R. Ganyai\n\n" +

                "M: S/A: Gamuchirai mweya musande\n\n" +

                "V: S/A: Sokutumwa kwandakaitwa \n" +
                "ndinokutumaiwo Gamuchirai mweya \n" +
                "musande ndinokutumaiwo\n\n" +

                "B: Sokutumwa ndinokutumai Yesu akafemera \n" +
                "mweya kuvadzidzi ovati ndinokutumaiwo. \n\n" +

                "Madetembo:\n\n" +

                "1. Yesu akamira pakati pavo ovati \n" +
                "ngaruve nemi rugare. \n\n" +

                "2. Akavaratidza zvanza zvake neparutivi \n" +
                "pake ovati ngaruve nemi rugare. \n\n" +

                "3. Apedza izvozvo akafemera mweya \n" +
                "wake ovati ngaruve nemi rugare. \n\n" +

                "Chorus:\n\n" +

                "S/A: Kana mukaregerera vanhu, vanobva \n" +
                "varegererwa matadzo avo, mukaramba \n" +
                "kuvaregerera havaregererwi. \n\n" +

                "B: Kana mukaregerera vanhu zvavakatadzira \n" +
                "Mwari, matadzo avo mukaramba, \n" +
                "mukaramba havaregererwi. \n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 28 is "85. Gamuchirai Mweya Musande": 4 characters of prefix plus the 24-character
        // title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the space, dash and space at 28 to 30, so 31 to 43 is the 12-character credit
        // ending the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the whole first line, 0 to 43, 1.3 times the normal text size, combined with the
        // bold and italic spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" begins at 251, after the heading, the M line, the three-line V block and
        // the two-line B block; the range also covers the newline after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 251, 262, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 465, where "Chorus:" begins, and ends at 678, one short of the 679-character
        // length, so only the closing newline lies outside it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 465, 678, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // Register this view for a context menu
        registerForContextMenu(textView);
        return view;
    }


    /**
     * Fired by a long-press on the TextView registered in onCreateView; the menu resource's items
     * are inflated into the given menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Returning true for either known id consumes the selection; other ids go to the Fragment
     * default, which returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
     * This method will be called when the a shared preference is changed.
     *
     * @param sharedPreferences HOlds the reference to the SharedPreferences object whose key has change.
     * @param key               Holds the key for the shared preference that has changed
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext throws if the fragment is detached, which is why this listener is added
        // only in onResume and removed in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    /**
     * Register this fragment as a shared preference change listener and restore the hymn page
     * appearance when the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Placed after registering so preferences changed while the fragment was paused, with no
        // listener active, are still applied on resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregister this fragment as a shared preference change listener when the fragment is paused
     */
    @Override
    public void onPause() {
        super.onPause();
        // Counterpart to the registration in onResume, using the same default preferences so the
        // matching listener is removed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
