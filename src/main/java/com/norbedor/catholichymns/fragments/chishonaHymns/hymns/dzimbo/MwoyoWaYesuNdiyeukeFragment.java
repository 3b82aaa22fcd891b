/*
 * Shows a short Shona hymn on a scrollable page with a larger, bold and italic heading, and lets a
 * long-press copy or share the plain lyrics. onCreateView inflates the shared layout, fills the
 * TextView with a spanned copy of the stored lyric string, and registers it for a context menu.
 * The stored root view is restyled by the appearance helper on each onResume and on preference
 * changes, which arrive only while the listener is registered between onResume and onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwoyoWaYesuNdiyeukeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, needed by both appearance helper calls; null until inflation.
     */
    private View view;
    /**
     * Field rather than local so the context-menu handler can reach the text after onCreateView
     * ends.
     */
    private String hymnLyrics;

    public MwoyoWaYesuNdiyeukeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment manager attaches the returned view, hence false for attachToRoot.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted against this exact text; shifting any character before a
        // range changes what it styles.
        hymnLyrics = "669. Mwoyo WaYesu Ndiyeuke – Br. K. Mutasanga\n" +
                "\n" +
                "M: Mwoyo waYesu ndiyeuke\n" +
                "\n" +
                "V: All: Mwoyo waYesu ndiyeuke, \n" +
                "ndiyeuke Yesu, mangwanani namanheruu\n" +
                "Mwoyo waYesu – ndiyeukee mangwanani namanheru\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pfungwa manzwi namabasa ndinozvipa kunemi \n" +
                "\n" +
                "2. Ndinotambudzika pasi ndibatsirei \n" +
                "ndibatsirei negirasiya \n" +
                "\n" +
                "3. Muurombo hwangu hwose ndinofara \n" +
                "ndinofara munemi\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "669. " is 5 characters and "Mwoyo WaYesu Ndiyeuke" 21, giving bold 0 to 26; the spaced
        // dash occupies 26 to 29, the credit is italic from 29 to 45, and the 1.3 size runs 0 to
        // 45.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The later italic range depends on the same character counting as the heading spans.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 188, 200, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(spannableStringBuilder);
        // Without this the TextView would not scroll lyrics taller than itself.
        hymns.setMovementMethod(new ScrollingMovementMethod());

        // A long-press on the lyrics now reaches onCreateContextMenu.
        registerForContextMenu(hymns);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The unstyled string is what gets copied or shared; returning true consumes the selection
        // and other ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while resumed, because onPause removes the listener.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; onCreateView has run before onResume, so the
        // restore call gets a non-null view.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps preference changes from reaching a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
