/*
 * Shows one Shona hymn in a scrollable TextView with a bold, enlarged header and italic section
 * text, and copies or shares it from a long-press menu. onCreateView composes the lyrics, styles
 * fixed character ranges, and saves the text and the root for later callbacks. Copy and share read
 * the saved text. ScreenAppearanceHelper restyles the saved root in onResume and on each
 * preference change, while the listener is registered. Registration starts in onResume and ends in
 * onPause, keeping callbacks to the resumed period.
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

/**
 * @noinspection ALL
 */
public class MariaAmaiMakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Unstyled lyrics given to copy and share; the spans live on a separate builder.
     */
    private String hymnLyrics;
    /**
     * Root view used by the appearance helper; it is null until onCreateView runs.
     */
    private View view;

    public MariaAmaiMakanakaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Must follow inflation, since the TextView is found inside the new root.
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All span offsets below were counted on this text, which is 577 chars long by that count;
        // each dash counts as one char.
        hymnLyrics = "400. Maria Amai Makanaka – S. Musasa\n\n" +
                "M: Maria amai makanaka tarirai\n\n" +
                "V: B: Isu takasarudzwawo – tinoda – \nmarwadzo aYesu Kristo tichiita kirike\n\n" +
                "S/A: --- Saizvozvo kuzadzisa marwadzo \naYesu Kristo muviri wake kirike\n\n" +
                "Madetembo:\n\n" +
                "1. Tarisai varwere varombo, mai vamarwadzo\n\n" +
                "2. Sokugoverana kwatinoita mumarwadzo \naYesu Kristo, mai vamarwadzo \n\n" +
                "3. Norupenyu rusingaperi muzviise paAtari \nyomwana wenyu, mai vamarwadzo \n\n" +
                "Chorus:\n\n" +
                "B: Vanozvipira namatambudziko e-edu \n" +
                "muzviite mupiro wokuripa mhosva dzedu\n\n" +
                "S/A: --- Ivo namatambudziko e-edu \n" +
                "muzviite mupiro wokuripa mhosva dzedu\n";
        SpannableStringBuilder range = new SpannableStringBuilder(hymnLyrics);
        // "400. Maria Amai Makanaka" is 24 chars, at 0 to 23, so the exclusive end of 24 bolds
        // exactly the number and title.
        range.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number and title
        // "S. Musasa" is nine chars at 27 to 35, hence the end of 36.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Singers names
        // Enlarges 0 to 35 by 30 percent, including the plain separator at 24 to 26.
        range.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number, title and Singers names
        // "Madetembo:" sits at 218 to 227, so 228 ends after the colon and 216 also covers the two
        // newlines before it.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 216, 228, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Madetembo
        // "Chorus:" begins at 419, and with a length of 577 the end of 576 stops just short of the
        // final newline.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 417, 576, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Chorus
        tv.setText(range);
        // Lets lyrics taller than the view scroll inside the TextView.
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Without this, a long press opens no menu and the handlers below never run.
        registerForContextMenu(tv);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the menu through the activity's inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // True marks copy or share as handled; other ids fall back to the default handling.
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

    /**
     * The helper receives the single changed key and applies just that setting to the stored root.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When a preference is changed the listener gets triggered and
        // the hymn page appearance is updated accordingly
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring after registration reapplies anything changed while the listener was off.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Get the default SharedPreferences the one that is managed and used by the Preference Library
        //register the listener so that we can detect changes in the preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Restore screen appearance from preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Without this removal, later preference edits would reach requireContext on a detached
     * fragment and throw.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister the listener while this fragment isn't being viewed
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }
}
