/*
 * Displays a short Shona hymn in the shared hymn layout as scrollable styled text with a
 * long-press menu to copy or share it. onCreateView builds the text, styles only the first line
 * and saves the lyrics and the root view in fields. The context-menu handlers and the preference
 * listener later read those fields. Preference listening is tied to the resumed state, registered
 * in onResume and removed in onPause.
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

public class MakatisikaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView TV_hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Plain text kept for copy and share. The span offsets below count characters in this
        // exact string, so any edit to the first line must also update them.
        hymnLyrics = "279. Makatisika Mwari – K. R. Makoni\n" +
                "\n" +
                "M: Makatisika Mwari\n" +
                "Makatifananidza nemi\n" +
                "\n" +
                "V: S/A: Mwari makatisika makatifananidza nemi-i\n" +
                "Ndokutinunura norufu rwomwana wenyu\n" +
                "\n" +
                "B: Mwari makatisika makatifananidza nemi-i\n" +
                "Ndokutinunura norufu rwomwana wenyu-u\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first line's offsets work out as follows. "279. " is 5 characters, "Makatisika" is
        // 10 and "Mwari" is 5, so with one space the title ends at 21. A three-character space,
        // dash and space follows, and the 12-character composer credit runs from 24 to 36, which
        // is where this size span also ends.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TV_hymnText.setText(spannableStringBuilder);
        TV_hymnText.setMovementMethod(new ScrollingMovementMethod()); //Enable scrolling
        registerForContextMenu(TV_hymnText); //register context menu to be triggered by long press

        this.view = view;
        return view;
    }

    private String hymnLyrics;

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The two menu ids come from floating_context_menu, inflated in onCreateContextMenu. An
        // unmatched item is passed to the base class, whose default result is false.
        if (item.getItemId() == R.id.copy_hymn) { //copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /*
     * Connect to shared preferences
     * use them to set screen appearance
     */
    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This only fires while the fragment is registered, between onResume and onPause, which
        // keeps requireContext() inside the attached period. The helper receives the changed key
        // with the root view saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }}
