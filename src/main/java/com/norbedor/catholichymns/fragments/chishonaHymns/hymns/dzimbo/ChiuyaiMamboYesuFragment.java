/*
 * Renders one hymn as styled text in a scrollable TextView, and lets a long press copy or share
 * the lyrics. onCreateView builds the spans from fixed character offsets and keeps the plain
 * lyrics and root view in fields for the other callbacks. The preference listener is registered in
 * onResume and removed in onPause. While it is registered, changes are forwarded with the stored
 * view to ScreenAppearanceHelper, which also receives the view on each resume.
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

public class ChiuyaiMamboYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics kept for the copy and share actions; null before onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view kept so the preference callbacks can reach the page after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The header ends with a space before its newline, and the offsets below are counted from
        // this exact text, so edits before a span move its target.
        hymnLyrics = "70. Chiuyai Mambo Yesu – Z. N. Terere \n" +
                "\n" +
                "M: S/A: Chiuyai Mambo Yesu. \n" +
                "\n" +
                "V: All: Iye Johane akanzwa izwi richiti \n" +
                "ndinokurumidza kuuya kuzopa mubairo \n" +
                "munhu wose maererano namabasa ake. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndini Arifa naOmega ndini mviromviro \n" +
                "nomugumovakakomborerwa avo vanochenesa \n" +
                "mijivha yavo vachizopinda muguta \n" +
                "napamazambara. \n" +
                "\n" +
                "2. Ndini Yesu ndakatumira ngirozi yangu \n" +
                "kuti izokuparidzirai uchapupu uhwu \n" +
                "hwezvamasangano. \n" +
                "\n" +
                "3. Ndini wechizvarwa chaDhavhiti ndini \n" +
                "hweva inotaima. \n" +
                "\n" +
                "4. Mweya nomwenga vanoti chiuyai anenge \n" +
                "achinzwa izwi ngaatiwo chiuyai. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Chiuyai Yesu nemubairo chiuyai Yesu Mambo.\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0..22 is "70. Chiuyai Mambo Yesu"; 22..25 is " – ", which stays plain.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // bold title
        // 25..37 is "Z. N. Terere"; the trailing space at 37 and the newline at 38 fall outside
        // every header span.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic composer
        // Covers 0..37, so the trailing space at 37 is not enlarged.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // larger title
        // An 11-char italic range in the body, fixed by offset rather than found by searching the
        // text.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 185, 196, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic verse
        // A 57-char italic range starting at 557, also a fixed offset into hymnLyrics.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 557, 614, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic chorus
        // The styled builder goes to the view; hymnLyrics itself stays plain.
        fragmentTextView.setText(builder);

        // Enable scrolling
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView as a context menu target
        registerForContextMenu(fragmentTextView);

        return view;
    }


    /**
     * Runs on long press of the TextView registered in onCreateView, and fills the menu from the
     * resource through the activity's inflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu layout
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only two ids are acted on; returning true marks the item handled, and anything else falls
     * through to super.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handling clicks on context menu items
        if (item.getItemId() == R.id.copy_hymn) {
            // Sends the plain string, so no span formatting reaches the clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            // Shares the same plain string that copy uses.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Only fires between onResume and onPause, so requireContext is valid and the view field has
     * been set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The super call is required by the Fragment lifecycle.
        super.onResume();
        // Added on each resume and removed in onPause, so callbacks reach only the visible
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applied on every resume, which covers preference changes made while this listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // The super call is required by the Fragment lifecycle.
        super.onPause();
        // Unregisters the listener that onResume added, using the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
