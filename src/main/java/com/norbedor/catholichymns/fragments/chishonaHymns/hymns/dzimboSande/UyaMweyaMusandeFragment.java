/*
 * Shows one fixed hymn, labelled D69, in the shared hymn-page layout. Only its title line is
 * styled, bold and enlarged, and the lyrics scroll inside their TextView. A long press on the
 * number or the lyrics opens a menu whose copy and share items send the plain text through Common.
 * While the fragment is resumed it listens to the default SharedPreferences and hands each change
 * and the inflated view to ScreenAppearanceHelper. The view and hymnLyrics fields are filled in
 * onCreateView and read by the later callbacks.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class UyaMweyaMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept for the preference callbacks; null before onCreateView.
     */
    private View view;
    /**
     * The unstyled lyrics, used both to build the display and as the text copied or shared.
     */
    private String hymnLyrics;

    /**
     * Must stay public and without arguments because the framework rebuilds fragments through it.
     */
    public UyaMweyaMusandeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout,container,false);

        TextView hymnNumber = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        hymnNumber.setText("D69");
        // The title is the first line; the span ends below are counted from index 0 of this
        // string.
        hymnLyrics = "Uya Mweya Musande\n" +
                "\n" +
                "Uya Mweya musande \n" +
                "Buritsa kudenga\n" +
                "Miseve yomwenje wako\n" +
                "\n" +
                "Uya Baba wavarombe\n" +
                "Uya nyakupa wezvipo\n" +
                "Uya muvheneki womwoyo \n" +
                "Munyaradzi wakanakisa \n" +
                "Shamwari wadiwa mumweya \n" +
                "Mubatidzi wakanaka\n" +
                "\n" +
                "Taneta wotizorodza \n" +
                "Tadziya wotitonhodza \n" +
                "Tachema wotinyaradza\n" +
                "\n" +
                "Chiedza chisande kwazvo \n" +
                "Zadzisa mwoyo nemweya \n" +
                "Yavatendi vako vadiwa\n" +
                "\n" +
                "Usati wavhenekera \n" +
                "Hamuna chinhu mumunhu \n" +
                "Hapana chisina kusviba\n" +
                "\n" +
                "Chenesesa zvine tsvina \n" +
                "Nokudiridza zvakaoma \n" +
                "Ponesa pose pane ronda\n" +
                "\n" +
                "Kotamisa zvikukutu \n" +
                "Udziise chine chando \n" +
                "Ruramisa chakatsauka\n" +
                "\n" +
                "Upe vatendere vako \n" +
                "Vanotarisira kunewe \n" +
                "Zvinomwe zvokuvasandisa\n" +
                "\n" +
                "Takarurama tituse \n" +
                "Tafa tipinze kudenga \n" +
                "Tipe kufarako narini\n";

        SpannableStringBuilder mainSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //adds bold text first title of the hymn
        StyleSpan boldStyleTitle = new StyleSpan(Typeface.BOLD);
        // 17 is the length of "Uya Mweya Musande", so bold covers indices 0 to 16 and the newline
        // at 17 is left out; EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges out of the span.
        mainSpannableStringBuilder.setSpan(boldStyleTitle,
                0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same range is drawn 1.3 times the TextView's base size, so it follows any change to
        // that base.
        mainSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(mainSpannableStringBuilder);
        // Gives the long lyrics scrolling inside the TextView itself.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Both the number and the lyrics lead to the menu built in onCreateContextMenu.
        registerForContextMenu(hymnNumber);
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The same copy and share menu is used whichever registered view was pressed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both actions get the plain string, so the title styling is not included.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True ends handling of this item.
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unrecognised ids go to the Fragment default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key is forwarded unfiltered with the saved root view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key
        );
    }

    @Override
    public void onResume() {
        // The restore that follows registration catches up on settings changed while the fragment
        // was paused.
        super.onResume();

        //listen for preference changes while this page is shown and update the layout when they change
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so callbacks only come while the fragment is resumed
        // and requireContext can find its context.
        preferences.registerOnSharedPreferenceChangeListener(this);

        //apply the saved appearance preferences
        ScreenAppearanceHelper
                .restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //remove the listener again, when not on page we dont need it
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }
}
