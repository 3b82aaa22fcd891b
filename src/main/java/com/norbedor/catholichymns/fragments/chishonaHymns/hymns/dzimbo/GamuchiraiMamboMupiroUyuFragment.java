/*
 * Displays hymn 84 as scrollable, partly styled text and offers copy and share actions from a
 * long-press menu. onCreateView writes the lyrics, styles the heading and the "Madetembo:" label
 * through spans at fixed character offsets, and stores the inflated view and the unstyled string
 * in fields. Copy and share read the string; the preference listener and onResume pass the stored
 * view to ScreenAppearanceHelper. The listener is attached to the default shared preferences in
 * onResume and detached in onPause.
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
public class GamuchiraiMamboMupiroUyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so the preference callback and onResume can restyle the page after onCreateView has
     * returned.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics used by the copy and share actions; it stays null until
     * onCreateView runs.
     */
    private String hymnLyrics;

    /**
     * The framework creates fragments through this no-argument constructor when it restores them,
     * so the lyrics are built in onCreateView instead.
     */
    public GamuchiraiMamboMupiroUyuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each call-and-response pair is an M line followed by a V line, split by blank lines;
        // span offsets below count every character here, newlines included.
        hymnLyrics = "84. Gamuchirai Mambo Mupiro Uyu – Fr. D. Tavares\n\n" +
                "M: Gamuchirai\n\n" +
                "V: All: Gamuchirai Mambo mupiro uyu\n\n" +

                "M: Tinopira\n\n" +
                "V: All: Tinopira - mwoyo yedu\n\n" +

                "M: Namabasa\n\n" +
                "V: All: Namabasa edu\n\n" +

                "M: Gamuchirai\n\n" +
                "V: All: Gamuchirai Mambo mupiro uyu\n\n" +

                "Madetembo:\n\n" +
                "1. Mambo makandipa rupenyu, \n" +
                "nechiedza chezvokwadi \n\n" +

                "2. Ndingakupeyi kunezvizvi, \n" +
                "asi chete kukutendai \n\n" +

                "3. Ndinokupai muviri wangu \n" +
                "nazvose zvandinazvo \n\n" +

                "4. Ndinozviteurira zvose, \n" +
                "unodeyi kwandiri \n\n" +

                "5. Chinhu chamunoda kunemi, \n" +
                "ndechokuda imi moga \n\n" +

                "6. Nezvo muteuriro wangu \n" +
                "mweya uzere rudo. \n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 31 is "84. Gamuchirai Mambo Mupiro Uyu": 4 characters of number prefix plus 27 of
        // title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 31 to 33 is the space, dash and space, so 34 to 48 is the 14-character credit that
        // closes the heading line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" starts at 233, after the heading and the four M/V pairs; the range also
        // takes in the following newline. The text has no chorus section, so no further italic
        // span is set.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 233, 244, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own text when the lyrics are taller than it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Register this view for a context menu
        registerForContextMenu(textView);
        return view;
    }


    /**
     * Runs on long-press of the TextView registered in onCreateView; the activity's inflater adds
     * the floating menu's items to the supplied menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Both known ids hand the plain lyrics to Common and return true; unmatched ids fall through
     * to the Fragment default, which returns false.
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
        // Called after registering so any preference saved while the fragment was paused, and so
        // unheard, is applied when it comes back.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregister this fragment as a shared preference change listener when the fragment is paused
     */
    @Override
    public void onPause() {
        super.onPause();
        // Uses the same default preferences as onResume, so the listener added there is the one
        // removed here.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
