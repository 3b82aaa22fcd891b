/*
 * Shows one hymn's lyrics as scrollable, styled text and lets the user copy or share them from a
 * long-press menu. onCreateView inflates the hymn layout, builds the text from hymnLyrics and
 * applies bold, italic and size spans at fixed character offsets into it. Copy and share pass the
 * same string, unstyled, to Common. While resumed, the fragment listens to the default
 * SharedPreferences and hands each change, with the kept root view, to ScreenAppearanceHelper.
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

public class RegereraMumweWakoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, assigned in onCreateView and reused by copy and share; null until the view has
     * been created.
     */
    private String hymnLyrics;
    private View view;

    /**
     * The framework recreates fragments through this no-argument constructor, so nothing is passed
     * in here.
     */
    public RegereraMumweWakoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextCell = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The header line reads number, title, ' – ', composer; every span offset below counts
        // characters of this exact string, newlines included, so editing earlier text shifts what
        // each span covers.
        hymnLyrics = "868. Regerera Mumwe Wako – A. B. Tendeka\n" +
                "\n" +
                "M: S: Regerera mumwe wako\n" +
                "\n" +
                "V: S/A: Anotsividza mumwe \n" +
                "wake zvaanomutadzira. \n" +
                "Mwari Tenzi nomutsividzawo \n" +
                "achimuripisa zvitadzozvake \n" +
                "zvakanyanya --- regere-ra mumwe wako.\n" +
                "\n" +
                "B: --- Mumwe wake-e mumwe wake, \n" +
                "Tenzi Mwari-i, achamutsivawo, \n" +
                "achimuripisa-hazvake zvakanyanya \n" +
                "regerera --- mumwe wake\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyo anoda kusunungurwawo zvi-tadzo \n" +
                "zvakee na Tenzi ngaabvisewo ruvengo \n" +
                "nomumwe wake.\n" +
                "\n" +
                "2. Munhu anorera ru-ve-ngo nomumwe \n" +
                "wake zvingabvirewo here kuti ati \n" +
                "Tenzi ndiregerereiwo\n" +
                "\n" +
                "3. Angati here Tenzi ndiregereiwo.\n" +
                "\n" +
                "4. Uyo asina tsitsi nomumwe \n" +
                "wake akaita sa-iye, \n" +
                "angati here Tenzi ndiregerereiwo\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        //Make the hymn title bold, the composer italic and the whole header bigger
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold 0–24 covers '868. Regerera Mumwe Wako'; after ' – ' at 24–26 the composer 'A. B.
        // Tendeka' starts at 27 and runs 13 characters to 40, where the 1.3× size span also stops,
        // just before the first newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 27, 27 + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Twelve characters taking in the Madetembo: heading and the line breaks around it, so
        // that heading shows in italics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 336, 348, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsTextCell.setText(str);


        //Setup scrolling for the TextView
        hymnsTextCell.setMovementMethod(new ScrollingMovementMethod());

        //Make the TextView show a context menu on long press
        registerForContextMenu(hymnsTextCell);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes only the copy and share items by returning true; any other item goes to the
     * superclass so other handlers can still act on it.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // Uses the plain string, so the clipboard text carries none of the display styling.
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

    /**
     * Registers before restoring the saved appearance, so settings changed while paused are
     * applied on return and later changes arrive through onSharedPreferenceChanged, by which time
     * view is already set.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters to pair with onResume, so preference changes reach this page only while it is
     * resumed and attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
