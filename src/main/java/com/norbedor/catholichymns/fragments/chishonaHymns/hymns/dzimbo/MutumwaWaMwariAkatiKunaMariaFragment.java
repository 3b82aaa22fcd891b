/*
 * Presents one hymn's lyrics in a scrollable text view with bold, italic and enlarged parts, plus
 * a long-press menu to copy or share the text. onCreateView inflates the common hymn layout, fills
 * hymnLyrics, builds a SpannableStringBuilder over it with spans at fixed offsets, and registers
 * the view for the context menu. The copy and share handlers send the plain hymnLyrics string to
 * Common. The fragment listens to the default shared preferences only from onResume to onPause,
 * and ScreenAppearanceHelper applies appearance settings to mView on resume and on each change.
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

public class MutumwaWaMwariAkatiKunaMariaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Root view from onCreateView, used later by the appearance helper calls.
     */
    private View mView;
    /**
     * Plain lyrics without spans, reused as the copied or shared text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsContainer=mView.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The verse and bass parts span several lines each. Span offsets below count every
        // character and newline here, so editing text anywhere before a styled part moves that
        // span.
        hymnLyrics="503. Mutumwa WaMwari Akati Kuna Maria – Sr. Rudo Mazai (LCBL)"+"\n\n"+

                "M: S/A: Mutumwa waMwari akati kuna Maria"+"\n\n"+

                "V: S/A: Kwaziwai sakunatswa, nezvipo "+"\n"+
                        "zvomwoyochena wenyu Tenzi anemi."+"\n"+
                        "Maria pakunzwa shoko iri akatya nazvo, "+"\n"+
                        "asi mutumwa waMwari akati usatya "+"\n"+
                        "hako Maria-a Tenzi anewe. "+"\n"+
                        "Uchapona mwana mukomana ugomutumidza "+"\n"+
                        "zita rokuti Jesu, iye achakudzwa zvikuru-kuru."+"\n\n"+

                "B: --- Sakunatswa, nezvipo zvomwoyochena "+"\n"+
                        "wenyu Tenzi anemi. "+"\n"+
                        "Pakunzwa shoko iri akatya nazvo, "+"\n"+
                        "mutumwa waMwari akati usatya "+"\n"+
                        "hako Maria-a Tenzi anewe. "+"\n"+
                        "Mwana mukomana ugomutumidza zita-a "+"\n"+
                        "rokuti Jesu --- achakudzwa zvikuru-kuru "+"\n\n"+

                "Madetembo:"+"\n\n"+

                "1. Tenzi Mwari achamupa chigaro chatateguru vake David. "+"\n\n"+

                "2. Nokuti iye achatonga pachigaro chemba yaJakobo narini. "+"\n\n"+

                "3. Ini ndichiri mhandara zvinhu izvi zvingaitike seiko? "+"\n\n"+

                "4. Mweya anoera achagara pauri."+"\n\n"+

                "5. Ipapo simba raMwari richava newe."+"\n";



        // As an example of the offsets, "503. Mutumwa WaMwari Akati Kuna Maria" fills 0..37 and is
        // bolded. The space, dash and space take 37..39. "Sr. Rudo Mazai (LCBL)" fills 40..61 and
        // is italicised. The size span 0..61 enlarges that whole first line by 1.3. Ends are
        // exclusive, and any end beyond the string length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder hymnLyricsPrettified=new SpannableStringBuilder(hymnLyrics);

        //Hymn Reference
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.BOLD),0,37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Writer
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),40,61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title
        hymnLyricsPrettified.setSpan(new RelativeSizeSpan(1.3F),0,61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        hymnLyricsPrettified.setSpan(new StyleSpan(Typeface.ITALIC),593,605, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsPrettified);
        // Gives the TextView its own drag scrolling, needed here because the verse block makes the
        // text long.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long-press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);
        return mView;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater=requireActivity().getMenuInflater();
        // Fills the menu with the copy and share items that onContextItemSelected matches by id.
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true. Other ids go to the superclass.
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
        // Runs only while registered, so the fragment is attached when requireContext is called.
        // The changed key lets the helper decide what to update on mView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                mView,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister call in onPause and uses the same instance.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, because changes made while paused never
        // reached the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),mView);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
