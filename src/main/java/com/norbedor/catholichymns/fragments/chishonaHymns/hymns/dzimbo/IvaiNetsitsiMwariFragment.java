/*
 * Shows hymn 168 as styled, scrollable text and offers copy and share actions on long-press.
 * onCreateView builds the lyrics string and keeps it in a field for those actions. It then lays
 * bold, italic and enlarged spans over fixed character ranges and puts the result into the
 * layout's TextView. The inflated view is also kept so that appearance settings can be applied to
 * it. onResume registers the fragment as a preference listener and restores the appearance, and
 * onPause unregisters it, so setting changes only arrive while the page is in the foreground.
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
 * The layout, menu and preference handling are the same as in the neighbouring hymn fragments;
 * only the lyrics text and the span offsets differ.
 */
public class IvaiNetsitsiMwariFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the whole page; it is
     * set in onCreateView, which the lifecycle runs before onResume and before any preference
     * callback can arrive.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics, so copy and share hand over plain text without the bold, italic
     * or size spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here as well would fail.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is counted in this exact string, so changing any character
        // before a span shifts the text under it and all later numbers must be recounted.
        hymnLyrics = "168. Ivai Netsitsi Mwari – C. Takura" + "\n"
                + "\n" + "M: Ivai netsitsi Mwari" + "\n"
                + "\n" + "Kudavira & Chorus:" + "\n"
                + "\n" + "S/A: Mupurigatoriyo shamwari dzedu " + "\n"
                + "dzinoripira mhaka dzose hadzichagoni" + "\n"
                + "kuzvibatsira Mwari mukuru ivai netsitsi" + "\n"
                + "\n" + "B: Mupurigatoriyo shamwari dzedu " + "\n"
                + "dzinoripira mhaka dzose dzomirira" + "\n"
                + "kurevererwa dzomirira kurevererwa" + "\n"
                + "\n" + "Madetembo:" + "\n"
                + "\n" + "1. Yeukai vatendi vakafa tikumbirire " + "\n"
                + "mweya yadiwa ndokubatana kwavasande, " + "\n"
                + "muvazarurire denga renyu" + "\n"
                + "\n" + "2. Yeukai vatendi vakafa Angere " + "\n"
                + "Mikaeri uivotese neropa iro rakakosha, " + "\n"
                + "muvazarurire denga renyu" + "\n"
                + "\n" + "3. Yeukai vatendi vakafa Maria hosi " + "\n"
                + "yepurigatoriyo sunungurai hama dzedu, " + "\n"
                + "muvazarurire denga renga" + "\n"
                + "\n" + "4. Yeukai vatendi vakafa titeurire " + "\n"
                + "ropa raYesu rigochenesa iyo mweya, " + "\n"
                + "muvazarurire denga renyu" + "\n";

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // A span object covers only one range, and setting the same object again moves it instead
        // of adding a copy, which is why the chorus gets a fresh StyleSpan rather than reusing
        // italicSpan.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Worked counts for the title line: "168. " is 5 characters, "Ivai " 5, "Netsitsi " 9 and
        // "Mwari" 5, so the bold range 0–24 ends just before " – ", which takes 24–26, and "C.
        // Takura" fills 27–36. The chorus italic starts at 60, the line break right after the "M:"
        // line.
        RelativeSizeSpan bigSize = new RelativeSizeSpan(1.3f); //130%

        //bolding the hymnNumber
        strBuilder.setSpan(boldSpan, 0, 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing hymn author
        strBuilder.setSpan(italicSpan, 27, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increasing the font of the hymn title and author
        strBuilder.setSpan(bigSize, 0, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing the chorus
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 60, 310,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder itself is passed in, not hymnLyrics, so the spans are what gets displayed.
        lyricsContainer.setText(strBuilder);

        //making text scrollable and enabling the copy and share menu
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics now opens the menu built in onCreateContextMenu, and the chosen
        // item is routed to onContextItemSelected.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws if the fragment is no longer attached when the menu is being
        // built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy_hymn and share_hymn after handing the plain hymnLyrics to the
        // matching Common helper. Any other item ID goes to the superclass, whose result decides
        // whether the click counts as handled.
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
        // Registration comes before restoring. Changes made while paused never reached the
        // listener, so the restore call is what brings the page in line with the current settings
        // on return.
        super.onResume();
        //set OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // restore page appearance of this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume; without it the listener would keep firing while
        // the page is off screen and could reach requireContext after the fragment detaches, which
        // throws.
        super.onPause();
        //remove The OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
