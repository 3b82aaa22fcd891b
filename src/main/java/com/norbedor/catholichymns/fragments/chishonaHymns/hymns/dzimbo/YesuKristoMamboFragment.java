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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows one hymn from a fixed string and keeps its look in step with the app's shared appearance
 * settings while the page is in the foreground.
 */
public class YesuKristoMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // UI components
    private View view;
    private TextView hymnView;

    // Hymn text content
    private String hymnLyrics;

    /**
     * Span offsets below are raw char indexes into hymnLyrics. Any edit to the text before or
     * inside a span needs all later offsets recomputed, or the styling lands on the wrong words.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Get reference to fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get reference to TextView which will display the hymn content
        hymnView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1140. Yesu Kristo Mambo \u2013 R. Tendayiwa\n\n" +
                "M: S/A: Yesu Kristo Mambo\n\n" +
                "V: S/A: --- Itai kuti \nrugare nokuwirira-na-a \n" +
                "nomufaro uyu zvierere \nmukati me-du \n\n" +
                "B/T: Mufaro uyu, mufaro uyu, \nmufaro uyu, nomufaro uyu \n" +
                "zvierere mukati me-du\n\n" +
                "Madetembo:\n\n" +
                "1. Tipeiwo zvinotikwanira \n" +
                "muupenyu tisingakariri \nmbiri isina maturo \n\n" +
                "2.Tinoda kugara zvakanaka \n" +
                "nehama neshamwari \n" +
                "tigozosanganiswa pamwe\n" +
                "murupenyu rusingaperi\n\n" +
                "3. Ndimi Kristo makatifira \n" +
                "pachipiyaniso nokutiwanira \n" +
                "mufaro usina magumo \n\n" +
                "Chorus:\n\n" +
                "All: Tifundiseiwo kurera \nvana vedu \u2013 mukutya nokuda imi\n";

        // Apply formatting to hymn lyrics string using SpannableStringBuilder
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold the hymn number and title
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the title line slightly larger (multiply original text size by a float)
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Madetembo:" heading
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 230, 242, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 483, 550, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the formatted hymn lyrics as text content of TextView
        hymnView.setText(lyricsBuilder);

        // Make TextView scrollable
        hymnView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView to the fragment's context menu
        registerForContextMenu(hymnView);

        // Return the fragment's root view
        return view;
    }

    /**
     * The same menu resource serves every hymn page. Only the handling below differs, and only by
     * the text it passes on.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflate context menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The plain string is passed rather than the styled builder, so copied text carries no
        // bold or italic.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unknown items go to the superclass, which returns false so other handlers still get
            // a chance.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Only fires while registered, that is, between onResume and onPause, so requireContext() has
     * an attached context here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper
                .changeHymnPageAppearance(requireContext(),
                        view,
                        sharedPreferences,
                        key);
    }

    /**
     * Preference changes made while paused are never delivered. The restore call reapplies the
     * stored settings so the page catches up.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Get reference to shared preferences used by the app
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Register the shared preference listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration, so a change landing right now is not lost.
        ScreenAppearanceHelper
                .restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Must mirror the registration in onResume. Otherwise the preferences keep notifying a
     * fragment that may no longer be attached, and requireContext() would throw.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Get reference to shared preferences used by the app
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Un-register the shared preference listener
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
