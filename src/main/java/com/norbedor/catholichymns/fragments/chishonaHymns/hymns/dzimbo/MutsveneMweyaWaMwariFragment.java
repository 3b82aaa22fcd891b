/*
 * Displays one hymn's lyrics as scrollable styled text, with a long-press menu to copy or share
 * them. onCreateView inflates the hymn layout, builds the plain lyrics in hymnLyrics, wraps them
 * in a SpannableStringBuilder with styles at hard-coded character ranges, and registers the
 * TextView for a context menu. The copy and share actions reuse hymnLyrics, so they carry no
 * styling. Preference listening covers only the resumed period: onResume registers and reapplies
 * the saved appearance, and onPause unregisters.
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

public class MutsveneMweyaWaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in onCreateView and read in onResume and onSharedPreferenceChanged, which run later
     * in the fragment lifecycle.
     */
    private View mView;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsContainer=mView.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans are placed by index into this string. Inserting or removing characters before a
        // styled part moves the style onto other text.
        hymnLyrics=
                "501. Mutsvene Mweya WaMwari – R. T. Mutasaworu"+"\n\n"+

                "M: Mutsvene mweya waMwari "+"\n\n"+

                "V: S: Mweya waMwari munovandudza-a "+"\n"+
                "Mweya waMwari munovandudza "+"\n"+
                "Mumwoyo yedu muchavandudza zvose"+"\n\n"+

                "A/B: Mweya waMwarii munovandudza "+"\n"+
                        "Munovandudza zvose mumwoyo yedu "+"\n"+
                        "Muchavandudza zvose"+"\n\n"+

                "Madetembo:"+"\n\n"+

                "1. Mwari simukai muparadze vavengi venyu, "+"\n"+
                        "vanokuvengai ngavatize pamberi penyu"+"\n\n"+

                "2. Vakarurama ngavafare, vagofara kwazvo pamberi penyu"+"\n\n"+

                "3. Imbirai Mwari ndiye simba redu, "+"\n"+
                        "pururudzirai Mambo wedu"+"\n\n"+

                "4. Akatigutsa nezviyo zvakanaka, "+"\n"+
                        "nouchi hunobva padombo"+"\n\n"+

                "5. Mweya waMwari muchavandudza chiso chenyika, "+"\n"+
                        "mugotungidza moto worudo mukati medu"+"\n\n"+

                "Chorus:"+"\n\n"+

                "All:  Mweya mutsvene watakapiwa muchavandudza zvoose"+"\n";


        // For example, "501. Mutsvene Mweya WaMwari" runs from 0 to 27, and the space, dash and
        // space take 27 to 29. "R. T. Mutasaworu" runs from 30 to 46, the end of the first line.
        // The 1.3 size span over 0..46 therefore enlarges both styled parts. Ranges are
        // end-exclusive, and an end beyond the string length makes setSpan throw.
        SpannableStringBuilder hymnLyricsPrettified=new SpannableStringBuilder(hymnLyrics);
        //Hymn Reference
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.BOLD),0,27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Writer
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),30,46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title
        hymnLyricsPrettified.setSpan(new RelativeSizeSpan(1.3F),0,46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),261,273, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),615,677, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsPrettified);
        // Makes the TextView scroll its own text by dragging when the lyrics are taller than the
        // view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Connects a long-press on the lyrics to onCreateContextMenu and onContextItemSelected
        // below.
        registerForContextMenu(hymnLyricsContainer);
        return mView;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share items into the menu the system passes in, after the
        // superclass has had its turn.
        MenuInflater inflater=requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        // Each handled id returns true to end dispatch. Unknown ids fall through to the
        // superclass.
        if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only runs while the listener is registered, so the fragment is attached when
        // requireContext is called. The key tells the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                mView,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings to mView, which covers any change made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),mView);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must pass the same listener instance registered in onResume so that the registration
        // ends when the fragment pauses.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
