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
 * Hymn page. Unlike its siblings, one italic span here also covers the drum note.
 */
public class YesuKristoTinokukudzaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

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

        // The drum note and the heading are adjacent in this text, which lets one span cover both.
        // Moving either breaks that shared span.
        hymnLyrics = "1144. Yesu Kristo Tinokukudzai \u2013 D. K. Rufaranda\n\n" +
                "M: Yesu Kristo-o tinokukudzai-i\n\n" +
                "V: S/A: Yesu Kristo-o tinokukudzai, \n" +
                "tinokukudzai ndimi Mambo wembiri \n" +
                "tinokukudzai Yesu Kristo-o\n\n" +
                "B: Yesu Kristo-o tinokukudzai, \n" +
                "tinokukudzai, Mambo wembiri \n" +
                "Yesu Kristo-o Yesu Kristo\n" +
                "\n(Change Of Drums)\n\n" +
                "Madetembo:\n\n" +
                "1. Ipai Mambo imi mhuri dzavanhu \n" +
                "ipai Mambo rukudzo nesimbaa \n\n" +
                "2. Mitemo yaMambo yakarurama \n" +
                "unotitungamirira munzira yakanakaa \n\n" +
                "3. Mambo akatinunura-a kuti \n" +
                "tigopinda muuMambo hwake-e\n\n" +
                "4. Imbirai Mambo-o, vatenderi \n" +
                "vose-e ipai Mambo rukudzo norutendoo\n\n" +
                "Chorus:\n\n" +
                "S/A: Mambo anobata umambo nokutonga-a \n" +
                "anobata umambo nokutonga-a Mambo \n" +
                "wamasimba ose-e anobata umambo.\n\n" +
                "B: --- Anobata umambo nokutonga-a \n" +
                "anobata uma-ambo-o Mambo wamasimba-a \n" +
                "anobata umaambo-o.\n";

        // Apply formatting to hymn lyrics string using SpannableStringBuilder
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold the hymn number and title
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the title line slightly larger (multiply original text size by a float)
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the drum note and the "Madetembo:" heading
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 269, 299, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 557, 765, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
     * Copy and share take the plain string, without spans.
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
            // Unmatched items go to the superclass so other handlers may act.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Delivered only while registered in onResume, so requireContext() is valid here.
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
     * Restoring after registration applies settings changed while the page was paused.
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
     * Balances the onResume registration so no callbacks arrive once the page is gone.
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
