/*
 * Shows hymn D36 on a scrollable page: onCreateView fills the shared Dzimbo Sande layout with the
 * number and span-styled lyrics. A long press on the header or lyrics opens a floating menu whose
 * copy and share items hand the plain lyric string to Common. While resumed, the fragment listens
 * to the default shared preferences and passes each change, with its inflated view, to
 * ScreenAppearanceHelper.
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

public class MwoyoWaYesuTarisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain String without spans, so copy and share get unstyled text; the number shown in the
     * header is not part of it.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callbacks can reach it after
     * onCreateView returns.
     */
    private View view;

    public MwoyoWaYesuTarisaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D36");
        hymnLyrics = "Mwoyo WaYesu Tarisa\n\n"+
                "Mwoyo waYesu tarisa \n" +
                "Ndinomanikidzwa\n" +
                "Nokufurirwa nasatani \n" +
                "Kazhinjizhinjika\n\n"+
                "Chorus:\n\n" +
                "Mwoyo waYesu munyoro \n" +
                "Ndinokuvingewe \n" +
                "Usandirase narini \n" +
                "Undibatsirevo\n\n" +
                "Yesu ndinochema mhosva \n" +
                "Dzandinodzipara\n" +
                "Yesu ndinodzirwarira \n" +
                "Handichapamhidza\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // The title "Mwoyo WaYesu Tarisa" is 19 characters and the end index is exclusive, so 0 to
        // 19 bolds exactly the first line.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range at 1.3 times the TextView's text size, e.g. 16sp becomes 20.8sp.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic covers the chorus: 97 is the second newline after "Kazhinjizhinjika", "Chorus:"
        // starts at 98, and 178 ends just past the first newline after "Undibatsirevo"; editing
        // any earlier text shifts these offsets.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 97,178, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(spannable);

        lyrics.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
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
        // Paired with the removal in onPause, so onSharedPreferenceChanged only runs while the
        // page is resumed and requireContext there finds an attached fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
