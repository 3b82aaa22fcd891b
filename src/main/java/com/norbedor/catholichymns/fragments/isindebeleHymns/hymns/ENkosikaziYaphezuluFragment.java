/*
 * Displays one fixed hymn as scrollable text, with the title bold and 1.3 times larger and the
 * chorus in italics, and offers copy and share on long press. onCreateView saves the root view and
 * lyrics in fields that the menu and preference callbacks use. ScreenAppearanceHelper restores the
 * stored look on each resume. It also receives each preference change while the fragment is
 * registered, which is between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class ENkosikaziYaphezuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root that the appearance helpers restyle. It is null before onCreateView.
     */
    private View view;
    /**
     * Lyrics without styling. This string is what gets copied or shared.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstances) {
        // The fragment manager attaches the returned view, hence attachToRoot false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);

        // The hymn lyrics are displayed in a text view
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn lyrics
        hymnLyrics = "495. E! Nkosikazi Yaphezulu (253)\n" +
                "\n" +
                "1. E! Nkosikazi yaphezulu: O! Mariya!\n" +
                "Virigo kumavirigo onke: O! Mariya.\n" +
                "\n" +
                "Chorus: Thokozanini zingelosi,\n" +
                "sidumise sonke sithi:\n" +
                "Yethi, yethi, yethi Mariya!\n" +
                "\n" +
                "2. Sivume sib’ngabantwabakho: O! Mariya!\n" +
                "Thin’esikholwa kuMntanakho: O! Mariya!\n" +
                "\n" +
                "3. Mhla sisukayo emhlabeni: O! Mariya!\n" +
                "Usise kuMntanakh’uJesu: O! Mariya!";

        // Change the font style of the hymn number & title
        SpannableStringBuilder spn = new SpannableStringBuilder(hymnLyrics);
        // The title "495. E! Nkosikazi Yaphezulu (253)" is 33 chars, so 0 to 33 stops before its
        // newline. The italic range begins at 109, exactly at "Chorus:" after two 38- and 35-char
        // verse lines and the blank line. It ends at 191, one past the blank line's newline at 190
        // that follows "Yethi, yethi, yethi Mariya!". Text changes before either point shift the
        // styling.
        spn.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font style of the hymn Chorus
        spn.setSpan(new StyleSpan(Typeface.ITALIC), 109, 191, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font size of the hymn number & title
        spn.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn lyrics to the text view
        hymnTextView.setText(spn);

        // Scroll the hymn text as normal
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Required for a long press on the lyrics to show the menu from onCreateContextMenu.
        this.registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View vw, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, vw, menuInfo);

        // Supplies the copy_hymn and share_hymn ids that onContextItemSelected matches.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handled ids send the plain hymnLyrics and return true. Others go to Fragment's default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy the selected hymn to clipboard
        if (item.getItemId() == R.id.copy_hymn) {
            // Copy the hymn to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } // Share the selected hymn
        else if (item.getItemId() == R.id.share_hymn) {
            // Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, from onResume to onPause. It passes the changed key and the
        // root view on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * Pairs with onPause. The restore applies changes made while no listener was attached.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Listen for preference changes
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        
        // Restore the screen appearance if it's changed
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters from the same default preferences, so a paused fragment gets no change
     * callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for preference changes
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
