/*
 * Shows one hymn as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout and keeps the plain lyrics and the root view
 * in fields. It then puts a styled copy of the lyrics in the lyrics TextView. The context menu
 * callbacks pass the plain lyrics to Common, and the preference callbacks pass the root view to
 * ScreenAppearanceHelper. The preference listener is registered in onResume and removed in
 * onPause, so appearance changes arrive only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class NgiyakholwaKuMdabuliFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans. Set in onCreateView and read by the copy and share actions, so
     * it is null until the view has been created.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, handed to ScreenAppearanceHelper on each resume and on each
     * preference change.
     */
    private View view;

    public NgiyakholwaKuMdabuliFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);
        //set hymn lyrics
        TextView lyricsContainer = view.findViewById
                (R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are fixed char indices into this text, so any edit here means
        // recounting them; setSpan throws IndexOutOfBoundsException if an end passes the text
        // length.
        hymnLyrics = "271. Ngiyakholwa KuMdabuli (71)\n\n" +
                "1. Ngiyakholwa kuMdabuli, \n" +
                "olamandla onke, onke, \n" +
                "othandayo bonk’abantu, \n" +
                "bajabule laphakade. \n\n" +
                "Chorus: Baba wethu ophezulu, \n" +
                "usilondoloze kuhle, \n" +
                "singabongeniswa thina, \n" +
                "ekulingweni kwesono. \n\n" +
                "2. Ngiyakholwa lakuJesu, \n" +
                "iNdodana yakh’eyodwa, \n" +
                "owazalwa nguMariya, \n" +
                "wasifela thina sonke. \n\n" +
                "3. Ngiyakholwa lakuMoya, \n" +
                "eBandleni labangcwele, \n" +
                "ukuxolelwa kwezono, \n" +
                "ukuvuka kwemizimba.";

        // The title line "271. Ngiyakholwa KuMdabuli (71)" is 31 chars, so 0 to 31 covers it
        // exactly. The four verse-1 lines and the blank line after them end at index 129, where
        // "Chorus:" starts. The chorus lines with their trailing blank line end at 227.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                hymnLyrics);
        //set bold for the hymn number and title
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //set italic for the chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 129,
                227, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increase size relative to the original span
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView gets the styled builder, while hymnLyrics stays plain for copy and share.
        lyricsContainer.setText(stringBuilder);
        //make the textview scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register the textview for floating context Menu
        registerForContextMenu(lyricsContainer);
        return view;
    }

    /**
     * Inflates the shared copy/share menu through the activity's MenuInflater each time the
     * registered TextView is long-pressed.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Matches only the copy and share item ids and returns true to mark the event consumed; any
     * other item falls through to the Fragment default. Passes the plain lyrics, so copied or
     * shared text carries no styling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
     * Called only while registered, between onResume and onPause, so requireContext() and view are
     * available here; the helper receives the key that changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume after the listener is registered, and depends on view having been
        // set in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs each registration in onResume with one removal, so no preference callbacks reach a
        // paused fragment.
        super.onPause();
        //unregister the called back so that it won't be notified every time a key is changed
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
