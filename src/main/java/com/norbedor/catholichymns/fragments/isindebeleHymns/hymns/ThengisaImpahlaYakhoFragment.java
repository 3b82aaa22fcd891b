/*
 * Builds and shows the page for one hymn. The heading is bold and scaled up, and the chorus, the
 * scripture reference and the closing name are italic. A long-press menu copies or shares the
 * plain lyrics. onCreateView stores the root view and the unstyled string in fields, which the
 * context menu handler and the preference callbacks later read. The fragment listens to the
 * default SharedPreferences only between onResume and onPause and passes every change, along with
 * the stored view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ThengisaImpahlaYakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Root of the inflated layout, needed by the appearance helper calls and null until
     * onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics used both as the source for the spans and as the text that is copied or
     * shared.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Left unattached because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,false);
        TextView hymnTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics ="260. Thengisa Impahla Yakho (521)\n\n" +
                "Chorus: Thengisa, \n" + "thengisa impahla yakho, \n" + "uphe abayanga \n"+ "ng’khona uzakuba \n"+"lenotho ezulwini.  (2x) "+
                "\n\n" +
                "1. Mfundisi ngizakwenza \n" +"ulutho bani olulungileyo, \n" +"ukuba ngibe lokuphila, \n"+ "okungapheliyo na? \n\n"+
                "2. Ungibuzelani, \n"+ "ngokulungileyo na? \n"+ "Munye kuphela, \n"+ "olungileyo. \n\n"+
                "3. Uba uthanda ukungen’ekuphileni, \n"+ "gcina imilayo. \n" + "Wothanda umakhelane wakho, \n"+ "njengalokh’uzithanda wena. \n\n"+
                "4. Insizwa yathi kuye, \n"+"konke lokhu ngikugcinile. \n"+ "Kodwa isizwile lelilizwi, \n"+ "yasuka idanile. \n\n"+
                "5. Ngoba yayilenotho, \n"+ "enengi kakhulu. \n" +"UJesu wathi kubafundi bakhe \n"+ "ngiqinisile ngithi kini: \n\n"+
                "6. Onothileyo uzakungena, \n"+"ngokulukhuni embusweni wezulu. \n"+ "Sebezwile lokho abafundi \n"+ "bamangala kakhulu. \n\n"+
                "7. Abafundi bathi pho \n"+ "kungasiliswa bani na? \n\n"+
                "(c/f Luka 18, 18-25) \n"+
                "R. Vaboe";

        // The title and chorus spans use fixed indexes into hymnLyrics; any edit to that text
        // means recounting, or setSpan may throw IndexOutOfBoundsException for an end beyond the
        // text.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder((hymnLyrics));
        // "260. Thengisa Impahla Yakho (521)" is 5+9+8+6+5 = 33 characters, the full title line.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 35 and its five lines of 19, 25, 15, 18 and 24 characters end at
        // 136, so the whole chorus, including the space after "(2x)", is italic.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 136, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The suffix equals the last two string literals joined together, so editing either one
        // without the other shifts the span; when they match, it covers the reference line and the
        // final name.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), (stringBuilder.length() - "(c/f Luka 18, 18-25) \nR. Vaboe".length()), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // The 0..33 title is drawn 1.3 times larger.
        stringBuilder.setSpan(relativeSizeSpan,0,33,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTV.setText(stringBuilder);
        // Makes the TextView scroll its content when the lyrics overflow.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());
        // long-press context menu
        registerForContextMenu(hymnTV);

        return this.view;
    }

    // floating context menu implementation
    // creating the menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The inflated items use the copy and share ids tested in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);


    }

    // responding to the actual actions of the menu
    // to cater for fragments the method must be overridden.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // true means the click was handled; ids not matched here go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {

            // The plain string is copied, leaving the spans behind.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            // Shares the same unstyled text as the copy branch.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while resumed, since the listener is registered in onResume and removed in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This listener misses preference changes made while paused, so every resume applies
        // restoreHymnPageAppearance to the stored view.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Removes the instance registered in onResume, so the fragment gets no callbacks until it
        // resumes again.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
