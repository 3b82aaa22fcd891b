/*
 * Shows hymn 713 as formatted, scrollable lyrics, with a long-press menu to copy or share them.
 * onCreateView inflates the common hymn layout, fills the lyrics field, applies spans at
 * hard-coded char offsets, and stores the root view. The context-menu handler later uses the
 * lyrics field, and the preference listener uses the stored view. The listener is attached to the
 * default preferences in onResume and detached in onPause, so styling updates arrive only while
 * the page is in the foreground.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdimiMakatiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics text, filled in onCreateView and handed to the copy and share actions;
     * null before that.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, reused by the appearance helper in onResume and in the preference
     * callback.
     */
    private View view;

    /**
     * No-argument public constructor, which the framework uses when it re-creates the fragment.
     */
    public NdimiMakatiMamboFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplay = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below index this literal directly, so editing earlier text moves every
        // span after the edit. The first line is 37 chars; index 0 to 23 is "713. Ndimi Makati
        // Mambo", and after " – " the composer "K. Chivandu" fills 26 to 37.
        hymnLyrics = "713. Ndimi Makati Mambo – K. Chivandu\n\n" +

                "M: Ndimi makati Mambo\n\n" +

                "V: S/A: Umambo hwedenga ndohwepwere \n" +
                "hwakamisirwaa pwere ngavauye kwandiri \n" +
                "– umambo hwedenga ndohwepwere, \n" +
                "umambo hwedenga ndohwepwere\n\n" +

                "B: Umambo hwedenga ndohwepwere \n" +
                "hwakamisirwaa ndimi makati Mambo, \n" +
                "ngavauye kwandiri umambo hwedenga \n" +
                "ndohwepwere, umambo hwe denga ndohwepwere\n\n" +

                "Madetembo:\n\n" +

                "1. Ndivava vatakabata vagamuchirei nhasi\n\n" +

                "2. Garai navo Tenzi muvachengete vose \n" +
                "kuipa kwapasi kusavanyonganisa\n\n" +

                "3. Mutichengetewo isu mumugariro wedu ’yu\n\n" +

                "4. Musavarasikise vaduku venyu ava\n\n" +

                "Chorus:\n\n" +

                "All: Tauya navo Mambo vagamuchirei \n" +
                "vave venyu nguva dzose\n";

        // Spans go on the builder only; hymnLyrics remains plain text.
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(hymnLyrics);

        // bold the hymn title
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italicise the composer
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 26, 37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // enlarge the heading line
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The V/S/A and B lines end at 343, so this span starts on the newline before
        // "Madetembo:", which begins at 344, and ends at 355, covering the heading and its two
        // newlines.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 343, 355,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The last verse ends at 546 and "Chorus:" begins at 548. The span runs from the newline
        // at 547 to 616, which is the full text length, so the whole closing chorus is italic. An
        // end beyond the length would make setSpan throw.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 547, 616,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnDisplay.setText(spannableContent);

        // Enables scrolling inside the TextView when the text exceeds its height.
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics to the long-press menu created in onCreateContextMenu.
        registerForContextMenu(hymnDisplay);

        return view;
    }

    /**
     * Inflates floating_context_menu into the menu the framework passes in; onContextItemSelected
     * matches its ids.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only the plain hymnLyrics string reaches the clipboard or share sheet, without spans. A true
     * return consumes the item; unmatched ids fall through to super, which returns false.
     */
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
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Delivered only between onResume and onPause, while the fragment is attached and
        // requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, pref, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts before the restore, so later preference edits also restyle the page.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance, which covers changes made while the fragment was not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters the listener registered in onResume, ending callbacks while paused.
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
