/*
 * Builds a styled, scrollable lyrics page for one hymn with a long-press menu that copies or
 * shares the plain text. onCreateView fills the two fields, the root view and the lyrics String,
 * and the other callbacks read them. Copy and share use the string; the preference listener,
 * active only between onResume and onPause, and onResume itself pass the view to
 * ScreenAppearanceHelper.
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

public class VanhuVazhinjiVakachinguraMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; null before that, yet read by onResume and the preference
     * callback.
     */
    private View view;
    /**
     * Plain lyrics given to Common on copy or share; the styling stays in the builder.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView lyricsTextView =  view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // hymn text
        hymnLyrics =
                "1086. Vanhu Vazhinji Vakachingura Mambo – M. Rudzi\n\n"
                        + "M: Vanhu vazhinji...\n\n"
                        + "V: All: Vakatakura masanzu emirara...\n\n"
                        + "M: Vakachingura Mambo\n\n"
                        + "V: All: Vachiti hosana ho-sa-na hosana\n\n"
                        + "Madetembo:\n\n"
                        + "1. Nyika ndeyaMambo, nazvose zvirimo, \n"
                        + "nyika yose navageremo ndevaMambo \n\n"
                        + "2. Ndiye wakaitenga pamusoro pamakungwa, \n"
                        + "nokuisimbisa pamusoro penzizi \n\n"
                        + "3. Zarukai imi masasa epasichigare, \n"
                        + "kuti Mambo wokubwinya apinde \n\n"
                        + "4. Ndianiko iye Mambo wokubwinya? \n"
                        + "Ndiye Mambo ane simba noumhare \n\n"
                        + "5. Ndianiko iye Mambo wokubwinya, \n"
                        + "ndiye Mambo wehondo, Mambo wokubwinya\n";

        // bold enlarged title, italic composer and section heading
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Title offsets match the sibling hymn's up to "Mambo" at 39. Here the composer "M. Rudzi"
        // is 8 characters starting at 42, so italic and size end at 50, not 49.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 42, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines before the heading total 176 characters (52 + 22 + 39 + 23 + 40), so
        // "Madetembo:" occupies 176..185. The range 175..187 takes in one newline on each side.
        // Editing any earlier line shifts the heading away from these numbers.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 175, 187, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(ssb);
        // Scrolling is handled by the TextView itself through this movement method.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu whose ids are matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true; anything else is returned from the superclass.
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
        // Runs only while registered, that is between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is added before the restore call, and onPause removes it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences used in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
