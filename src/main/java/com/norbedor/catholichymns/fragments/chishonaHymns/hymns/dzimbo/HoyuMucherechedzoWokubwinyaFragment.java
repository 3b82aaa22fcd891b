/*
 * Presents hymn 110, a short text with only a heading and two parts, and supports copying or
 * sharing it by long press. onCreateView inflates the layout, keeps the view and plain lyrics in
 * fields, and styles the first line only. Preference changes restyle the kept view while the
 * fragment is resumed.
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

public class HoyuMucherechedzoWokubwinyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored root view that the appearance helper restyles after creation.
     */
    private View view;
    /**
     * Lyrics without styling, used as the text for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "110. Hoyu Mucherechedzo Wokubwinya – K. T. Ndoro\n\nM: Hoyu mucherechedzo wokubwinya kwaKristo \n\nV: B: Tino --- tovhenekerwa naMambo wedu (x2) \n\nS: Tinovhenekerwa naKristo Mambo wedu (x2)\n";

        // Only the heading is styled, because this text has no verse or chorus headings to mark.
        // "110. Hoyu Mucherechedzo Wokubwinya" runs 0 to 34 in bold. Past the three-character " –
        // ", "K. T. Ndoro" runs 37 to 48 in italic. These indexes must be recounted if the heading
        // text changes.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Composer name and heading size
        str.setSpan(new StyleSpan(Typeface.ITALIC), 37, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the complete heading, 0 to 48, to 1.3 times the body size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true; anything else is left to the superclass.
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
        // Only reached between onResume and onPause, when requireContext cannot fail and the view
        // has been created.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored settings on every resume, covering changes made while the listener
        // was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the paused page gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
