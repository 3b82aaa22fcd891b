/*
 * Renders one fixed hymn with voice parts, five numbered verses and a chorus in the shared hymn
 * layout. onCreateView builds the lyrics string, places bold, italic and size spans at fixed
 * character offsets, shows the result in a scrollable TextView and enables a long-press menu. Copy
 * and share pass the plain string, not the styled text, to Common. The fragment listens to the
 * default shared preferences only between onResume and onPause, forwarding each change to
 * ScreenAppearanceHelper, and reapplies the stored appearance on every resume.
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

public class NdagamuchiraMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The lyrics TextView; it gets the spanned text and the context menu.
     */
    private TextView hymnLyricsContainer;
    /**
     * Unstyled lyrics, kept for the menu actions after onCreateView returns.
     */
    private String hymnLyrics;
    /**
     * Inflated root, handed to the appearance helper on resume and on each preference change.
     */
    private View view;

    public NdagamuchiraMambo2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below rely on this exact text; the whole string is 544 characters,
        // which is where the chorus span ends.
        hymnLyrics = "677. Ndagamuchira Mambo – N. Mudzingaidzwa\n\n" +
                "M: Ndagamuchira Mambo\n\n" +
                "V: S/A: Ndagamuchira-a Mambo wapasi pose \n" +
                "pose ndagamuchira-a, neropa rake-e \n" +
                "Mambo wapasi pose\n\n" +
                "B: --- Mambo Yesu wapasi pose pose-e, \n" +
                "muviri wake-e, wapasi pose\n\n" +
                "Madetembo:\n\n" +
                "1. Mvura inobva mudivi rake ndiponesei \n\n" +
                "2. Kurwadziwa kwaKristo-o, ndisimbisei\n\n" +
                "3. Yesu makanakisa-a ndidavirei\n\n" +
                "4. Mumaronda enyu, Mambo ndivanzei\n\n" +
                "5. Regai kurega kubvuma kuti ndiparadzane ne-emi \n\n" +
                "Chorus:\n\n" +
                "S/A: Muviri waKristo-o, neropa rake ndigutisei \n\n" +
                "B: Muviri waKristo ndiponesei, ndigutisei\n";

        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 23 is "677. Ndagamuchira Mambo", the number and title.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 to 42 is "N. Mudzingaidzwa"; the dash and its spaces at 23 to 25 stay plain.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the complete heading, 0 to 42, by 1.3 times.
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 229 to 241 covers the blank line at 229 and 230 and "Madetembo:" at 231 to 240.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 229, 241, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 443 to 544 runs from the last newline before "Chorus:" to the end of the string, so the
        // whole chorus is italic; an end past 544 would throw.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 443, 544, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu that supplies the copy_hymn and share_hymn ids checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, so requireContext runs on an attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused had no listener, so the stored appearance is applied again
        // here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
