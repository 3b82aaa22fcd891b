/*
 * Presents hymn 1101 as styled, scrollable lyrics with a long-press menu to copy or share the
 * plain text. onCreateView assembles the lyric string, wraps it in spans for the heading and the
 * Madetembo label, and keeps the string and the root view in fields for later use. Context-menu
 * handlers hand the string to Common, and appearance changes go through ScreenAppearanceHelper
 * with the stored view. Listening for preference changes lasts only from onResume to onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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
 * A simple {@link Fragment} subclass.
 */
public class VavaPanoMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored root view that later appearance updates act on; it is null until onCreateView has
     * run.
     */
    private View view;

    /**
     * Must stay public with no parameters because the framework rebuilds the fragment by calling
     * it.
     */
    public VavaPanoMamboFragment() {
        // Required empty public constructor
    }

    /**
     * Plain lyrics reused by copy and share, so neither carries formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached here; the fragment manager places the returned view in the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every setSpan offset below indexes into this exact text, including each \n, so changing
        // a word or a line break shifts the ranges that follow.
        hymnLyrics = "1101. Vava Pano Mambo – D. T. Zavazava\n\nM: Vava pano Mambo\n\nV: S: Uyai --- tivatende nokuimba Areruya \n\nB: --- Tivatende nokuimba Areruya\n\nMadetembo:\n\n1. Imbirai Mambo rwiyo rutsva, \n" +
                "nokuti wakaita zvinhu zvose\n\n" +
                "2. Akazivisa kuponesa kwake, \n" +
                "akaratidza pachena kururama \n" +
                "kwake pamberi pamarudzi ose\n\n"+
                "3. Pururudzirai Mambo pasi pose, \n" +
                "imbai nziyo dzokurubidza \n\n" +
                "4. Akarangarira ngoni dzake, \n" +
                "nokutendeka kwake kunesu\n\n" +
                "5. Danidzirai muimbe nomufaro, \n" +
                "makomo ngaaimbe pamberi paMwari \n\n" +
                "6. Migumo yapasi pose, \n" +
                "yakaona ruponeso rwaMwari wedu\n";

        // Worked offsets: in "1101. Vava Pano Mambo – D. T. Zavazava" the bold range 0–21 ends
        // before the space at 21, the dash is at 22, the italic range 24–38 covers the composer up
        // to the first newline at 38, and the 1.3× size range 0–38 covers the whole heading line.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Set hymn number and title to bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 21,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set composer name to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 24, 38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the heading line to relative size (enlarge it)
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set madetembo label to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 138, 150,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the displayed text carries spans; hymnLyrics is left as a plain String.
        textView.setText(ssb);

        // Making the text container scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the floating menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Adds the copy and share items that onContextItemSelected checks by id.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true to consume the selection; unknown ids go to the superclass,
        // which returns its own result.
        if (item.getItemId() == R.id.copy_hymn) {
            copyHymnToClipboard();
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            shareHymn();
            return true;
        }

        // Falls back to the default for items not defined in this menu.
        return super.onContextItemSelected(item);
    }

    // Copying hymns to clipboard
    private void copyHymnToClipboard() {
        // The clipboard receives only the plain string, not the spans built in onCreateView.
        Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
    }

    // Sharing hymns
    private void shareHymn() {
        // Shares the same unstyled text that the copy action uses.
        Common.shareHymn(requireContext(), hymnLyrics);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, that is between onResume and onPause, with the key that
        // changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered at each resume so that updates are applied while the hymn is showing.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies appearance on return, covering any changes made while the listener was
        // removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistered here so that every registration in onResume has a matching removal.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
