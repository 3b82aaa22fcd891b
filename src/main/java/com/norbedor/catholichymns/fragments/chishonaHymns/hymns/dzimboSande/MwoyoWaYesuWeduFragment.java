/*
 * Shows hymn D38, whose verses have no chorus, on the Dzimbo Sande page layout. onCreateView
 * builds the header and lyrics, styling only the title, and registers both for the floating menu
 * used to copy or share the plain lyric string. The view reference stored there is what the
 * preference listener and onResume later pass to ScreenAppearanceHelper, so those calls rely on
 * onCreateView having run first.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwoyoWaYesuWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    /**
     * Null until onCreateView runs; onResume and onSharedPreferenceChanged hand it to
     * ScreenAppearanceHelper.
     */
    private View view;

    public MwoyoWaYesuWeduFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);


        // Only the header carries the hymn number; hymnLyrics starts at the title, so copied or
        // shared text omits "D38".
        header.setText("D38");
        hymnLyrics = "Mwoyo WaYesu Wedu\n\n" +
                "Mwoyo waYesu wedu akudzwe pasi pose\n" +
                "Mwoyo wakanaka kwazvo imba youMwari\n" +
                "Vangere navasande vose vapfugamire \n" +
                "Mwoyo waYesu Kristo\n\n" +
                "Mwoyo womwana Yesu unotsva nokutida\n" +
                "Tichiona mudenga, \n" +
                "Mwari Mambo mukuru\n" +
                "Wazviita muduku toziva mwoyo wako \n" +
                "Mwoyo waYesu Kristo\n\n" +
                "Mwoyo wakafira pachipiyaniso\n" +
                "Ndokwatinoona mwoyo womununuri\n" +
                "Wakatibairwa mwoyo wokuda kwazvo \n" +
                "Mwoyo waYesu Kristo\n\n" +
                "Tichifugama pano pasi paaltare \n" +
                "Tinoti Mwari wedu unotida kwazvo\n" +
                "Kuti ugare nesu upinde mwoyo yedu \n" +
                "Mwoyo waYesu Kristo\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // "Mwoyo WaYesu Wedu" is 5 + 1 + 6 + 1 + 4 = 17 characters, so 0 to 17 with an exclusive
        // end is the title alone.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // No italic span follows because this hymn has no chorus block.
        spannable.setSpan(new RelativeSizeSpan(1.3f),0,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(spannable);

        // Lets the lyrics scroll inside the TextView when they outgrow its height.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated anew each time the menu opens, into the menu the framework passes in for the
        // pressed view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            //copy hymn to clip board
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);

            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            //share context menu
            Common.shareHymn(requireContext(),hymnLyrics);

            // True tells the framework the share item was handled here.
            return true;
        }
        else return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so preference changes are handled only while
        // the page is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
