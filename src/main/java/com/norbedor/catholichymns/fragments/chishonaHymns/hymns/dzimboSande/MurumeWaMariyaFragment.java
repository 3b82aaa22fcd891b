/*
 * Shows one fixed hymn, D26, in the shared Dzimbo Sande layout. onCreateView builds the lyrics as
 * a single string, makes the title bold and larger, and turns on long-press menus for the number
 * header and the lyrics view. The lyrics string is kept in a field and is the same text the copy
 * and share menu items pass to Common. The fragment listens to the default SharedPreferences only
 * between onResume and onPause. While it listens, appearance changes go to ScreenAppearanceHelper,
 * and the saved appearance is applied again on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class MurumeWaMariyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is kept so the preference callback and onResume can hand the
     * whole page to ScreenAppearanceHelper. It is assigned in onCreateView, which runs before
     * onResume registers the listener that reads it.
     */
    private View view;
    /**
     * Plain, unstyled page text. Copy and share use it, so the shared text has no bold title and
     * no hymn number.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment manager adds the returned root to
        // container itself.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView fragmentHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView fragmentContentContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // The number appears only in the header view and is left out of hymnLyrics.
        String hymnNumber = "D26";
        fragmentHeader.setText(hymnNumber);


        String hymnTitle = "Murume WaMariya";

        String hymnVerse1 = "Murume waMariya \nNdiwe watinoda \nUtiitire tsitsi\n" +
                "Natsa vana vako";
        String hymnVerse2 = "Wakanga uinaye \nWaimuda mwana \nSezvawakamuchengeta \n" +
                "Natsa vana vako";
        String hymnVerse3 = "Kuhasha dza Herode \nWamubisa mwana \nPamwe naMai vake \n" +
                "Natsa vana vako";
        String hymnVerse4 = "Mutsikinuri wedu \nWakarerwa newe \nAchikuita baba \n" +
                "Natsa vana vako";


        // Title first, then each verse with a blank line ("\n\n") after it, and a single newline
        // at the very end. The title spans below depend on the title starting at offset 0.
        hymnLyrics = hymnTitle + "\n\n" +
                hymnVerse1 + "\n\n" +
                hymnVerse2 + "\n\n" +
                hymnVerse3 + "\n\n" +
                hymnVerse4 + "\n";


        // styling the title
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Covers offsets 0 up to the title length, 15 for "Murume WaMariya". With
        // exclusive-exclusive, text inserted at either edge does not pick up the style.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title to 1.3 times whatever text size the view currently has, not to a fixed
        // size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fragmentContentContainer.setText(spannable);
        // Lets the TextView scroll its own text by touch.
        fragmentContentContainer.setMovementMethod(new
                ScrollingMovementMethod());
        // A long-press on either view opens the menu built in onCreateContextMenu.
        registerForContextMenu(fragmentHeader);
        registerForContextMenu(fragmentContentContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both registered views get the same menu; the pressed view v does not change it.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Any other id goes to super, which returns
        // false in Fragment.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Reached only while registered, between onResume and onPause. key tells the helper which
        // setting changed.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext()
                , view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Set up a listener whenever a key changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance again, which picks up any setting changed while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so preference changes stop reaching this page
        // once it is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
