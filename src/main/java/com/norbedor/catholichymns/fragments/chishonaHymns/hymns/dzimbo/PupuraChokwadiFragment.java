/*
 * Shows a short hymn with only its title bold and its author credit italic, both enlarged 1.3
 * times. It has no verses heading or chorus styling. The text goes into the shared hymn TextView,
 * which scrolls and opens a copy and share menu on long press. While resumed, the fragment applies
 * appearance preferences to its view as they change.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

/**
 * HF: 861:Pupura Chokwadi
 */

public class PupuraChokwadiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics for the menu actions, assigned in onCreateView before any menu can open.
     */
    private String hymnLyrics;
    private View view;
    
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Only two ranges are styled, and both lie in the first line. "861. Pupura Chokwadi" is 20
        // characters, giving bold 0 to 20. The space, en dash and space take 20 to 22. The
        // 14-character author credit spans 23 to 37, and the size span covers 0 to 37.
        hymnLyrics = "861. Pupura Chokwadi – Fr. E. Ribeiro\n\n" +

                "S: Pupura chokwadi, pupura chokwadi, \n" +
                "pupura chokwadi, pupura pupura \n\n" +

                "A: Pupura pupura pupura pupura\n\n" +

                "B: Kana ndataura chakashata, \n" +
                "pupura chakashata, kana \n" +
                "ndaruramisa wagondirovereiko?\n";

        //Spannable class allows formatting of individual substrings - containing style, color etc.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //make the hymn title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the hymn author italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase size of hymn title and author
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The view shows the spanned builder, while the field keeps the unstyled string.
        hymnLyricsView.setText(ssb);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Menu items come from the shared floating menu resource. Their ids are what
        // onContextItemSelected compares.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain lyrics through the context this fragment is attached to.
            // requireContext throws if the fragment is detached.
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

        // The helper applies the saved settings to the root view and registers for later changes.
        // This is paired with the removal in onPause.
        avoidNightScreenAndRegisterForChanges();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopRegisterForChanges();
    }

    private void stopRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added on resume, so preference edits made while another screen is
        // showing do not reach this fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private void avoidNightScreenAndRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //restore the saved page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
