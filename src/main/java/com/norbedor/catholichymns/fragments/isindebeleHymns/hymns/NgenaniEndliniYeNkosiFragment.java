/*
 * Displays a hymn whose repeated chorus and closing attribution are italicised, with a bold
 * enlarged title. onCreateView is the only place the lyrics are built and styled. The same plain
 * text is then reused by the context-menu copy and share actions through Common. Display settings
 * are kept in step with the default shared preferences by ScreenAppearanceHelper: once on each
 * resume, and on every change while resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
 * Being its own listener lets onResume and onPause register and unregister this instance directly.
 */
public class NgenaniEndliniYeNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the unstyled lyrics for copy and share, and is assigned in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Layout root that the appearance helper restyles on resume and on preference changes.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the layout shared by the hymn pages, and the fragment manager attaches the view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "161. Ngenanini Endlini YeNkosi (92)\n" +
                "\n" +
                "Chorus: Ngenanini, \n" +
                "ngenanini endlini yeNkosi. \n" +
                "hlalanini, hlalanini\n" +
                "ezandleni zeNkosi.  (2x) \n" +
                "\n" +
                "1. Ngathokoza, ngathokoza lapho, \n" +
                "besithi kimi: kasiye, kasiye endlini \n" +
                "yeNkosi. \n" +
                "Izinyawo, izinyawo zethu, \n" +
                "sezimi kuwe, wenandlu, \n" +
                "wenandlu eNgcwele kaNkulunkulu. \n" +
                "\n" +
                "2. Sicelela, sicelela amalunga amatsha, \n" +
                "abambelele, abambelele ekulungeni. \n" +
                "Lathi sonke, lathi sonke asibasize, \n" +
                "banqobe, banqobe ekulingweni. \n" +
                "\n" +
                "3. Kusukela, \n" +
                "kusukela lamhla selingabe Nkosi, \n" +
                "kalisekho, kalisekho emandleni esono. \n" +
                "Hlalanini, hlalanini ekulungeni, \n" +
                "lize lifele, lize lifele kuNkulunkulu. \n" +
                "\n" +
                "T. Sibiya";

        // Spans are set at fixed positions in this literal, so editing the title or chorus means
        // recounting them.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title line has 35 characters, so 0 to 35 bolds it up to its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 37 is the "C" of "Chorus:" after the blank line, and 132 falls just after the newline
        // that ends the "(2x)" line, so the italic is the chorus block.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 132, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The attribution line is 9 characters, so length minus 9 to length italicises exactly
        // that line however long the verses are.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 9, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The title also gets 1.3 times the normal text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Scrolling happens inside the TextView, driven by this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Wires the lyrics to the long-press menu defined below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, whose item ids are checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {

            // Copies the plain field, so no spans are copied.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            // Returning true tells the framework the share item was handled.
            return true;
        }
        // Leaves any other menu item to Fragment's default behaviour.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only active while resumed, so the view and context used here are both available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies the stored look again, since changes made while paused were not delivered to
        // this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener added in onResume, so the two calls always pair up across pause and
        // resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
