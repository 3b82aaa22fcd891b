/*
 * Renders a long hymn with several chorus, verse and Detembo sections as a scrollable,
 * long-press-enabled TextView. onCreateView inflates the common hymn layout, assembles the lyrics,
 * and uses a SpannableStringBuilder to make the title bold, the credit italic, the title line
 * larger, and several later stretches italic. It keeps the root view and raw lyrics in fields. The
 * context menu sends the raw lyrics to Common's copy or share helper. ScreenAppearanceHelper
 * restyles the stored view when a default preference changes during the resumed period, and
 * restores the saved appearance on every onResume.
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

public class UyoHakeAkatsungaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Layout root from onCreateView. The appearance callbacks depend on it, so they must not run
     * before the view exists.
     */
    private View view;
    /**
     * Raw hymn text shared between onCreateView and the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * The framework instantiates fragments reflectively through this constructor when restoring
     * state.
     */
    public UyoHakeAkatsungaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The seven spans below are tied to character positions in this text. Adding, removing or
        // retyping even one character before a span moves its start and end, and spans past the
        // end make setSpan throw IndexOutOfBoundsException.
        hymnLyrics =
                        "1036. Uyo Hake Akatsunga – T. Sample\n\n" +
                        "M: S/A: Uyo hake akatsunga achadzikwa \nndaza youkundi mumusoro make\n\n" +
                        "V: S/A: Uyo hake akatsunga achadzikwa \nndaza youkundi mumusoro make inova ndiyo \nchipo choupenyu chakapikirwa \navo vanorudo naMambo\n" +
                        "B: --- Uyo hake akatsungarara achadzikwa \nndaza youkundi mumusoro make --- \nndiyo chipo choupenyu chakapikirwa \navo vanorudo naMambo\n\n" +
                        "Chorus: \n\n" +
                        "S/A: Naizvozvo fananai nenyoka mukuchenjera \nmuite senjiva mukasanyengedza muchenjere \nnokuti vanhu vachakuturiraiwo \nmumaoko amakurukota amatare avo\n\n" +
                        "B: --- Fananai nenyoka mukuchenjera \n--- senjiva mukasanyengedza --- \nnokuti vanhu vachakuturiraiwo \nmumaoko amakurukota amatare avo\n\n" +
                        "Chorus: \n\n" +
                        "S/A: Nokuti nenguva yakare iyoyo \nmuchapiwa zvamuchataura naMweya \nhamusiri imi munotaura asi Mweya, \nMweya waBaba venyu ndiwo \nunotaura nomamuri\n\n" +
                        "B: --- Nenguva yakare iyoyo \nmuchapiwa zvamuchataura naMweya \nhamusiri imi munotaura asi Mweya, \nMweya waBaba venyu ndiwo \nuyo mweya unotaura nomamuri\n\n" +
                        "Madetembo:\n\n" +
                        "1. Onaika ndinokutumai sehwai \ndzinotumwa mukati memhumi \n\n" +
                        "2. Vachakupuraiwo mumasinagoge avo, \nuye muchakwidzwa pana vabati venyika \n\n" +
                        "3. Napana madzimambo pamusana panguu \nkuti mugova zvapupu zvangu kwaari \nnokuna vahedheni\n\n" +
                        "4. Nokuti hakuna chakafukidzwa \nchisingazofudugurwa, kana chakavandika \nchisingazozivikanwa\n\n" +
                        "Detembo:\n\n" +
                        "1. Nezvandinokuudzai murima zvitaurei pachena, \nnezvamunotaurirwa nakazevezeve zvishevedzerei \nmumire pamatanga edzimba\n\n" +
                        "Chorus:\n\n" +
                        "S/A: Nokuti nenguva yakare iyoyo muchapihwa \nzvamuchataura naMweya-a, hamusiri imi munotaura, \nasi Mweya, Mweya waBaba venyu, ndiwo unotaura nomamuri\n\n" +
                        "B: --- Nokuti nenguva yakare iyoyo muchapihwa \nzvamuchataura naMweya-a, hamusiri imi munotaura, \nasi Mweya, Mweya waBaba venyu, ndiwo unotaura nomamuri\n\n" +
                        "Detembo:\n\n" +
                        "1. Regai kutya vanouraya muviri asi vasingagoni \nkuuraya mweya, ityaiwo uyo zvikuru anogona \nkuparadza muviri nomweya zvose mugehena\n\n" +
                        "Chorus:\n\n" +
                        "S/A: Nokuti munhu ari wose wose \nanosimbira kwandiri pamberi pavanhu\nneniwo ndichasimbirawo kwaari pamberi \npaBaba vangu kudenga asi uyowo \nanondiramba pamberi pavanhu neniwo \nndichamurambawo pamberi paBaba \nvangu vari kudenga\n\n" +
                        "B: --- Munhu ari wose wose anosimbira \nkwandiri pamberi pavanhu neniwo \nndichasimbira kwaari pamberi paBaba \nvangu kudenga uyowo anondiramba pamberi \npavanhu neniwo ndichamurambawo pamberi\npaBaba vangu vari kudenga\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 24 is "1036. " (6) plus "Uyo Hake Akatsunga" (18).
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With space, dash and space at 24 to 26, the nine characters from 27 to 36 after the dash
        // are italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first line, 0 to 36, grows by a factor of 1.3.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 372 is the newline before the first "Chorus: " heading. The span runs through both
        // following chorus blocks and the Madetembo heading, ending at 988 after that heading's
        // first newline, so the four numbered verses after it stay upright.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 372, 988, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The remaining three ranges are fixed offsets further into the text. Edits above them
        // must be followed by recounting each pair.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 1307, 1316, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 1437, 1760, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 1895, 2348, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);

        // Makes the long text scrollable within the TextView.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // The lyrics view alone receives the long-press menu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            @NonNull ContextMenu menu,
            @NonNull View v,
            @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the hosting activity's inflater, so requireActivity throws if the fragment is
        // detached when the menu is created.
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The resource's item ids are the ones tested in onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // A matching id is handled here and returns true so the selection stops being dispatched.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids not recognised here go to the base class, which reports them as not handled.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key arrives here while the fragment is resumed. The stored view and key
        // let the helper restyle the page to match.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences appearanceSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener goes on at each resume and comes off at each pause, so it is never
        // registered twice.
        appearanceSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the screens appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences appearanceSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // After this, preference changes are not delivered. onResume reapplies the current
        // appearance on return.
        appearanceSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
