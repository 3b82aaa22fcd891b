/*
 * Renders the longest of these hymns, with solo and bass parts, three verses and a chorus, as a
 * styled, scrollable page. The same text can be copied or shared from a long-press menu.
 * onCreateView builds the spans once and stores the lyrics and view in fields for the menu and
 * preference callbacks. Preference changes are followed only from onResume to onPause, and each
 * resume reapplies the saved appearance.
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

public class NdakanzwaTenziAchitiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the lyrics; the copy and share actions see only this, never the spanned
     * builder.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "684. Ndakanzwa Tenzi Achiti – P. Gondora\n\n" +
            "M: Ndakanzwa Tenzi achiti kwandiri\n\n" +

            "V: S/A: Ndakakusarudza uchiri mudumbu \n" +
            "ramai vako, ndakakuda usati wasikwa, \n" +
            "ndakakugadza kuti uve svikiro rangu, \n" +
            "uve nhume yangu kuvanhu vangu vose, \n" +
            "uvaudze zvandichakuudza, \n" +
            "ndini Mwari Mambo ndakutuma \n\n" +

            "B: Ndakakusarudza uchiri mudumbu, \n" +
            "ndakakuda usati wasikwa, \n" +
            "ndaisa manzwi angu pamuromo wako, \n" +
            "uve nhume yangu kuvanhu vangu, \n" +
            "ndini Mwari Mambo ndakutuma\n\n" +

            "Madetembo:\n\n" +
            "1. Iwe rega kutya enda kuvanhu vangu \n" +
            "vose kwandichakutuma tarira ndaisa \n" +
            "manzwi angu pamuromo wako\n\n" +

            "2. Onaka nhasi ndakupa simba pamusoro \n" +
            "pendudzi dzavanhu napamusoro \n" +
            "pamadzimambo ose enyika\n\n" +

            "3. Kuti udzure nokukoromora \n" +
            "uparadze nokupaza uvake nokusima \n\n" +

            "Chorus:\n\n" +
            "All: Mwari onai handigoni kutaura\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 0..27 is "684. Ndakanzwa Tenzi Achiti", 30..40 is "P. Gondora" after the " – " at
        // 27..29, and 0..40 enlarges both by 1.3.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" starts at 443, so 442..454 takes in the newline before it and the first
        // newline after it.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 442, 454, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end offset 757 is the full length of hymnLyrics, so this italic span covers the
        // closing "Chorus:" block and its trailing newline. Adding text after it means changing
        // both ends.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 711, 757, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricTextView.setText(str);
        hymnLyricTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The lyrics go out as plain text built in onCreateView; menu selection can only happen
        // after that, so the field is set.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //----Change Appearance of Hymn Page----//
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is removed in onPause. Appearance changes made while away are picked up by
        // the restore call on the next resume instead.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //----Restore appearance Settings of Hymns Page----//
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this, the listener would outlive the visible page, and the callback's
        // requireContext() could throw after detachment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
