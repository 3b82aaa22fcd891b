/*
 * Renders one short Shona hymn as a scrollable TextView with styled header and sections, and
 * supports copying or sharing it from a long-press menu. onCreateView builds the text, places
 * spans at counted character offsets, and saves the text and root in fields for later callbacks.
 * The menu handler uses the saved text, while ScreenAppearanceHelper restyles the saved root on
 * resume and on each preference change. The listener lives only between onResume and onPause.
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
public class MangwananiNamanheruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics passed as-is to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView; onResume and the preference callback read it, and it is null
     * before inflation.
     */
    private View view;

    public MangwananiNamanheruFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Must come after inflation, because the TextView is found inside the new root.
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets used below were counted on this exact text; by that count it is 325 chars long.
        hymnLyrics = "397. Mangwanani Namanheru – S. Shiri\n\n" +
                "M: Mangwanani namanheru\n\n" +
                "V: All: Kwaziwai moyo waYesu kwaziwai kwaziwai \n\n" +
                "Madetembo:\n\n" +
                "1. Pfungwa manzwi namabasa ndinozvipa kunemi \n\n" +
                "2. Ndinotambudzika pasi ndibatsirei negirasiya\n\n" +
                "3. Muurombo hwangu hwose ndinofara munemi\n\n" +
                "Chorus:\n\n" +
                "All: Ndiyeuke Yesu mangwanani nemanheru ndiyeuke Yesu\n";
        SpannableStringBuilder range = new SpannableStringBuilder(hymnLyrics);
        // "397. Mangwanani Namanheru" fills 0 to 24, so the exclusive end of 25 bolds exactly the
        // number and title.
        range.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number and title
        // "S. Shiri" sits at 28 to 35, giving the end of 36.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 28, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Singers names
        // Enlarges 0 to 35 by 30 percent, so title and name keep the same size as each other.
        range.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number, title and Singers names
        // The "Madetembo:" label occupies 112 to 121, so an end of 122 closes right after its
        // colon; starting at 110 also covers the two newlines before it.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 110, 122, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Madetembo
        // With a length of 325, the end of 324 stops just before the final newline; "Chorus:"
        // itself starts at 262.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 260, 324, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Chorus
        tv.setText(range);
        // Lets the TextView scroll lyrics longer than its height.
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Required for a long press to open the menu built below.
        registerForContextMenu(tv);
        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items come from floating_context_menu, inflated with the activity's MenuInflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true once copy or share is handled; other ids go to the default handling.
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
     * Hands the changed key and stored root to the helper for a per-setting update.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When a preference is changed the listener gets triggered and
        // the hymn page appearance is updated accordingly
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring after registering picks up settings changed while the listener was off.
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
     * Without this removal, later preference edits would call requireContext on a detached
     * fragment, which throws.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister the listener while this fragment isn't being viewed
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }
}
