/*
 * Shows hymn 981, with two call-and-response pairs followed by three numbered verses, in a
 * scrollable text view. onCreateView puts bold, italic and size spans on the two-author title line
 * and italicises the verse heading, all at fixed offsets. The plain lyrics field feeds the copy
 * and share menu items. Appearance preferences are watched from onResume until onPause and applied
 * to the root view kept from onCreateView.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TirumbidzeZitaRakeGuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Unstyled lyrics kept for the menu handler. Copy and share receive the text without spans.
     */
    private String hymnLyrics;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public TirumbidzeZitaRakeGuruFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count into this literal. Any change before a range moves that
        // range, and an end beyond the length makes setSpan throw.
        hymnLyrics = "981. Tirumbidze Zita Rake Guru – A. Shamu & W. Makumbe\n" +
                "\n" +
                "M: Tirumbidze\n" +
                "\n" +
                "V: All: Zita rake guru ndiye mutsvene...\n" +
                "\n" +
                "M: Tirumbidze\n" +
                "\n" +
                "V: All: Ndiye mutsvene\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Hakuno mutsvene wakafanana \n" +
                "naMwari hakuno mumwe kunze kwake \n" +
                "\n" +
                "2. Kudzai Mwari Ishe wedu ndiye mutsvene\n" +
                "\n" +
                "3. Namatai mumba make nokuti \n" +
                "Mwari Ishe wedu ndiye mutsvene\n" +
                "\n";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 30 bolds "981. Tirumbidze Zita Rake Guru".
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 33 to 54 italicises "A. Shamu & W. Makumbe", both credited names together.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 33, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first line without its newline spans 54 characters, all enlarged to 1.3 times.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 151 to 163 is the blank line before "Madetembo:", the heading and its newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 151, 163, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannable);
        // Lets the lyrics scroll inside the text view.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Connects the lyrics view to onCreateContextMenu for long presses.
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two handled ids. Other ids go to super, which returns false.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Safe to use requireContext because this runs only while the fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved page appearance on each resume, including after changes made while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks once the fragment leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
