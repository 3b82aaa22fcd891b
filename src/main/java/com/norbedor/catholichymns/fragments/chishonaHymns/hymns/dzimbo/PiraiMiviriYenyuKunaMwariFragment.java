/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the lyrics string and lays bold, italic and size spans over
 * fixed character ranges. It then hands the result to the TextView and keeps the plain string for
 * the menu actions. While resumed, the fragment listens to the default shared preferences and
 * passes each change, with the inflated view, to ScreenAppearanceHelper. It stops listening on
 * pause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * HF: 858:Pirai Miviri Yenyu Kuna Mwari
 */

public class PiraiMiviriYenyuKunaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept because the appearance helper works on it after
     * onCreateView returns. The fragment lifecycle runs onCreateView before onResume, so the field
     * is set by the time it is used there.
     */
    private View view;
    
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span ranges below are absolute, end-exclusive character indices into this exact
        // string, so any edit before a range moves it. Example: "858. Pirai Miviri Yenyu Kuna
        // Mwari" is 34 characters, giving the bold range 0 to 34. The space, en dash and space
        // take indices 34 to 36, so the 14-character author credit runs 37 to 51. A range ending
        // past the string's length makes setSpan throw.
        hymnLyrics = "858. Pirai Miviri Yenyu Kuna Mwari \u2013 O. T. Mutyanda\n\n" +

                "M: Pirai miviri yenyu kuna Mwari\n\n" +

                "V: S/A: Hama dzangu pirai miviri \n" +
                "yenyu kuna Mwari \u2013 ive chibairo \n" +
                "--- imi muzvipire kwaari\n\n" +

                "B: Hama dzangu pirai miviri yenyu kuna \n" +
                "Mwari \u2013 ive chibairo --- muzvipire kwaari\n\n" +

                "Madetembo:\n\n" +

                "1. Munamatiro wakadai wozvomweya \n" +
                "ndiwo unokufanirai\n\n" +

                "2. Kuvandudza patsva kwepfungwa \n" +
                "dzenyu ngakuve iko kunokupindusai\n\n" +

                "3. Regai kuzviumba --- muchizvitodzanisa \n" +
                "navanhu vapasi pano --- mugoziva \n" +
                "kuti ndezvipi zvakanaka\n\n" +

                "Chorus:\n\n" +

                "S/A: Kuti tsitsi dzaMwari dzive \n" +
                "chibairo --- chakateurirwa\n\n" +

                "B: Kuti tsitsi dzaMwari dzive \n" +
                "chibairo chipenyu chakateurirwa\n";

        //Spannable class allows formatting of individual substrings - containing style, color etc.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //make the hymn title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the hymn author italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 37, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase size of hymn title and author
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the verses heading italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 261, 273, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the chorus italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 497, 631, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(ssb);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens a context menu, whose items come from
        // onCreateContextMenu.
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the copy and share items are handled here. Both send the plain hymnLyrics string,
        // without spans, and return true to mark the selection as consumed.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause limits preference callbacks to the time
        // this fragment is in the foreground.
        avoidNightScreenAndRegisterForChanges();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopRegisterForChanges();
    }

    private void stopRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Each resume registers the listener and also restores the saved appearance. Changes made
     * while the fragment was paused raised no callback here, so this restore still brings them to
     * the view.
     */
    private void avoidNightScreenAndRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //restore the saved page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
