/*
 * Shows hymn D40, three verses and no chorus, on the shared Dzimbo Sande page. onCreateView fills
 * the header with the number and the lyrics view with a span-styled copy of hymnLyrics, then
 * registers both for a floating context menu. Copy and share send the plain string to Common,
 * while ScreenAppearanceHelper gets the stored view on each resume and on every preference change
 * made while the page is resumed.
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

public class NdichiriKudaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Text shared by the display and the copy and share actions; the spans live only in the
     * Spannable built from it.
     */
    private String hymnLyrics;
    private View view;

    public NdichiriKudaYesuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D40");
        hymnLyrics = "Ndichiri Kuda Yesu\n\n"+
                    "Ndichiri kuda Yesu wangu \n" +
                    "Simba nechishongo changu \n" +
                    "Ndichiri kuda iwe Mambo \n" +
                    "Nezvose zvangu zviripo \n" +
                    "Ngandikude misi yose \n" +
                    "Kusati kufa kusvike\n\n"+
                    "Ndatsauka misi mizhinji \n" +
                    "Ndafamba ndiri murima \n" +
                    "Nezvo mwoyo wakatambura \n" +
                    "Zvandakatadza kazhinji \n" +
                    "Ndakada rima chokwadi \n" +
                    "Ndazvidza mwenje wepasi\n\n"+
                    "Zvaitwa newe Yesu wangu \n" +
                    "Kuti ndiri wako zvino \n" +
                    "Mufudzi womwoyo munyoro \n" +
                    "Wakambononga hwai yako \n" +
                    "Wakaisa kudanga\n" +
                    "Kwauchiri kuchengeta\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Title "Ndichiri Kuda Yesu" is 8 + 1 + 4 + 1 + 4 = 18 characters; the exclusive end 18
        // stops before the blank line.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 18 characters by 1.3, so text sized 20sp shows the title at 26sp.
        spannable.setSpan(new RelativeSizeSpan(1.3f),0,18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(spannable);

        lyrics.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The superclass call runs first, then the shared floating_context_menu items are added to
        // the menu being built.
        super.onCreateContextMenu(menu, v,menuInfo);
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
        // Listener registration starts here and ends in onPause, bounding preference callbacks to
        // the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Edits made while paused were not delivered, so the helper's restore step runs again with
        // the stored view on each resume.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this removal a paused or destroyed fragment would still receive changes and call
        // requireContext, which throws once it is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
