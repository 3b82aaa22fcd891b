/*
 * Shows one hymn's lyrics as styled, scrollable text that can be copied or shared from a
 * long-press menu. onCreateView inflates the shared hymn layout, builds the plain lyrics, lays
 * style spans over fixed character ranges and registers the text view for a context menu. The
 * plain string in hymnLyrics feeds both the display and the copy and share actions. Between
 * onResume and onPause the fragment listens to the default shared preferences, so appearance
 * changes reach mView at once, and each resume first reapplies the saved appearance.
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

public class MutireverereMariaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout. It is set in onCreateView and later handed to
     * ScreenAppearanceHelper, so those calls depend on onCreateView having run first.
     */
    private View mView;
    /**
     * Unstyled lyrics. The spans live only on the builder made from this string, so copy and share
     * get plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsContainer=mView.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact string, so editing any text
        // before a styled part shifts what that span covers.
        hymnLyrics=
                "500. Mutireverere Maria – Sr. Teresa M. Kandawiri (SJI)"+"\n\n"+

                "M: S/A: Mutiverere Maria, amai vedu"+"\n\n"+

                "V: S/A: Maria amai vedu-u, mutireverere Maria"+"\n"+
                        "Amai vedu, mutireverere Maria, amai vedu "+"\n\n"+

                "B: Amai vedu-u, Maria amai vedu,"+"\n"+
                        "Mutirevererewo, amai vedu"+"\n\n"+

                "Madetembo:"+"\n\n"+

                "1. Chitererai vana venyu, Maria amai vedu"+"\n\n"+

                "2. Mwoyo unobhururuka, kunemi uchienda, Maria amai vedu "+"\n\n"+

                "3. Kumusoro kwenyenyedzi, dziri kure kure-e Maria amai vedu "+"\n\n"+

                "4. Mutibatsire taneta, hatina-a simba hedu, Maria amai vedu "+"\n\n"+

                "5. Imi munotisimbisa, tingasvike denga, Maria amai vedu "+"\n\n"+

                "6. Tingamude Yesu Kristo, tifunde zvenduramo, Maria amai vedu"+"\n\n"+

                "Chorus:"+"\n\n"+

                "S/A: Mutireverere Maria, amai vedu "+"\n\n"+

                "B: Mutirevererewo amai vedu"+"\n";


        // The offsets are fixed positions. The first line "500. Mutireverere Maria – Sr. Teresa M.
        // Kandawiri (SJI)" is 55 characters long, so 0..23 ends just after "Maria", 26 skips the
        // space, dash and space, and 55 ends the line before its newlines. The size span overlaps
        // both, so the whole line is 1.3 times larger and keeps its bold and italic. Ends are
        // exclusive, and an end past the string length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder hymnLyricsPrettified=new SpannableStringBuilder(hymnLyrics);
        //Hymn Reference
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.BOLD),0,23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Writer
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),26,55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title
        hymnLyricsPrettified.setSpan(new RelativeSizeSpan(1.3F),0,55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),242,254, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),600,674, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsPrettified);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);
        return mView;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater=requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Items with other ids fall through to the
        // superclass.
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, so the fragment is attached
        // and requireContext does not throw. The key tells the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                mView,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here and unregistering in onPause with the same instance limits callbacks to
        // the time the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused are not delivered, so the stored appearance is applied again
        // on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),mView);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
