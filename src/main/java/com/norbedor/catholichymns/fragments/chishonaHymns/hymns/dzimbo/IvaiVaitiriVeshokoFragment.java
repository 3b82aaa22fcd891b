/*
 * Presents hymn 171 as styled, scrollable lyrics with copy and share actions on long-press.
 * onCreateView joins the lyrics into one string, keeps it unstyled for the menu actions and
 * overlays bold, italic and 130% spans at counted character positions. The root view is held so
 * the appearance helper can restyle the page on resume and after each shared preference change.
 * Listening is limited to the interval between onResume and onPause by registering and
 * unregistering there.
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

/**
 * Differs from the other hymn fragments only in its text and span offsets.
 */
public class IvaiVaitiriVeshokoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root layout view reused by the appearance helper; available once onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics for copying and sharing; styling is applied only to the builder made from it.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span positions below are counted in this string, so any edit before or inside a
        // styled range shifts it and the offsets must be recalculated.
        hymnLyrics = "171. Ivai Vaitiri Veshoko – Rev. V. Chanyau" + "\n"
                + "\n" + "M: Ivai vaitiri veshoko" + "\n"
                + "\n" + "V: All: Musingangova vanzwi bedzi, "
                + "\n" + "ivai vaitiri veshoko musingangova "
                + "\n" + "vanzwi bedzi" + "\n"
                + "\n" + "Madetembo:" + "\n"
                + "\n" + "1. Ndakasimudzira meso angu" + "\n"
                + "\n" + "2. Sameso omurandakadzi anotarira" + "\n"
                + "\n" + "3. Anotarira ruoko rwatenzikadzi wake-e" + "\n"
                + "\n" + "4. Saizvozvo meso edu anotarira "
                + "\n" + "kuna Mambo Mwari wedu " + "\n"
                + "\n" + "5. Tinzwireiwo tsitsi Mwari "
                + "\n" + "tinzwireiwo tsitsi" + "\n"
                + "\n" + "6. Nokuti taguta chose nokukundwa " + "\n"
                + "\n" + "Chorus:" + "\n"
                + "\n" + "S/A: Ndakasimudzira ndakasimudzira "
                + "\n" + "meso angu kwamuri munogara kudenga "
                + "\n" + "\n" + "B: Ndakasimudzira meso angu --- simudzira "
                + "\n" + "meso angu kwamuri munogara kudenga"
                + "\n";

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // A fresh object is used for every range, because setting an already attached span again
        // moves it rather than duplicating it.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Title counts: "171. Ivai Vaitiri Veshoko" is 25 characters (0–24); " – " takes 25–27 and
        // "Rev. V. Chanyau" is 15 characters from 28, so author italic and size both end at 43.
        // The verses italic 154–166 covers the blank-line break at 154, "Madetembo:" at 155–164
        // and its line break at 165.
        RelativeSizeSpan bigSize = new RelativeSizeSpan(1.3f); //130%

        //bolding the hymnNumber
        strBuilder.setSpan(boldSpan, 0, 25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing hymn author
        strBuilder.setSpan(italicSpan, 28, 43,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increasing the font of the hymn title and author
        strBuilder.setSpan(bigSize, 0, 43,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing the verses heading
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 154, 166,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing the chorus
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 411, 573,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting the builder rather than hymnLyrics is what makes the spans visible.
        lyricsContainer.setText(strBuilder);

        //making text scrollable and enabling the copy and share menu
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long-press on the lyrics open the copy/share menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the menu from floating_context_menu using the activity's inflater; requireActivity
        // throws if the fragment is no longer attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true after copying or sharing the plain hymnLyrics through Common for the two
        // known IDs; any other ID goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //change page appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Order matters: registration first, then restore, so changes made while paused are
        // applied on return and later ones come through the listener.
        super.onResume();
        //set OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // restore page appearance of this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        // Stops preference callbacks once the page is paused; a callback after detaching would
        // fail in requireContext.
        super.onPause();
        //remove The OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
