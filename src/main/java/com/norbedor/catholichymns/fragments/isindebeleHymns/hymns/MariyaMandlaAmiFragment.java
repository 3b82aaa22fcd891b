/*
 * Shows hymn 501 in the common hymn layout, with a bold, enlarged title and an italic chorus,
 * long-press copy and share, and appearance that follows preferences. onCreateView produces the
 * lyric String and the root view. The context-menu handlers read the first, and
 * ScreenAppearanceHelper reads the second from the preference callbacks. Listening runs from
 * onResume to onPause, and each resume restores the saved look.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class MariyaMandlaAmiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics used for the spans and for copy/share. It is null until onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept so the appearance helper can restyle it from the preference callbacks.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count from the start of this string, so the order of title, verse 1 and
        // chorus matters.
        hymnLyrics = "501. Mariya Mandla Ami (258)\n" +
                "\n" +
                "1. Mariya mandla ami, \n" +
                "ake ungiqinise, \n" +
                "ngibambelele kiyo indlela \n" +
                "yokulunga.\n" +
                "\n" +
                "Chorus: Khangel’umoya wami, \n" +
                "akungilondoloze,\n" +
                "ukub'ungangcoliswa \n" +
                "yisono esikhulu.\n" +
                "\n" +
                "2. Mariya Msizi wami, \n" +
                "ake ungivikele,\n" +
                "mhla ngisehlelwa yingozi \n" +
                "yomphefumulo wami.\n" +
                "\n" +
                "3. Mariya themba lami, \n" +
                "ake ungicelele,\n" +
                "eNdodaneni yakho, \n" +
                "ingise ezulwini.";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title "501. Mariya Mandla Ami (258)" is 28 chars, so 0–28 covers it without its
        // newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 109 is the "C" of "Chorus:", and 193 is just past the blank line after "yisono
        // esikhulu.", so the whole four-line chorus is italic. Changing the title or verse 1
        // shifts both numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 109, 193, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size applies to the same 0–28 title range as the bold span.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentTextView.setText(spannableStringBuilder);
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then builds the menu from R.menu.floating_context_menu.
        registerForContextMenu(fragmentTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions receive the unstyled String. Returning true consumes the event, and other
        // ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while resumed, so the callback's requireContext() has a context to
        // return.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page up to date with preferences that changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
