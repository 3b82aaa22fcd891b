/*
 * Shows hymn 888 in the shared hymn layout, and offers copy and share from a long-press menu.
 * onCreateView builds the lyrics, styles the title line and one heading by fixed character
 * offsets, and keeps the plain text and root view in fields for the later callbacks. Appearance
 * preferences are listened to only between onResume and onPause. Each of those changes is
 * forwarded with the stored view to ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SamutumwaWaMamboNgaarumbidzweFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics. This is what copy and share receive, so none of the spans go with them.
     */
    private String hymnLyrics;
    /**
     * Set in onCreateView and read by the preference callback and onResume. Both of those run
     * after the view exists.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "888. Samutumwa WaMambo Ngaarumbidzwe – T. Rukanda\n"+
                "\n" +
                "M: Samutumwa waMambo ngaarumbidzwe\n" +
                "\n" +
                "V: S/A: Ngaarumbidzwe Nyamatengatenga \n" +
                "samutumwa waMambo mwanakomna waDhavhiti \n" +
                "hosana ngaarumbidzwe\n" +
                "\n" +
                "B: Ngaarumbidzwe mwanakomana hosana \n" +
                "samutumwa hosana ngaarumbidzwe\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uchirai imi vanhu vose pururudzirai \n" +
                "Mwari nenzwi romufaro\n" +
                "\n" +
                "2. Nokuti Mwari wokumusorosoro anotyisa \n" +
                "ndiye Mambo mukuru wenyika dzose \n" +
                "\n" +
                "3. Ndiye anokundisa ndudzi dzavanhu \n" +
                "anodziisa pasi petsoka dzake\n" +
                "\n" +
                "4. Ndiye anotigovera nhaka yedu \n" +
                "inova pfuma yavanhu vaanoda\n";

        //Styling the title, the author and the section headings.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // A span instance can cover only one range, so the heading below uses its own new
        // StyleSpan.
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);

        // End-exclusive and counted by hand. 0 to 36 is "888. Samutumwa WaMambo Ngaarumbidzwe".
        spannableBuilder.setSpan(boldStyleSpan, 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 39 to 49 is "T. Rukanda", which skips the " – " separator at 36 to 38. The size span
        // then enlarges the whole first line, 0 to 49, to 1.3 times.
        spannableBuilder.setSpan(italicStyleSpan, 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(relativeSizeSpan, 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 257 to 269 is the newline before "Madetembo:", the heading and its newline. Any change
        // to the earlier text moves this range.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 257, 269, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableBuilder);
        // Lets the TextView scroll its own overflowing text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics then triggers onCreateContextMenu below.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Switch cases on R ids are flagged by lint because they are not compile-time constants in
     * every build setup.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks copy or share as handled. Unknown ids go to the Fragment default.
        switch (item.getItemId()) {
            case R.id.copy_hymn:
                Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
                return true;
            case R.id.share_hymn:
                Common.shareHymn(requireContext(), hymnLyrics);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Safe to call requireContext() here only because the listener exists solely while the
        // fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the unregister call in onPause, using the same listener instance.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called after registration, on each resume including the first one.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
