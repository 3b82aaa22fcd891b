/*
 * Shows hymn 695. onCreateView inflates the shared hymn layout, sets a fixed lyric text in its
 * TextView and applies bold, italic and size spans at fixed character offsets. It then registers
 * the TextView for a long-press menu whose copy and share items pass the unstyled string to
 * Common. While resumed, the fragment forwards default SharedPreferences changes and the stored
 * root view to ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdichaimbiraTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unformatted lyrics given to copy and share.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. The preference callbacks need it, and it is set in
     * onCreateView.
     */
    private View view;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets for the spans below are counted in this literal, with each newline as one
        // character.
        hymnLyrics = "695. Ndichaimbira Tenzi – Fr. A. Maringe\n" +
                "\n" +
                "M: S: Ndichaimbira Tenzi nokuti \n" +
                "akabudirira zvikuru\n" +
                "\n" +
                "V: All: Tenzi ndiye simba rangu, \n" +
                "ndiye Mwari wangu ndichamurumbidza \n" +
                "ndiye wandichakudza\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Rudyi rwenyu imi Tenzi \n" +
                "rwakarumbidzwa nesimba rarwo \n" +
                "\n" +
                "2. Tenzi ndiyaniko akaita semi \n" +
                "pamukurumbira woutsvene \n" +
                "\n" +
                "3. Inga munotyisa kwazvo pamabasa \n" +
                "enyu anorumbidzwa \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Makafambisa vanhu vamakadzikinura \n" +
                "makavaperekedza kuugaro hwenyu huya\n" +
                "\n" +
                "B: Makafambisa vanhu ava – nenyasha dzenyu \n" +
                "--- nesimba renyu kuugaro hwenyu hunoera\n" +
                "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold stops at 23: "695. " is 5 characters and the two title words 18 more.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 23 to 25 hold space, dash and space, so italics run from 26 over the 14
        // characters of the composer line to 40, the first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title line, 0 to 40, to 1.3 times the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range and the next are bound to the exact characters of the lyrics above, so they
        // must be recounted if the text changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 186, 198, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 368, 540, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Lets the lyrics scroll within the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the context menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Known ids return true to consume the selection. Others go to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the listener is registered, so the fragment is attached and view has
        // been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings that may have changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so updates stop when the page leaves the front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
