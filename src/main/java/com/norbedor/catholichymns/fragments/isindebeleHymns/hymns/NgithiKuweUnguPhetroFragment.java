/*
 * Shows hymn 408 as a scrollable, styled TextView in the shared hymn layout, with a long-press
 * menu to copy or share the text. onCreateView saves the root view and the raw lyrics, then
 * applies bold, italic and size spans at fixed offsets before displaying them. Menu selections
 * pass the raw string to Common. From onResume to onPause the fragment listens to the default
 * SharedPreferences: it restores the appearance when it resumes and forwards each later change to
 * ScreenAppearanceHelper with the saved root view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class NgithiKuweUnguPhetroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics for the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Set in onCreateView and used afterwards as the target for every appearance change.
     */
    private View view;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*
         * Reference the TextView lyrics container
         */
        //todo: create a universal fragment
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Here verse 1 comes before the chorus, so the chorus offsets depend on the exact length
        // of both the title and verse 1.
        hymnLyrics = "408. Ngithi Kuwe UnguPhetro (189)\n\n" +
                "1. Ngithi kuwe: unguPhetro, \n" +
                "phezu kwakho ngizakwakhi \n" +
                "Bandla lami. \n\n" +
                "Chorus: Nangu, \n" +
                "jabulani lithokoze makholwa, \n" +
                "nangu, nanguke umpristi wethu! \n" +
                "Nangu, esimphiwe nguNkulunkulu, \n" +
                "nangu, ozanikelel’izono zethu! \n\n" +
                "2. Ngizakunika izivulo, \n" +
                "ezombuso wasezulwini. \n\n" +
                "3. Ozakubopha emhlabeni, \n" +
                "kuzakubotshwa lasezulwini. \n\n" +
                "4. Ozakukhulula emhlabeni, \n" +
                "kuzakukhululwa lasezulwini. \n\n" +
                "5. Asimbonge uJesu, \n" +
                "ngoba nguye umPristi omkhulu. \n\n" +
                "(c/f Mat 16, 18) \n" +
                "A. Tshabalala";

        SpannableStringBuilder boldSpannableVerseNo = new SpannableStringBuilder(hymnLyrics);
        // "408. Ngithi Kuwe UnguPhetro (189)" is 33 characters, exactly the range 0 to 33.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 1 takes 70 characters from 35, so "Chorus:" starts at 105. The span starts one
        // character earlier, on a newline, and ends at 248, one past the newline that follows
        // "zethu! ". Only the chorus words show as italic.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), 104, 248, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The reference line "(c/f Mat 16, 18) " and its newline make 18 characters and "A.
        // Tshabalala" 13. The 32nd character from the end is the newline before the reference, so
        // both closing lines are italic.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), boldSpannableVerseNo.length() - 32, boldSpannableVerseNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 33 range as the bold span, drawn 1.3 times larger.
        boldSpannableVerseNo.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(boldSpannableVerseNo);

        /*
         * Enable scrolling of the lyrics container.
         */
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        /*
         * Register the context menu for the lyrics container.
         */
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items that onContextItemSelected looks for.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handled items return true to stop further dispatch; others return whatever the superclass
     * decides.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //When 'Copy' is clicked copy the hymn to clipboard.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Forwards the preferences object and the key without checking them; the helper decides what
     * to change on the root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * Listening only between resume and pause keeps the callback from touching the view or context
     * while the fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        /*
         * Register the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        /*
         * Restore last hymn appearance.
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener added in onResume; it must be the same instance on the same default
     * preferences for the removal to match.
     */
    @Override
    public void onPause() {
        super.onPause();
        /*
         * Unregister the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
