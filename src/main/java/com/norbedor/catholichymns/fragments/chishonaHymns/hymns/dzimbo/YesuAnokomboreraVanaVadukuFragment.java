/*
 * Presents one hymn on a scrollable, styled page and offers copy and share from a long-press menu.
 * The lyrics string is both styled for display and kept plain in a field for the menu actions. The
 * root view saved in onCreateView is restyled by the appearance helper, both when preferences
 * change while resumed and on every resume.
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

public class YesuAnokomboreraVanaVadukuFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root layout, reused by the appearance helper in the preference callbacks.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; the spans exist only on screen.
     */
    private String hymnLyrics;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Not attached here; the framework adds the returned view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below index into this string by char, with the en dash and each \n counting as
        // one, so any edit ahead of a range means recounting its offsets.
        String lyrics = "1132. Yesu Anokomborera Vana Vaduku – S. Mubaiwa\n" +
                "\n" +
                "M: Yesu anokomborera vana vaduku\n" +
                "\n" +
                "V: S/A: Vanhu vakauya-a, \n" +
                "navana vavo vaduku-u, \n" +
                "kuti vaise maoko pamusoro \n" +
                "pavo-o, asi vadzidzi vake-e, \n" +
                "vakavarambidza\n" +
                "\n" +
                "B: Vanhu vakauya-a navana \n" +
                "vavo vaduku-u, maoko ake \n" +
                "pamusoro pavo vana-a, \n" +
                "vadzidzi vakavarambiza\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ipapo Yesu akati\n" +
                "\n" +
                "2. Nokuti umambo hwokudenga \n" +
                "ndehwavanhu vakadai\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: --- Regai vana vaduku \n" +
                "vauye kwandiri-i, musavarambidza\n" +
                "\n" +
                "B: Regai --- vana vaduku \n" +
                "vauye kwandiri regai, musavarambidza\n";

        hymnLyrics = lyrics;

        // hymnLyrics stays unstyled because spans go only on this builder. Bold 0 to 35 covers
        // "1132. Yesu Anokomborera Vana Vaduku" and ends at the space before " – ".
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);

        // Bold title, italic composer, enlarged heading; italic section parts
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The three chars of " – " occupy 35 to 37, leaving 38 to 48 as "S. Mubaiwa". The title's
        // newline at 48 is excluded.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 38,
                48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title line only, 0 to 48, drawn 1.3 times the TextView's current size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0,
                48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve chars: the blank line at 305, "Madetembo:" and its newline, ending at 317.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 305,
                317, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at the blank line before "Chorus:" at 388. The string is 523 chars, so ending at
        // 522 leaves only the final newline unstyled. An end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 388,
                522, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);

        // Touch scrolling of the text inside the TextView itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Links the long press on the lyrics to onCreateContextMenu below.
        registerForContextMenu(lyricsContainer);

        return view;
    }


    /**
     * The shared floating menu supplies the copy_hymn and share_hymn items matched in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(
            ContextMenu menu,
            @NonNull View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * Returns true after copy or share. Unknown ids go to the superclass, which returns false by
     * default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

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

    /**
     * Called only while registered between onResume and onPause, so view is non-null by then.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so callbacks arrive only while the fragment is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Picks up any setting changed while paused, since no listener was attached then.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
