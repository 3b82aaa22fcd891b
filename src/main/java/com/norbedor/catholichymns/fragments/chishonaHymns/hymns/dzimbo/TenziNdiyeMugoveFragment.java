/*
 * Shows hymn 938 as a styled, scrollable page whose text the reader can copy or share from a
 * long-press menu. onCreateView builds the lyrics string and wraps it in a Spannable, using fixed
 * character offsets to pick out the header and a section heading. It keeps both the plain string
 * and the inflated root view in fields. The plain string feeds the copy and share actions, and the
 * root view is what ScreenAppearanceHelper restyles. The preference listener is registered in
 * onResume and removed in onPause, so it only receives changes while the page is resumed.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TenziNdiyeMugoveFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

   
    /**
     * Plain text with no spans, handed to Common for copy and share; it is null until onCreateView
     * first runs.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * page after onCreateView has returned.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyrics_TV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "938. Tenzi Ndiye Mugove \u2013 B. P. Mukoko\n\nM: Tenzi ndiye mugove\n\nV: All: Wenhaka yangu yandapihwa naye Mwari\n\nMadetembo:\n\n1. Ndinorumbidza Tenzi akandipa mazano \nhungu moyo wangu unondidzidzisa \n\n2. Ndinoisa Tenzi mberi kwangu nguva \ndzose zvavari kurudyi rwangu \nhandingambotsukunyuki\n\n3. Ndinoisa Tenzi mberi kwangu nguva \ndzose naizvozvo mweya wanguwo unopururudza\n\n4. Ndinoisa Tenzi mberi kwangu nguva \ndzose nokuti anondifundisa nzira youpenyu\n";

        // Every span below uses absolute character indices into hymnLyrics, so editing text before
        // an offset shifts what it covers, and an end past the string length makes setSpan throw
        // IndexOutOfBoundsException.
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Header: bold title and italic composer, both enlarged; the remaining span italicises a section heading
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "938. Tenzi Ndiye Mugove" is 23 characters, hence bold 0–23; the " – " separator fills
        // 23–25, so "B. P. Mukoko", 12 characters, runs from 26 to 38.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single 1.3× span over 0–38 enlarges title, separator and composer together, stopping
        // just before the first newline.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 106–119 take in the "Madetembo:" heading line.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 106, 119, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyrics_TV.setText(spannable);

        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymnLyrics_TV.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers onCreateContextMenu below.
        registerForContextMenu(hymnLyrics_TV);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Items are matched by id; any other item goes to the superclass, whose Fragment default
        // returns false and leaves the event unconsumed.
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
        // requireContext() would throw if this ran while detached; the listener is only registered
        // between onResume and onPause, when the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so the listener is live only while the fragment
        // is resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, after the listener is back, so the page is restyled each time it
        // returns to the foreground, not only when it is first shown.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume; both use the default preferences, so the same
        // listener entry is removed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
