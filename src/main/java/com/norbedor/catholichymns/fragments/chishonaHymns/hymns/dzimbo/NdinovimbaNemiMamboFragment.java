/*
 * Shows hymn 752 as styled, scrollable text and lets the user copy or share the plain lyrics from
 * a long-press menu. onCreateView builds the lyrics string and stores it in hymnLyrics. It also
 * stores the inflated layout in view, styles a copy of the text with spans at fixed character
 * offsets, and registers the text for a context menu. onContextItemSelected hands the unstyled
 * hymnLyrics to Common. Between onResume and onPause the fragment listens to the default
 * SharedPreferences and passes each change, with the stored root view, to ScreenAppearanceHelper.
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

public class NdinovimbaNemiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics kept after onCreateView so copy and share send the text without spans; it
     * stays null until the view has been created.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so ScreenAppearanceHelper can restyle the whole page on
     * resume and on each preference change.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string, so changing earlier
        // text, even one space or newline, moves the styling onto the wrong characters.
        hymnLyrics = "752. Ndinovimba Nemi Mambo – R. Chidembo\n" +
                "\n" +
                "M: Ndinovimba nemi Mambo\n" +
                "\n" +
                "V: S/A: Ndinovimba nemi Mambo nengoni \n" +
                "dzenyu-u, Mambo ndimi-i makandibatsira\n" +
                "\n" +
                "B: --- Nemi Mambo dzenyu-u Mambo \n" +
                "makandibatsira\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwoyo wangu unovimba nokuti \n" +
                "makandiitira zvakanaka \n" +
                "\n" +
                "2. Ndinokudai Mambo ndinokuimbirai \n" +
                "Mwari wangu \n" +
                "\n" +
                "3. Ndinodana kunemi Mwari munofanira \n" +
                "kurumbidzwa\n" +
                "\n";
        // Spans are end-exclusive: the title "752. Ndinovimba Nemi Mambo" is 26 characters, so
        // bold is 0 to 26. " – " fills 26 to 28, and the 11-character composer credit runs from 29
        // to 40, the end of the first line, which is also where the 1.3x size span stops.
        SpannableStringBuilder sb1 = new SpannableStringBuilder(hymnLyrics);
        //Making title bold and composer italic
        sb1.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 29, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making title 1.3 times bigger
        sb1.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making verses heading italic
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 196, 208, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder carries the spans into the view. setSpan throws IndexOutOfBoundsException if
        // an end offset passes the string length, so shortening the lyrics can make onCreateView
        // fail.
        textView.setText(sb1);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu that onCreateContextMenu builds.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items from floating_context_menu to the menu for the
        // long-pressed lyrics.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known items return true to mark the selection handled; any other item falls through
        // to the Fragment default.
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
        // Runs only while registered, between onResume and onPause, so view has already been set
        // by onCreateView; key names the setting that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance so settings changed while this fragment was paused show
        // when it returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no change callbacks reach this fragment
        // while it is not resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
