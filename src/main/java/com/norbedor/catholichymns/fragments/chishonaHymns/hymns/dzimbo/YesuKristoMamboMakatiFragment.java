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
 * Same structure as the other hymn pages. Only the lyrics and the span offsets differ.
 */
public class YesuKristoMamboMakatiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // UI components
    private View view;
    private TextView hymnView;

    // Hymn text content
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Get reference to fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get reference to TextView which will display the hymn content
        hymnView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Editing this text shifts every later span offset. setSpan throws
        // IndexOutOfBoundsException if an end passes the string length.
        hymnLyrics = "1141. Yesu Kristo Mambo Makati \u2013 Sr. Ruvimbo Makore (HLMC)\n\n" +
                "M: S: Yesu Kristo Mambo Makati\n\n" +
                "V: S/A: Kumbirai mopiwa-a, \ntsvagai mowana, gogodzai-i \n" +
                "mozarurirwa\n\n" +
                "B: --- Kumbirai-i \u2013 tsvagai-i \n" +
                "\u2013 gogodzai mozarurirwa\n\n" +
                "Madetembo:\n\n" +
                "1. Tipeiwo isu tinokumbira \n" +
                "rudo rwenyu rwouMwari\n\n" +
                "2. Itai Mambo kuti tigare \n" +
                "tichibvunda pamwe nekuda \n" +
                "zita renyu sande \n\n" +
                "3. Nokuti munoramba muchiraira \n" +
                "vanomudzikisa muchido chenyu \n\n" +
                "4. Imi munogara noumambo, \n" +
                "noumambo misi isingaperi\n\n" +
                "Chorus:\n\n" +
                "S/A: Tigokudai nomwoyo \n" +
                "wose nezviito tigosarega \n" +
                "kukurumbidzai \n\n" +
                "B: Tigokudai nemuromo \u2013 \n" +
                "nezviito zvedu, kukurumbidzai\n";

        // Apply formatting to hymn lyrics string using SpannableStringBuilder
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold the hymn number and title
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the title line slightly larger (multiply original text size by a float)
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Madetembo:" heading
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 215, 227, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 467, 596, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the formatted hymn lyrics as text content of TextView
        hymnView.setText(lyricsBuilder);

        // Make TextView scrollable
        hymnView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView to the fragment's context menu
        registerForContextMenu(hymnView);

        // Return the fragment's root view
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflate context menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share receive the unstyled string, so formatting spans never leave the app.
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
            // Returning the superclass result, false by default, lets the event continue to other
            // handlers.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Delivered only while registered in onResume, so the fragment is attached and view is set.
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
     * Settings changed elsewhere while paused were not seen by the listener. Restoring here
     * applies the current values to this view.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Get reference to shared preferences used by the app
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Register the shared preference listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper
                .restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with the registration in onResume. Leaving it out keeps callbacks coming after the
     * fragment detaches.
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
