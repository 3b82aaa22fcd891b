/*
 * Displays a single hymn, labelled "D2", in the shared Dzimbo Sande layout. onCreateView builds
 * the lyrics text, styles its title with bold and 1.3x size spans, makes the lyrics scroll, and
 * registers both TextViews for a long-press menu. That menu's copy and share items send the plain
 * hymnLyrics string to Common. Between onResume and onPause the fragment is registered on the
 * default SharedPreferences and hands each changed key, plus the root view saved in onCreateView,
 * to ScreenAppearanceHelper, which also restores the page's appearance on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
 * Acts as its own preference listener so it can register and unregister itself across resume and
 * pause.
 */
public class AmaiVanguVasandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Whole hymn including its title line; built in onCreateView and read later by the copy and
     * share menu items.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, stored so preference callbacks arriving after onCreateView can reach the
     * page's views.
     */
    private View view;

    /**
     * No-argument public constructor used by the framework when recreating the fragment.
     */
    public AmaiVanguVasandeFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager adds the returned view to
        // the hierarchy.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView hymnTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnText = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);


        // Only the short label goes in the header; the full hymn name is the opening line of the
        // lyrics.
        hymnTitle.setText("D2");

        // The text from the start up to the first blank line is the title; its length, 18, is
        // repeated in the setSpan calls below and must track any change to it.
        hymnLyrics = "Amai Vangu Vasande\n\n" +
                "Amai vangu vasande \n" +
                "Maronda omununuri \n" +
                "Nditsikirei mumwoyo" +
                "\n\n" +
                "Yesu Kristo achifira\n" +
                "Uko pachiyaniso\n" +
                "Amai kwazvo vachema\n" +
                "Mwoyo wake wakatsvira\n" +
                "Mwana wake wabaiwa\n" +
                "Pazvanza, pamakumbo" +
                "\n\n" +
                "Isu tose tinochema\n" +
                "Tichitarisa Mariya\n" +
                "Amai vachigomera" +
                "\n\n" +
                "Vakaona mwana wavo\n" +
                "Achitambudzika kwazvo\n" +
                "Achitifira isu" +
                "\n\n" +
                "Vakaona muponesi\n" +
                "Achirwadzwa namaronda\n" +
                "Pamusana pamatadzo" +
                "\n\n" +
                "O Mariya tifundise\n" +
                "Kupfidza matadzo edu\n" +
                "Akauraya Yesu" +
                "\n\n" +
                "Ngatigoverane newe\n" +
                "Kutambudzika kwaYesu\n" +
                "Kwaakatirwadzirwa" +
                "\n\n" +
                "Ngatimire paKalvari\n" +
                "Tichiona nhamo dzose\n" +
                "Dzinoisvokunetsa" +
                "\n\n" +
                "Ngatiyeuke maronda\n" +
                "Akatirwira naYesu\n" +
                "Pamusana pedu" +
                "\n\n" +
                "Hoko ndefu dzakabaya\n" +
                "Tsoka dzake namaoko\n" +
                "Mariya achiona" +
                "\n\n" +
                "Kana isu tichitadza\n" +
                "Tinobaya mununuri\n" +
                "Nomwoyo wamai vake" +
                "\n" +
                "O Mariya tibatsire\n" +
                "Isu vatadzi vaipi\n" +
                "Tirwarire matadzo" +
                "\n\n" +
                "Kana toosiya pasi\n" +
                "Tipevo kugara newe\n" +
                "Misi yose kudenga" +
                "\n";

        //Make the title bold and enlarge it by 30%
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "Amai Vangu Vasande" is 4 + 1 + 5 + 1 + 7 = 18 characters, so offsets 0 to 18 style the
        // title alone and not the line breaks after it; the exclusive flags keep edits at either
        // edge outside the span.
        spannableStringBuilder.setSpan(boldSpan, 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView shows the spanned copy; hymnLyrics itself stays a plain String.
        hymnText.setText(spannableStringBuilder);

        //Make the hymn scrollable
        hymnText.setMovementMethod(new ScrollingMovementMethod());


        // Registering both views lets a long press on the header label or the lyrics raise the
        // floating menu.
        registerForContextMenu(hymnTitle);
        registerForContextMenu(hymnText);

        return view;
    }

    /**
     * Create floating context menu
     *
     * @param menu - menu
     * @param hymn - hymn
     * @param menuInfo - menu Information
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View hymn, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, hymn, menuInfo);
        // Inflates the shared floating menu into the menu supplied by the framework, with the same
        // items whichever registered view was pressed.
        requireActivity()
                .getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Item selected in floating context menu
     *
     * @param item - item selected
     * @return - boolean
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both act on the complete hymnLyrics, title included, and return true so
        // the selection counts as handled; unmatched ids fall through to the base class.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called once per changed preference key while registered; the key and the saved root view
        // tell the helper what to update.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),
                                                                view,
                                                                sharedPreferences,
                                                                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed means changes made on another screen are missed, which is
        // why the restore call follows on every resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //Call method to restore page's shared preferences
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),
                                                                    view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences instance it was added to in
        // onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
