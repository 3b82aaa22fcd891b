/*
 * Renders one hymn's lyrics with span formatting in a scrollable TextView, and lets a long-press
 * copy or share the unformatted text. onCreateView must run first, because it fills the two fields
 * that the other callbacks read. Appearance follows the default SharedPreferences: onResume
 * registers this fragment as the listener and restores the saved look, each change is forwarded to
 * ScreenAppearanceHelper, and onPause unregisters it.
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

//Ipai Mwari Imi Mhuri Dzavanhu
public class IpaiMwariImiMhuriDzavanhuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * The empty public constructor lets the framework rebuild this fragment on its own after
     * configuration changes or process restarts.
     */
    public IpaiMwariImiMhuriDzavanhuFragment(){
        //required empty public constructor
    }

    /**
     * Set only in onCreateView and passed unchanged to the copy and share helpers.
     */
    private String hymnLyrics;
    private View view;

    /**
     * The bold range 0 to 34 follows from "160. " (5 characters) plus the five-word title, 4 + 1 +
     * 5 + 1 + 3 + 1 + 5 + 1 + 8 = 29. The dash and its two spaces fill 34 to 36, so the
     * 10-character credit runs from 37 to 47, and the size span ends there as well. The remaining
     * spans cover the verse heading at 269 to 281 and the chorus at 465 to 628. All ends are
     * exclusive and must stay within the string's length, so the numbers must be recounted
     * whenever the lyrics change.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //current hymn title, lyrics, verses and chorus
        hymnLyrics = "160. Ipai Mwari Imi Mhuri Dzavanhu \u2013 L. Vorandi\n\nM: Ipai Mwari imi mhuri dzavanhu\n\nV: S/A: Ipai Mwari rukudzo nesimba-a, \nipai Mwari mupiro-o, dudzirai mbiri \nyaMwari imi mhuri dzavanhu\n\nB: --- Rukudzo nesimba-a, ipai \nMwari-i mupiro-o, dudzirai-i, \nimi mhuri dzavanhu\n\nMadetembo:\n\n1. Paridzai mabasa anoshamisa \naMwari pakati pendudzi dzose\n\n2. Nokuti Mwari wakanaka anoponesa, \nngoni dzake dziri pamarudzi namarudzi\n\n3. Tiri vanhu vaMwari namakwai anofudzwa naye\n\nChorus:\n\nS/A: Uyai nezvipo, uyai nezvipo \nzvomupiro-o, imi vanhu mupinde \nmuruvanze rwake\n\nB: Uyai nezvipo --- zvipo zvomupiro \nuyai-i --- mupinde muruvanze rwake\n";
        //styles applied to views
        //using SpannableStringBuilder for customizing text
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //making hymn number and name bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize hymn composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 47,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //making font size a bit larger for hymn title
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize verse header
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 269, 281,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 465, 628,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //applying styles to view
        hymnContainer.setText(spannableStringBuilder);
        //enabling view scrolling
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        //enable context menu
        registerForContextMenu(hymnContainer);
        // The stored root is returned so that the appearance helpers and the displayed hierarchy
        // refer to the same views.
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // The superclass call runs before the inflate, and the menu items are then added to the
        // menu passed in.
        super.onCreateContextMenu(menu, v, menuInfo);
        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    /**
     * Only the copy and share ids are handled here; anything else goes to the superclass, which
     * returns false and so leaves the selection unconsumed.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.copy_hymn){
            //copy hymn lyrics to clipboard
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(itemId == R.id.share_hymn){
            //share hymn lyrics
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //applying user changes for theme or text size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    /**
     * Reapplying the stored look here also covers settings edited on another screen while this
     * page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register preference listener for user changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restore the applied theme or text size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //unregister preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
