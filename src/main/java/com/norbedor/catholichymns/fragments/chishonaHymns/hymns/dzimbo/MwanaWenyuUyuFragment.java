/*
 * Shows one Shona hymn as a scrollable, styled page and lets the user copy or share it from a
 * long-press menu. onCreateView builds the lyrics string, styles slices of it by character
 * position, and keeps both the inflated view and the plain string in fields. The menu handlers
 * read that plain string. The preference listener is registered in onResume and removed in
 * onPause, and while registered it hands the stored view to ScreenAppearanceHelper whenever a
 * setting changes.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwanaWenyuUyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView; the appearance helper calls later receive
     * it, so they rely on onCreateView having run first.
     */
    private View view;
    /**
     * Unstyled lyrics; copy and share send this plain text, not the spanned version shown on
     * screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are fixed character indices into this exact text, so any edit
        // before a styled part shifts which characters end up bold, italic or enlarged.
        hymnLyrics =
                "515. Mwana Wenyu Uyu – W. S. Chirove\n\n" +
                        "M: S: Mwana Wenyu Uyu\n\n" +
                        "V: All Munzwireiwo tsitsi Mamboo mumutore \nmugare naye muregereiwo zvitema zvake mwana \nndowenyu uyu Mambo, mupeiwo rugare rwenyu\n\n" +
                        "Madetembo:\n\n" +
                        "1. Mambo tambirai mwana wenyu \n\n" +
                        "2. Mugare naye misi yose \n\n" +
                        "3. Ngaasvike kwamunogara Mambo \n\n" +
                        "4. Kuhupenyu husingaperi \n\n" +
                        "5. Kanganwai zvitema zvake \n\n" +
                        "6. Achifara nemi narini\n\n" +
                        "7. Mupeiwo rugare rwenyu \n\n" +
                        "8. Chiedza chimuvhenekere \n\n" +
                        "9. Kristo imi makamufira \n\n" +
                        "10. Muchingurei nhasi uno \n\n" +
                        "Chorus:\n\n" +
                        "All: Muregereiwo-o zvitema zvake-e, \nmuregereiwo-o musamukande kwakadaro\n";

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(hymnLyrics);
        // Indices 0 to 20 cover "515. Mwana Wenyu Uyu"; the en dash counts as one char, so the
        // credit after it runs from 23 to 36, just before the first newline.
        ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, 0 to 36, by 1.3 times, on top of the bold and italic
        // spans that split it.
        ssBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 191, 203, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //  italicise the Madetembo heading
        // Starts at 486, the first char of the Chorus heading, reached by counting through the ten
        // numbered lines after the heading at 191.
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 486, 569, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView shows the styled builder, while hymnLyrics itself stays plain.
        textView.setText(ssBuilder);

        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now routes to onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu comes from the activity's inflater; requireActivity throws if the fragment is
        // not attached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Returning true marks copy or share as handled; any other id goes to the superclass,
        // which decides whether it is consumed.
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
     * Runs only between onResume and onPause, when this listener is registered; the changed key
     * lets the helper restyle the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration and the removal in onPause both use the default preferences, so they target
        // the same object.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, because changes made while paused reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops appearance callbacks while the fragment is out of the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
