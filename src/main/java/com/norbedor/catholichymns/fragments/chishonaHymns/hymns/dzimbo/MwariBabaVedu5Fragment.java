/*
 * Shows one Shona hymn as a scrollable page with some formatting, and lets the reader copy or
 * share it. onCreateView inflates the shared hymn layout, wraps a fixed lyrics string in a
 * SpannableStringBuilder, and styles the heading and section labels at hard-coded character
 * offsets. A long press opens a floating menu that passes the plain string to the Common helpers.
 * From onResume to onPause the fragment listens to the default SharedPreferences, so
 * ScreenAppearanceHelper can restyle the saved root view.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariBabaVedu5Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text with no spans, kept for the copy and share actions so they receive unformatted
     * lyrics.
     */
    private String hymnLyrics;
    /**
     * Saved root view for the appearance helper; it stays null until onCreateView runs, which
     * always comes before onResume.
     */
    private View view;

    public MwariBabaVedu5Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns_container =  view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below indexes into this exact string, newlines included. For example, "556.
        // Mwari Baba Vedu" fills indices 0 to 19, so the bold span ends at 20. The dash separator
        // takes 20 to 22, and the 11-character composer name runs from 23 to 34.
        hymnLyrics = "556. Mwari Baba Vedu – A. Composer\n\n" +
                "M: Mwari Baba vedu\n\n" +
                "Part 1: \n\n" +
                "V: All: Tinotendera kuti upenyu \n" +
                "husingaperi kukuzivai imi moga Mwari \n" +
                "wechokwadi pamwe naYesu Kristo wamakatuma\n\n" +
                "Part 2: \n\n" +
                "All: Tibatsireiwo kuti tigadzirire tine \n" +
                "chitendero tarisiro nechido mhemberero \n" +
                "yendangariro iyo inotiyeuchidza kuzvarwa \n" +
                "kwaYesu zvuru zviviri zvamakore apfuura\n\n" +
                "Detembo:\n\n" +
                "1. Tibatsirei kuti tizive kuti munesu\n\n" +
                "Part 3:\n\n" +
                "S/A: Tiiteiwo tiiteiwo midziyo yenyu \n" +
                "yorugare kuitira kuti togowedzera hova\n" +
                "dzinofashama dzichibva kuna Yesu Kristo \n" +
                "mukati mamakore ose apfuura uyee kuti imi \n" +
                "musevenze zvinoonekwa namatiri pasi rose\n\n" +
                "B: Tiitei tiiteiwo midziyoo yenyu yorugare \n" +
                "kuitira kuti togowedzera hova dzinofashama \n" +
                "dzichibva kuna Yesu Kristo mukati mamakore \n" +
                "ose apfuura uyee kuti imi musevenze \n" +
                "zvinoonekwa namatiri pasi rose\n\n" +
                "Detembo:\n\n" +
                "1. Tiiteiwo vateveri venyu saMaria amai vaYesu neveduwo\n";

        // Span ends are exclusive, and setSpan throws IndexOutOfBoundsException if an end passes
        // the text length, so any edit to the lyrics means recounting every offset. The 1.3x size
        // span overlaps the bold and italic spans, so the heading is both enlarged and styled.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //Hymn Title = Bold
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Name = Italics
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Heading = Larger
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 1.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 55, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 2.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 180, 190, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Detembo.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 353, 363, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 3.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 402, 411, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Detembo: 1. Tiiteiwo vateveri venyu saMaria amai vaYesu neveduwo
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 815, 882, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymns_container.setText(builder);
        hymns_container.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now triggers onCreateContextMenu below.
        registerForContextMenu(hymns_container);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the selection; any other id falls through to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, so view is set and the context
        // is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused page gets no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
