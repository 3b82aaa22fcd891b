/*
 * Displays a short hymn with two numbered verses in the shared hymn layout, styling its header and
 * verse heading by fixed character ranges. The fragment keeps the inflated view and the plain text
 * so that preference callbacks can restyle the page and the long-press menu can copy or share the
 * words. Appearance preferences are listened to from onResume until onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TinouchiraNomufaroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Assigned in onCreateView before the context menu is registered, so copy and share never see
     * it unset.
     */
    private String hymnLyrics;
    public TinouchiraNomufaroFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "970. Tinouchira Nomufaro – V. Zvichauya\n" +
                "\n" +
                "M: Tinouchira nomufaroo\n" +
                "\n" +
                "V: All: Mbiri kuna Mwari mbiri kuna \n" +
                "Mamboo tinouchira nomufaaroo mbiri kuna Mwari\n\n"+
                "Madetembo:\n\n" +
                "1. Pururudzirai Mambo wokumusorosoroo \n" +
                "pururudzarai Mwari nenzwi romufaro \n\n" +
                "2. Rumbidzai Mwari imi ndudzi dzose \n" +
                "dzavanhu nokuti ngoni dzake hadziperi\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "970. Tinouchira Nomufaro" is 24 characters, so bold ends at 24; the " – " separator
        // pushes the name to 27, and "V. Zvichauya" (12 characters) ends at 39.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),27,39,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        // Scaling the full 0 to 39 header makes title and name one size, 1.3 times the body text.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,39,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" sits at 150 to 159, so 149 to 161 adds the newline on each side; no chorus
        // span follows because the text has no Chorus block.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),149,161,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//verses heading
        hymnLyricsContainer.setText(spannableStringBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            // Passes the plain String, so the spans set above are not part of what is copied.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called on every resume, which is the only point where this page applies appearance while
        // the listener is off; changes made during the pause produce no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
