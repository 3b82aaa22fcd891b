/*
 * Shows a short hymn as scrollable text with a bold, enlarged heading and one italic section
 * label, and offers copy and share of the lyrics from a long-press menu. onCreateView builds the
 * text and spans and stores the view and lyrics for the menu and appearance callbacks. Saved
 * appearance settings from the default SharedPreferences are reapplied in onResume, and live
 * changes are handled only until onPause removes the listener.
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

public class KwaziwaiHosiSande2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept so appearance changes can reach it after onCreateView.
     */
    private View view;

    /**
     * Unstyled lyrics for display and for copy and share; null before onCreateView.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets count characters of this string from zero, newlines included.
        hymnLyrics = "245. Kwaziwai Hosi Sande – I. Tairoodza\n" +
                "\n" +
                "M: Kwaziwai hosi sande\n" +
                "\n" +
                "V: All: Kwaziwai hosi sande-e amai \n" +
                "vetsitsi rupenyu runako nechitarisiro \n" +
                "chedu, kwaziwai hosi sande\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinochema kunemi tiri vana vakatandwa vaEva \n" +
                "\n" +
                "2. Tinokutetererai, tichigomera, \n" +
                "tichichema pasi pano pane nhamo \n" +
                "\n" +
                "3. Tinzweiwo imi murevereri wedu-u \n" +
                "mutiringe nameso enyu etsitsi \n" +
                "\n" +
                "4. Mutiratidze tafa, mwana \n" +
                "akakomborerwa wemimba yenyu Yesu \n" +
                "\n" +
                "5. Maria muvirigo, makapfava, \n" +
                "makanaka makanakisa\n";

        SpannableStringBuilder hymnWithStyle = new SpannableStringBuilder(hymnLyrics);

        // Worked example: "245. " (5) + "Kwaziwai " (9) + "Hosi " (5) + "Sande" (5) gives 24 for
        // the bold title; " – " fills 24 to 26 and the 12-character credit spans 27 to 39.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                                    // Hymn Title
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 27, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This is the only section span, covering 12 characters from 167 up to but not including
        // 179; editing any earlier text moves it.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 167, 179, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Verse

        hymnContainer.setText(hymnWithStyle);
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics open the menu from onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share use the plain string and consume the event; other ids go to the
        // superclass.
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
        // The helper applies the changed key's setting to the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering to listen for changes in shared preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening begins here and ends in onPause; the restore call below applies settings
        // changed in between.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the appearance settings.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
