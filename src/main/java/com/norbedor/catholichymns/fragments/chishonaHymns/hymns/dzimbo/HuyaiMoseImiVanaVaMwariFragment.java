/*
 * Shows hymn 111 in a scrollable TextView, with a styled heading and an italic verse label, and a
 * context menu to copy or share the plain words. onCreateView sets up both fields, the kept view
 * and the unstyled lyrics, which the other callbacks then rely on. Appearance changes flow from
 * the default preferences to ScreenAppearanceHelper only while the listener is registered, from
 * onResume to onPause.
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

public class HuyaiMoseImiVanaVaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated layout kept so it can be restyled when a display preference changes.
     */
    private View view;
    /**
     * Unstyled lyrics handed to copy and share, so the clipboard and share targets get plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "111. Huyai Mose Imi Vana VaMwari – P. Sando\n\nM: S/A: Huyai mose, imi vana Mwari \n\nV: S/A: Imi mose, vana vaMwari, \nhuyai kukwazisa muchecheYesu, \nwazvarwa nhasi, pausiku huno, \nnaMaria mudanga reBetlehema-a \n\nB: Imi mose, vana vaMwari, \nhuyai kukwazisa mucheche, \nwazvarwa nhasi, pausiku huno, \nnaMaria mudanga reBetlehema\n\nMadetembo:\n\n1. Tauya tofara, tofarakwazvo, \ntinoda kuimba kufadza mwana-a \n\n2. Agere mudanga, muchidyiro, \nhuyai imi mose kumukwazisa-a\n";

        // Indexes are fixed counts into hymnLyrics. "111. Huyai Mose Imi Vana VaMwari" spans 0 to
        // 32 in bold, " – " spans 32 to 35, and "P. Sando" spans 35 to 43 in italic. There is no
        // chorus span, because this text has no chorus heading. Any edit before a span requires
        // recounting its range.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Composer name and heading size
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading line, 0 to 43, by 1.3.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses label
        str.setSpan(new StyleSpan(Typeface.ITALIC), 323, 335, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Connects the lyrics to onCreateContextMenu so a long press shows copy and share.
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
        // Copy and share return true to mark the item handled; unknown items go to the superclass.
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
        // Safe to call requireContext and use the view here, because callbacks come only while the
        // page is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Re-applies saved appearance on return, since preference edits made while paused produced
        // no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener added in onResume, so callbacks stop while the page is not
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
