/*
 * Displays one hymn as span-formatted text in a scrollable TextView. onCreateView builds the
 * styling from fixed offsets into a hard-coded lyrics string and keeps the string and root view in
 * fields. The long-press menu copies or shares that string through Common. Theme and text-size
 * settings are reapplied on every onResume and tracked live between onResume and onPause through a
 * SharedPreferences listener.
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

//Ipai Rutendo
public class IpaiRutendoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Must stay public and argument-free so the framework can construct the fragment when
     * restoring it.
     */
    public IpaiRutendoFragment(){
        //required empty public constructor
    }

    /**
     * Null until onCreateView assigns it; the context menu that reads it is registered in that
     * same call, so it is set before it can be used.
     */
    private String hymnLyrics;
    private View view;

    /**
     * Worked offsets for this text: "161. Ipai Rutendo" is 5 + 4 + 1 + 7 = 17 characters for the
     * bold span, and the 11-character credit starts after the three-character separator, giving 20
     * to 31. The verse span at 121 to 133 takes in the two line breaks at 121 and 122, after the
     * 30-character line that ends at 120, and then the 10-character heading at 123 to 132. The
     * chorus span ends at 632, which must not exceed hymnLyrics.length(), or setSpan throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //current hymn title, lyrics, verses and chorus
        hymnLyrics = "161. Ipai Rutendo \u2013 D. Chivhura\n\nM: Ipai rutendo\n\nV: All: Kuna Mambo wakanaka \n\nM: Mambo \n\nV: All: Tsitsi dzake hadziperi\n\nMadetembo:\n\n1. Ndiye woga anoita manenji makuru \n--- Ndiye wakasika denga noungwaru \n\n2. Ndiye wakasika nyika nemvura --- \nNdiye wakakunda, masimba asatani \n\n3. Wakasunungura vanhu vake kuzvivi \n--- Wakaita izvi nesimba rake oga \n\n4. Ndiye wakatipa mvura yebhapatisimo \n--- Munova ndimo munoponeswa vatenderi \n\n5. Munova ndimo munonyudzwa huipi --- \nWakatibatsira vanhu vake munhamo \n\n6. Wakatirwira kuvavengi vavo --- \nNdokuvapa nyika yavakapikira \n\nChorus:\n\nAll: Mambo moyochena --- \ntsitsi dzake hadzi-peri\n";
        //styles applied to views
        //using SpannableStringBuilder for customizing text
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //making hymn number and name bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize hymn composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 20, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //making font size a bit larger for hymn title
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize verse header
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 121, 133,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 571, 632,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //applying styles to view
        hymnContainer.setText(spannableStringBuilder);
        //enabling view scrolling
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        //enable context menu
        registerForContextMenu(hymnContainer);
        // Hands back the same root kept in the field, so the preference callbacks restyle the
        // visible page.
        return view;
    }

    /**
     * Runs on a long-press of the registered TextView and fills the supplied menu from the shared
     * floating menu resource.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.copy_hymn){
            //copy hymn lyrics to clipboard
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(itemId == R.id.share_hymn){
            //share hymn lyrics
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Only invoked while registered, meaning between onResume and onPause, so requireContext has
     * an attached context here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //applying user changes for theme or text size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    /**
     * The helper restores the saved look on each return to the page, because changes made while
     * paused were not delivered to the listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register preference listener for user changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restore the applied theme or text size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //unregister preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
