/*
 * Displays hymn 83 as scrollable, partly styled text and offers copy and share actions from a
 * long-press menu. onCreateView builds the lyric string, lays bold, italic and size spans over
 * fixed character ranges, and keeps both the inflated view and the unstyled string in fields. The
 * menu callbacks read the string, while the preference callback and onResume hand the stored view
 * to ScreenAppearanceHelper. Listening to the default shared preferences is switched on in
 * onResume and off in onPause, so live appearance updates arrive only while the fragment is
 * resumed.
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
public class GamuchiraiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /* Hold the fragment's view */
    private View view;
    /**
     * Unstyled lyrics, set only in onCreateView; copy and share pass exactly this text, headings
     * and newlines included, so no bold or italic styling travels with it.
     */
    private String hymnLyrics;

    public GamuchiraiMamboFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Single newlines break lines inside a block and double newlines separate blocks; every
        // span offset below counts these characters, so editing any text before a styled range
        // moves that range.
        hymnLyrics = "83. Gamuchirai Mambo – Br. K. Chiwenzai\n\n" +
                "M: Gamuchirai Mambo\n\n" +

                "V: All: Mwoyo wangu mwoyo wangu \n" +
                "wose mugamuchirewo pfungwa dzangu –\n" +
                "njere nokuda kwangu kwose \n" +
                "nazvose zvandinazvo. \n\n" +

                "Madetembo:\n\n" +

                "1. Izvi zvose zvinokwanirana \n" +
                "neni zvinokwanirana neni.\n\n" +

                "2. Asi ndipeiwo rudo negirasiya renyu.\n\n" +

                "Chorus:\n\n" +
                "All: Ndimi makandipa zvose izvi \n" +
                "ndinokudzorerai zvose, itaiwo \n" +
                "madiro enyu, itai madiro enyu \n" +
                "Mambo itaiwo madiro enyu \n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 is exactly "83. Gamuchirai Mambo": the prefix "83. " takes 4 characters and the
        // two title words with their space take 16.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 20 to 22 hold the space, dash and space, so 23 to 39 is the 16-character credit
        // that ends the heading line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line, 0 to 39, to 1.3 times the TextView's text size, on top
        // of the bold and italic spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers "Madetembo:", which starts at 181 after the heading, the M line and the four-line
        // V block, plus the newline on either side.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 180, 192, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 290, where "Chorus:" begins, and ends at 420, the text's full length, so every
        // chorus line is italic.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 290, 420, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // Register this view for a context menu
        registerForContextMenu(textView);
        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Either known id passes the context and the plain lyrics to Common and returns true to
     * consume the selection; any other id goes to the Fragment default, which returns false.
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
        // requireContext throws when the fragment is not attached, so this listener is registered
        // only between onResume and onPause.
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
        // Restores after registering, so changes made while paused, when no listener was active,
        // still show once the fragment resumes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregister this fragment as a shared preference change listener when the fragment is paused
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
