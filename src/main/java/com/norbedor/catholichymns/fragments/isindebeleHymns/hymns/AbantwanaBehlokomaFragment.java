/*
 * Shows hymn 68 as styled, scrollable text whose plain wording can be copied or shared from a
 * long-press menu. onCreateView builds the lyrics, keeps them in hymnLyrics for the menu actions,
 * and styles them with spans placed at fixed character offsets. While the fragment is resumed, it
 * listens to the default shared preferences and passes each changed key, with the inflated view,
 * to ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AbantwanaBehlokomaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, so the copy and share actions receive only the words and none of the spans
     * applied below.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page after
     * onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "68. Abantwana Behlokoma" + "\n\n" +
                "1. Abantwana beJerusalema bahlangabeza " + "\n" +
                        "iNkosi uKristu, bephethe amalala " + "\n" +
                        "behlokoma besithi: " + "\n\n" +
                "Chorus: Hosana, hosana, hosana, " + "\n" +
                        "hosana, hosana, " + "\n" +
                        "hosana kweliphezulu  (2x) " + "\n\n" +
                "2. Abantwana..., " + "\n" +
                        "bebandla izembatho zabo " + "\n" +
                        "bedumisa besithi. " + "\n\n" +
                "3. Abantwana..., " + "\n" +
                        "behlokoma bedumis’iNkosi " + "\n" +
                        "behlabela besithi. " + "\n\n" +
                "4. Abantwana..., " + "\n" +
                        "behubela ukuvuka kwakhe, " + "\n" +
                        "behlokoma besithi.";


        // Offsets count characters of hymnLyrics, so editing the text shifts what gets styled. 0
        // to 23 is exactly "68. Abantwana Behlokoma". The italic run 117 to 195 starts on the
        // space after "besithi:" and ends right after "(2x)", covering the three chorus lines.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 23 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 117, 195 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is relative to the TextView's current text size, so the title stays 1.3 times
        // larger whatever size the appearance settings choose.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 23 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(str);
        hymns.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymns);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Preference changes made while paused were never delivered, so the saved appearance is
        // reapplied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so no appearance callbacks arrive while the
        // fragment is paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
