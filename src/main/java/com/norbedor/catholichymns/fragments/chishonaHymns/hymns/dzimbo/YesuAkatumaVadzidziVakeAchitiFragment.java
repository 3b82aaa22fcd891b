/*
 * Shows one fixed hymn text on a scrollable page, styles its title, composer and headings with
 * spans at fixed char offsets, and offers copy and share from a long-press menu. onCreateView
 * inflates the shared hymn layout and keeps the root view and the plain lyrics in fields. The menu
 * handler and the preference callback read those fields later. Appearance preferences are listened
 * to only between onResume and onPause, and each resume first reapplies the stored appearance to
 * the saved view.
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

public class YesuAkatumaVadzidziVakeAchitiFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page after
     * onCreateView has returned.
     */
    private View view;
    /**
     * Unstyled lyrics; copy and share send this plain string, not the spanned text shown on
     * screen.
     */
    private String hymnLyrics;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below uses hard-coded char indices into this exact string, with each \n and
        // the en dash counting as one char. Editing any char before a span's range shifts that
        // range, so its offsets must be recounted.
        String lyrics = "1130. Yesu Akatuma Vadzidzi Vake Achiti – T. Koza\n" +
                "\n" +
                "M: Yesu akatuma vadzidzi vake \n" +
                "achiti Akavatuma achiti\n" +
                "\n" +
                "V: S/A: Endai munyika dzose \n" +
                "muparidzire marudzi ose \n" +
                "anenge atendera \n" +
                "akabhabhatidzwa achaponeswa\n" +
                "\n" +
                "B: --- Munyika dzose muparidze \n" +
                "marudzi endai --- \n" +
                "atendera abhabhatidzwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muvadzidzise zvose \n" +
                "zvandakakurairai\n" +
                "\n" +
                "2. Uyo asingatenderi \n" +
                "achatongerwa kurangwa kwake\n" +
                "\n" +
                "3. Hezvino zviratidzo \n" +
                "kuna vanotenda\n" +
                "\n" +
                "4. Vachadzinga mweya \n" +
                "yakaipa nezita rangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Muvabhabhatidze muzita \n" +
                "raBaba noMwanakomana \n" +
                "naMweya Mutsvene \n" +
                "\n" +
                "B: --- Muzita raBaba \n" +
                "noMwanakomana naMweya \n" +
                "Mutsvene\n";

        hymnLyrics = lyrics;

        // Spans go on this builder, so hymnLyrics stays plain. The title line is 49 chars long.
        // Bold ends at 39, the space before " – ", so it covers "1130. Yesu Akatuma Vadzidzi Vake
        // Achiti".
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);

        // Bold title, italic composer, enlarged heading; italic section parts
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills 39 to 41, so 42 to 49 is "T. Koza". The end index is exclusive, so the
        // title's newline at 49 stays unstyled.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 42,
                49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line, 0 to 49, to 1.3 times the TextView's current text size, so
        // it follows any base size set on the view.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0,
                49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 281 is the blank line after the bass part, and 293 is just past "Madetembo:\n", so
        // this range is that heading with its surrounding newlines.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 281,
                293, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line before "Chorus:" at 468 to 602, which is the full length of the
        // string. setSpan throws IndexOutOfBoundsException if an end passes the text length, so
        // shortening the lyrics without lowering this end breaks the page.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 468,
                602, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);

        // Lets the TextView scroll its own content by touch when the text is taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics then calls this fragment's onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }


    /**
     * Fills the menu from the shared floating menu resource, which must supply the copy_hymn and
     * share_hymn ids handled below.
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
     * Returns true when copy or share has been handled. Any other id goes to the superclass, whose
     * default returns false.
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
     * Called only while registered, between onResume and onPause, so view has already been set by
     * onCreateView. The changed key tells the helper which setting to apply.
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

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // No listener is attached while paused, so settings changed during that time are reapplied
        // here on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the same listener that onResume added, so the default preferences stop calling this
     * fragment once it leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
