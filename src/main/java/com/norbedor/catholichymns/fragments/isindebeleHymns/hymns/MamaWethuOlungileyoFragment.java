/*
 * Presents hymn 500 with a bold, enlarged title and an italic chorus, lets a long press copy or
 * share the text, and tracks appearance preferences. onCreateView builds the lyric String, styles
 * it by fixed character offsets and keeps the root view. The menu handlers and preference
 * callbacks then work from those two fields. The preference listener is registered in onResume and
 * removed in onPause, and each resume also restores the saved appearance.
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

public class MamaWethuOlungileyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics shared by the span builder and the copy/share handlers. It is null before
     * onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view saved for ScreenAppearanceHelper, which restyles it after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The text ends with the last verse line and has no credit, so no span is anchored to the
        // end here.
        hymnLyrics = "500. Mama Weth’olungileyo (257)\n" +
                "\n" +
                "1. Mama wethu, olungileyo, \n" +
                "Wena Olomusa, \n" +
                "wen’okhethiweyo, \n" +
                "odumisekayo. \n" +
                "\n" +
                "Chorus: Ak’usize, \n" +
                "thin‘esingabakho. \n" +
                "\n" +
                "2. Msizi wethu, \n" +
                "sikhangele, \n" +
                "usisize Mariya,\n" +
                "sicelel’umusa, \n" +
                "kumntanakho uJesu.\n" +
                "\n" +
                "3. Nanku thina, sihlupheka, \n" +
                "sikhathazwa lusizi,\n" +
                "siduduze, Mama, \n" +
                "osizini lwethu.";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title "500. Mama Weth’olungileyo (257)" is 31 chars, counting the apostrophe as one
        // char, so 0–31 bolds just the title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range 106–146 starts at the whitespace just before "Chorus:" and ends after the
        // space that closes "thin‘esingabakho. ", so it takes in both chorus lines. Any edit to
        // verse 1 moves these offsets.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 106, 146, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0–31 title range by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentTextView.setText(spannableStringBuilder);
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(fragmentTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share work on the plain String, so the styling is dropped. Unmatched ids are
        // left to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Limits callbacks to the resumed period, when requireContext() is valid.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies any preference changes that were missed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
