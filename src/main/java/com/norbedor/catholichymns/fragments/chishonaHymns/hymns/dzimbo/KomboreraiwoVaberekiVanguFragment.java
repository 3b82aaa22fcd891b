/*
 * Presents one hymn as formatted, scrollable text and lets a long press copy or share the plain
 * lyrics. onCreateView sets up everything once: inflation, spans at fixed character offsets,
 * scrolling and context-menu registration. The root view and lyrics string are stored for the menu
 * and appearance callbacks. The fragment listens to the default SharedPreferences only from
 * onResume to onPause and reapplies saved appearance at each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class KomboreraiwoVaberekiVanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root shared with ScreenAppearanceHelper in onResume and onSharedPreferenceChanged.
     */
    private View view;
    /**
     * The unstyled hymn text that the copy and share actions send.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "201. Komboreraiwo Vabereki Vangu \u2013 E. Sibiza\n\nM: S/A: Mwari wangu-u komboreraiwo \nvabereki vangu\n\nV: S/A: Komborerai vabereki vangu-u \nvakandichengeta-a, kubvira ndichiri\nmudumbu-u nanhasi uno, vanotambudzika \npamusoro paangu\n\nB: Komborerai vabereki vangu \nvakandichengeta, kubvira ndichiri \nmuna mai vangu, nhasi uno \nvanotambudzika pamusoro pangu\n\nMadetembo:\n\n1. Ndinovada, ndinovatenda-a asi \nhandigoni kuvakomborera \n\n2. Vakandichengeta-a zvandaiva \nmucheche handaigona kuzvibatsira-a \n\n3. Vapeiwo rupenyu rwakasi-mba \nnokudanana kukuru \n\n4. Muvaregererewo zvivi zva-avo \nnemiwo zvo-ose zvandakavatadzira \n\n5. Ndinoda kufadza nokubatsira \nvabereki vangu-u, sokugona \nkwangu kwo-ose \n\nChorus:\n\nS/A: Mambo --- handigoni kuvadzorera \nzvose zvavakandiitira, imi moga-a \nndimi munogona\n\nB: --- Mambo handigoni --- zvoose, \nzvavakandiitira-a imi ndimi munogona\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span indices count characters in the literal above, escapes counting as one. 0 to 32
        // covers "201. Komboreraiwo Vabereki Vangu" and stops at the space before the en dash.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                32,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 35 to 44 covers the nine-character composer credit that ends the first line.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                35,
                44,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Scales 0 to 44, title and credit alike, by 1.3; the bold and italic ranges above keep
        // their styles inside it.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                44,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 350 is where "Madetembo:" starts, and 362 also takes in the two line breaks after it.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                350,
                362,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The 687 to 858 range italicises a long stretch in the later part of the hymn. Like every
        // offset here, it must be recounted if text before or inside it changes, and must not pass
        // the string length or setSpan throws.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                687,
                858,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnTextView.setText(spannableStringBuilder);
        // Scrolling is handled by the TextView, not an enclosing ScrollView.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registration ties the long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    // long press context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the shared floating_context_menu resource; its copy and share ids
        // are checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true to end dispatch; anything else returns the superclass result.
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
        // Reacts only while resumed; the helper gets the changed key and the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Register the listener first, then restore, so changes made while paused are applied and
        // later ones are heard.
        super.onResume();
        // register SharedPreference OnChangeListener to react to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // restore user's saved hymn appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Detaching here stops preference callbacks from reaching this fragment while it is not in
        // the foreground.
        super.onPause();
        // unregister SharedPreference OnChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
