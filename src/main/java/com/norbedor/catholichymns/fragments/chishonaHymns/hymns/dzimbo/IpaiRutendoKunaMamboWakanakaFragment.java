/*
 * Builds the page for hymn 163. onCreateView turns the lyrics literal into styled text in a
 * scrolling TextView and keeps the root view and the plain lyrics in fields. A long press on the
 * lyrics opens a menu whose copy and share items pass the plain lyrics to Common. While the
 * fragment is resumed it listens to the default SharedPreferences: onResume restores the saved
 * look, and each later change goes to ScreenAppearanceHelper with the same root view. That view
 * must therefore be set by onCreateView first, which the Fragment lifecycle ensures.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

/**
 * Lint's warning on literal text given to setText is off for the whole class, which is also its
 * own preference listener.
 */
@SuppressLint("SetTextI18n")
public class IpaiRutendoKunaMamboWakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and handed to ScreenAppearanceHelper on
     * resume and on each preference change.
     */
    private View view;
    /**
     * Unstyled lyrics; copy and share send this String, so the bold, italic and size spans stay on
     * the page.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public IpaiRutendoKunaMamboWakanakaFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Every span offset below counts characters in this literal, so any change to the text
        // needs new offsets.
        hymnLyrics = "163. Ipai Rutendo Kuna Mambo Wakanaka – P. Masamba\n\n" +
                "M: S: Ipai rutendo kuna Mambo wakanaka\n\n" +
                "V: S/A: Ipai rutendo kuna Mambo oga, \nipai ru-tendo kuna Mambo wamadzimamboo \nmwoyochena wake hauperi\n\n" +
                "B: --- Mambo ipai rutendooo, rutendo,\n wamadzimambo rutendo, \nmwoyochena wake hauperi \n\n" +
                "Madetembo:\n\n" +
                "1. Ndiye wakatipa mvura yebhapatisimo, \nmunova ndimo munoponeswa vatenderi, \nmunova ndimo munonyudzwa uipi\n\n" +
                "2. Wakabatsira vanhu vake munhamo, \nakavarwira kuvavengi vavo, \nndokuvapa nyika yaakavapikira\n\n" +
                "3. Wakatiyeuka muurombo hwedu hwose, \nanogutisa vanhu neemhuka, \nipai rutendo kuna Mambo wedenga\n\n" +
                "Chorus:\n\n" +
                "S/A: Wakaita izvi nesimba rake oga, \nwakaita izvi nesimba rake oga, \nwakaita izvi nesimba rake oga  (x2)\n\n" +
                "B: --- Izvi nesimba-a rake oga, \nizvi nesimbaa rake oga, \nwakaita izvi --- rake oga  (x2)\n";

        SpannableStringBuilder hymnLyricsStyled = new SpannableStringBuilder(hymnLyrics);
        // 0 to 37 is "163. Ipai Rutendo Kuna Mambo Wakanaka", ending just before the space and
        // dash, so only number and title are bold.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 37 is a space, 38 the dash and 39 a space, so 40 to 50 italicises "P. Masamba",
        // the rest of the first line.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 40, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One size span over 0 to 50 enlarges the whole first line by 30 percent.
        hymnLyricsStyled.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws IndexOutOfBoundsException if either offset lies past the text length, so
        // these fixed offsets must stay within the literal.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 281, 293, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 595, 800, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnLyricsStyled);
        // Lets the TextView scroll text longer than its own height by dragging.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // From now on a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(hymnLyricsContainer);


        return view;
    }

    /**
     * Fills the long-press menu from floating_context_menu; the chosen item comes back through
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each known item consumes the event by returning true after passing the plain lyrics on.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item goes to the base Fragment.
        return super.onContextItemSelected(item);
    }

    /**
     * Runs only between onResume and onPause, while registered, so requireContext finds an
     * attached fragment and view is already set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Fragment requires the super call; leaving it out throws SuperNotCalledException.
        super.onResume();
        // How to access a SharedPreference object
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so changes saved while the page is paused arrive
        // only through the restore below.
        sharedPreferences.registerOnSharedPreferenceChangeListener(IpaiRutendoKunaMamboWakanakaFragment.this);

        // Restore the saved appearance settings on this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stop listening for preference changes while this page is not shown
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(IpaiRutendoKunaMamboWakanakaFragment.this);
    }
}
