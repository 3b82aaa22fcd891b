/*
 * Displays hymn 86 as scrollable, partly styled text and offers copy and share actions from a
 * long-press menu. onCreateView composes the lyrics, styles the heading line, the "Madetembo:"
 * label and the chorus section with spans at fixed character offsets, and keeps the inflated view
 * and the unstyled string in fields. Copy and share use the string; the preference listener and
 * onResume pass the stored view to ScreenAppearanceHelper. Registration with the default shared
 * preferences happens in onResume and is undone in onPause.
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
public class GamuchiraiMweyaMutsveneFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored so the preference callback and onResume can restyle the page outside onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics, assigned only in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;

    public GamuchiraiMweyaMutsveneFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Parts are labelled M, V with S/A, and B/T inside the text, and span offsets below count
        // these labels and every newline, so any edit before a styled range shifts that range.
        hymnLyrics = "86. Gamuchirai Mweya Mutsvene – M. P. Ruzvidzo Tapfu\n\n" +

                "M: Gamuchirai Mweya Mutsvene \n" +
                "ndinokutumaiwo sokutumwa \n" +
                "kwandakaitwa naBaba-a \n\n" +

                "V: S/A: Kuzoti ataura izvi akavaratidza \n" +
                "zvanza zvake, naparutivi pake, \n" +
                "ndokutizve kuvadzidzi vake, rugare \n" +
                "ngaruve nemi, rugare-e ngaruve nemi-i. \n\n" +

                "B/T: Ataura izvi, akavaratidza zvanza \n" +
                "naparutivi pake, ndokutizve kuvadzidzi \n" +
                "vake, rugare ngaruve nemi, \n" +
                "rugare-e ngaruve nemi-i.\n\n" +

                "Madetembo:\n\n" +

                "1. Akati ataura izvi akafemera \n" +
                "kwavari ovati, gamuchirai \n" +
                "Mweya Mutsvene. \n\n" +

                "2. Kana mukaregerera, vanhu, \n" +
                "zvavakatadzira Mwari, vanobva \n" +
                "varegererwa matadzo avo. \n\n" +

                "3. Mukaramba kuvaregerera matadzo \n" +
                "avo, havaregererwi matadzo avo. \n\n" +

                "Chorus:\n\n" +

                "S/A: Sokutumwa kwandakaitwa naBaba \n" +
                "ndinokutumaiwo rugare-e ngaruve nemii.\n\n" +

                "B/T: Kwandakaitwa naBaba ndinokutumaiwo \n" +
                "rugare-e ngaruve nemi-i.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 29 is "86. Gamuchirai Mweya Mutsvene": the 4-character prefix plus a 25-character
        // title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 29 to 31 is the space, dash and space, so 32 to 52 is the 20-character credit that ends
        // the heading line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full heading line, 0 to 52, to 1.3 times the normal size, on top of the bold
        // and italic runs.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" starts at 417, after the heading, the three-line M block and the four-line
        // S/A and B/T blocks; the range includes the newline after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 417, 428, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic run for the closing Chorus heading and its S/A and B/T lines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 661, 813, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

        // Lets the TextView itself scroll when the lyrics are taller than its bounds.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Register this view for a context menu
        registerForContextMenu(textView);
        return view;
    }


    /**
     * Invoked on long-press of the TextView registered in onCreateView; the activity's inflater
     * adds the floating menu items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * For either known id the plain lyrics go to Common and true is returned; other ids reach the
     * Fragment default, which returns false.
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
        // requireContext throws when detached, so this listener is live only between onResume and
        // onPause.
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
        // Runs after registering, so preferences changed while the fragment was paused, and so not
        // heard, are applied on resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregister this fragment as a shared preference change listener when the fragment is paused
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removes the same listener from the same default preferences that onResume registered it
        // with.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
