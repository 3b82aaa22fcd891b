/*
 * Shows hymn 1135 as a scrollable lyric page with an enlarged, styled header, and lets a long
 * press copy or share the lyrics. onCreateView builds the text and fills both fields, which the
 * menu, preference and resume callbacks read afterwards. Saved display settings are applied on
 * each resume and, while the page is resumed, again on each change to the default shared
 * preferences.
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
 * 1135. Yesu Anoti Zvirerekei
 */
public class YesuAnotiZvirerekeiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * creation; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share send this string, so they get no bold or italic
     * markup.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1135. Yesu Anoti Zvirerekei \u2013 A. Example\n\n" +
                        "M: Yesu anoti zvirerekei\n\n" +
                        "V: S/A: Kana muchinge makokwa \nkumabiko omuchato regai \nkunogara pazvigaro\n" +
                        "zvepamberi --- mungadaro \nmukasudurutswa mukagadzwa \npasi asi kana muchinge \nmakokwa --- endai munogara \npazvigaro zveshure\n\n" +
                        "B: Kana muchinge makokwa \nkumabiko omuchato regai \n--- pazvigaro zvepamberi \nmungadaro mukasudurutswa \nmukagadzwa pasi --- kana \nmuchinge makokwa endai \nmunogara zvigaro zveshure\n\n" +
                        "Madetembo:\n\n" +
                        "1. Nokuti munhu anozvikudza \nachaderedzwa uye \nanozvideredza achakudzwa \n\n" +
                        "2. Rega kundokoka shamwari \ndzako chete kana hama \ndzako dzakapfuma kuti\nvazokukokawo\n\n" +
                        "3. Asi kokera varombo zvirema \nvanokamhina nemapofu uchakomborerwa \n\n" +
                        "4. Uchakomborerwa nokuti \nhavagoni kuzodzorera \u2013 \nunozodzorerwa pakumuka\nkwavakarurama\n";

        SpannableStringBuilder sb =
                new SpannableStringBuilder(hymnLyrics);

        // The title "1135. " (6) plus "Yesu Anoti Zvirerekei" (21) ends at 27. Italics start at
        // 30, after the space, the en dash and a second space, and cover the 10-character name
        // after the dash.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Draws the header at 1.3 times the TextView's text size, so 20sp text gives a 26sp
        // header; this size span stacks with the bold and italic spans above.
        sb.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicises the "Madetembo:" heading. All offsets here are fixed numbers, so any edit to
        // the lyrics before this point shifts the styled range unless these numbers change with
        // it.
        sb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                447, 459,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tv.setText(sb);
        tv.setMovementMethod(new ScrollingMovementMethod());


        // A long press on the lyrics opens the menu that onCreateContextMenu builds.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; other ids go to the superclass, which returns
        // false and lets other handlers see the item.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so preference changes reach this page
        // only while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Changes made while the page was paused were not delivered to the listener, so the saved
        // appearance is applied again on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
