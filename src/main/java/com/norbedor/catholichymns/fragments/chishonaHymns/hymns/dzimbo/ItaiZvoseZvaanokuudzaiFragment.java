/*
 * Builds the page for hymn 167. onCreateView styles the lyrics literal with bold, italic and size
 * spans, shows it in a scrolling TextView, and stores the root view and plain text. The long-press
 * menu sends that plain text to Common to copy or share. Between onResume and onPause the fragment
 * listens to the default SharedPreferences. It restores saved appearance on resume and passes
 * later changes to ScreenAppearanceHelper, which works on the view from onCreateView.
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
 * Lint's literal setText warning is off class-wide; the class listens for preference changes
 * itself.
 */
@SuppressLint("SetTextI18n")
public class ItaiZvoseZvaanokuudzaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, given to the appearance helper each time.
     */
    private View view;
    /**
     * What copy and share send: the lyrics with no styling.
     */
    private String hymnLyrics;

    /**
     * Must remain public with no arguments for the framework to re-create the fragment.
     */
    public ItaiZvoseZvaanokuudzaiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, hence false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Some lines are split over several literals, but + adds no characters, so offsets below
        // count only the joined text.
        hymnLyrics = "167. Itai Zvose Zvaanokuudzai – J. Makaure\n\n" +
                "M: Itai zvose zvaanokuudzai\n\n" +
                "V: All: Itai zvose zvaanokuudzai, \nitai zvose zvaanokuudzai kuti muitee, \n" +
                "Kristo ndiye chiyeedzaa, ndiye chiyeedzaa, \nchiyedzaa mumhuri dzenyu\n\n" +
                "Madetembo:\n\n" +
                "1. Maria mai vaYesu vakakokwawo \nkumuchato paKana muGariria\n\n" +
                "2. Kuzoti waini yapera, Maria amai \nvaYesu, vakati kwaari, vanhu ava \nhavasisisna waini\n\n" +
                "3. Iye akati kwavari munei nazvo \nnguva yangu haisati yasvika\n\n" +
                "4. Yesu akaraira varanda vaya, \nzadzai makate nemvura, akatizve \n" +
                "kwavari chicherai mupe kumutariri \nwozvokudya\n\n" +
                "5. Ichi ndicho chishamiso chaYesu \nchokutanga paKana muGariria \n\n" +
                "Chorus:\n\n" +
                "All: Kristoo ndiye chiyeedzaa, \nchiyedza mumhuri dzenyu\n";

        SpannableStringBuilder hymnLyricsStyled = new SpannableStringBuilder(hymnLyrics);
        // 0 to 29 is "167. Itai Zvose Zvaanokuudzai", so number and title alone are bold.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With space, dash and space at 29 to 31, 32 to 42 italicises "J. Makaure".
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 32, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line, 0 to 42, by 30 percent.
        hymnLyricsStyled.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each fixed range must end within the text, or setSpan throws IndexOutOfBoundsException.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 215, 227, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 618, 683, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnLyricsStyled);
        // Adds drag scrolling to the TextView for lyrics taller than it.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics now open the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);


        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Selected items arrive in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True is returned once copy or share has handled the item.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items go to the base Fragment.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only fires while registered, so an attached context and a set view are available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Fragment checks for this call and throws SuperNotCalledException if it is missing.
        super.onResume();
        // How to access a SharedPreference object
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removed again in onPause; changes made meanwhile are applied by the restore that
        // follows.
        sharedPreferences.registerOnSharedPreferenceChangeListener(ItaiZvoseZvaanokuudzaiFragment.this);

        // Restore the saved appearance settings on this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stop listening for preference changes while this page is not shown
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(ItaiZvoseZvaanokuudzaiFragment.this);
    }
}
