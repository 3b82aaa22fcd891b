/*
 * Shows hymn 806 as styled, scrollable text in the shared hymn layout and offers copy and share of
 * the plain lyrics through a long-press menu. onCreateView builds the lyrics, styles a spanned
 * copy, and saves the root view and the plain string in fields. onResume registers the preference
 * listener and reapplies the saved appearance; onPause removes the listener, so live updates
 * happen only while the fragment is resumed.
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

public class NgatirumbidzeiMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; the appearance calls in onResume and onSharedPreferenceChanged
     * need it to be set first.
     */
    private View view;
    /**
     * The unstyled lyrics that copy and share send.
     */
    private String hymnLyrics;

    public NgatirumbidzeiMwari2Fragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span positions below count characters in this literal, with each \n as one character.
        hymnLyrics = "806. Ngatirumbidzei Mwari – H. M. Gambiza\n\n" +
                "M: Ngatirumbidzei Mwari\n\n" +
                "V: All: Baba vaMambo Yesu Kristo, \n" +
                "tsitsi dzake ndidzo dzakatibereka patsva\n" +
                "nokumuka kwakaita Yesu muvafi kuti \n" +
                "tive norupenyu runo ruvimbo\n\n" +
                "Madetembo:\n\n" +
                "1. Nhaka yatinozogara nokuda kwokuberekwa \n\n" +
                "2. Ndiyo nhaka isina nechingaiodze kana kuiunisa \n\n" +
                "3. Ndiyo yamuri kuchengeterwa kudenga\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "806. " (5) plus "Ngatirumbidzei Mwari" (20) ends at 25, so the title is bold; " – "
        // fills 25 to 27 and 28 to 41 italicises the 13-character "H. M. Gambiza".
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading line, 0 to 41, to 1.3 times the base size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines before the verse heading add up to 210 characters, so 208 to 220 covers the
        // two newlines before "Madetembo:" and the heading itself.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 208, 220, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copies the plain string from the field; returning true marks the item as handled.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so the default preferences keep no callback
        // to a hidden fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration on each resume, so changes made while the fragment was paused
        // still reach the view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
