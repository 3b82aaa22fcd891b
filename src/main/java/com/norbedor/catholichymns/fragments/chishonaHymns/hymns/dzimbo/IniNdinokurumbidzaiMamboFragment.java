/*
 * Shows one hymn in a scrollable TextView, after styling a copy of a fixed lyrics string with
 * spans. onCreateView stores the inflated root and the plain string in fields, and every later
 * callback relies on those fields. The context menu's copy and share actions pass the string to
 * Common, while the preference listener and onResume pass the root to ScreenAppearanceHelper. The
 * listener is added in onResume and removed in onPause, so appearance changes are applied live
 * only while the page is in the foreground.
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

//Ini Ndinokurumbidzai Mambo
public class IniNdinokurumbidzaiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * The framework re-creates fragments through this no-argument constructor, for example after a
     * configuration change, so it must stay public and take no arguments.
     */
    public IniNdinokurumbidzaiMamboFragment(){
        //required empty public constructor
    }

    private String hymnLyrics;
    private View view;

    /**
     * Span offsets are fixed character indices into hymnLyrics. "157. " is 5 characters and the
     * title adds 3 + 1 + 16 + 1 + 5 = 26, so bold ends at 31. The space, dash and space fill 31 to
     * 33, so the 11-character credit runs from 34 to 45, which is also where the 1.3x size ends.
     * End indices are exclusive and must not pass hymnLyrics.length(), or setSpan throws, so any
     * edit to the text means recounting every later offset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; the container is still passed so the root's layout parameters can be
        // resolved.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //current hymn title, lyrics, verses and chorus
        hymnLyrics = "157. Ini Ndinokurumbidzai Mambo \u2013 A. B. Tanda\n\nM: Ini ndinokurumbidzai Mambo \n\nV: S: Nomwoyo wangu wose Mambo \n\nB: Nomwoyo wangu wose nhai Mambo \n\nM: Mweya wangu unopemberera \n\nV: All: Nomwoyo wose\n\nMadetembo:\n\n1. Nokuti wakatarisa netsiye nyoro\n\n2. Murandanando wake\n\n3. Chionai kubvira zvino\n\n4. Marudzi ose achanditi munatswi\n\n5. Nokuti samasimba wakandiitira \nzvinhu zvikuru\n\n6. Zita rake rinoera\n\n7. Anonzwira tsitsi vanomutya\n\n8. Kubvira chizvarwa nechizvarwa\n\nChorus:\n\nS: Ndinokurumbidzai Mwari muponesi\nwangu ini ndinorumbidza \n\nB: Ndinokurumbidzai Mwari muponesi \nwangu --- ndinorumbidza\n";

        //styles applied to views
        //using SpannableStringBuilder for customizing text
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //making hymn number and name bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize hymn composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //making font size a bit larger for hymn title
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize verse header
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 197, 210,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 466, 597,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //applying styles to view
        hymnContainer.setText(spannableStringBuilder);
        //enabling view scrolling
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        //enable context menu
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    /**
     * Returning true consumes the selection; any other id falls through to the superclass, which
     * returns false so another handler can take it.
     */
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
     * Runs only while the fragment is resumed, since that is the only time it is registered; key
     * names the setting that changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //applying user changes for theme or text size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    /**
     * Changes made while paused produced no callback, so the saved theme and text size are
     * reapplied here before live listening starts.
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
