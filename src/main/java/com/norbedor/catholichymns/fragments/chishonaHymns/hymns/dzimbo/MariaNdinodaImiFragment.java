/*
 * Renders hymn 413 with a bold, enlarged first line, italic text ranges and scrolling, plus a
 * long-press menu that copies or shares the lyrics. All display work happens once in onCreateView.
 * Afterwards the fragment reacts to menu picks and, while resumed, to preference changes that
 * restyle the kept root view.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MariaNdinodaImiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by the copy and share branches.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplayTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title "413. Maria Ndinoda Imi" is 0 to 21; the text after " – " spans 25 to 40,
        // which is why the italic and size spans end at 41.
        hymnLyrics="413. Maria Ndinoda Imi – E. H. Manjamkosi\n" +
                "\n" +
                "M: Maria ndinoda\n" +
                "\n" +
                "V: S/A: Maria ndinoda imi zvikuru, \n" +
                "ndinoda kugara somwana wenyu, \n" +
                "somwana wenyu\n" +
                "\n" +
                "B: Maria ndinoda imi zvikuru, \n" +
                "ndinoda kugara somwana wenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tambirai kuda kwangu Maria, \n" +
                "handidi kukusiyai imi nariini\n" +
                "\n" +
                "2. Muri kunyaradza vanoringira kunemi \n" +
                "Maria, ndikumbirirei\n" +
                "\n" +
                "3. Mbiri yavavirigo ndinokukudzai, \n" +
                "muri kubatsira vaKristiani \n" +
                "\n" +
                "4. Mukutambudzika nemhandu dzavondinokutetererai,\n" +
                "ndikumbirirei \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Virigo mune simba, amai vaKristo, \n" +
                "virigo mune tsitsi ndikumbirirei \n" +
                "\n" +
                "B: Virigo mune simba amai vaKristo, \n" +
                "mune tsitsi ndikumbirirei\n";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle=new StyleSpan(Typeface.BOLD);
        StyleSpan italicsStyle=new StyleSpan(Typeface.ITALIC);
        // Scales to 1.3 times the TextView's text size, and is applied to 0 to 40 so the title and
        // the text after the dash grow together.
        RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(1.3f);
        spannableStringBuilder.setSpan(boldStyle,0,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(italicsStyle,25,41,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(relativeSizeSpan,0,41,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 202 and 203 are newlines; "Madetembo:" sits at 204 to 213, so the 12-character range
        // italicizes just the heading.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),202,214,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at 469, the newline before "Chorus:" at 470, and runs through the last chorus
        // line at 617; any end past the text length would throw at setSpan.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),469,617,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplayTextView.setText(spannableStringBuilder);
        // Scrolling is handled by the TextView itself via ScrollingMovementMethod.
        hymnDisplayTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnDisplayTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is rebuilt from floating_context_menu for each long-press.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are handled here; both pass the plain hymnLyrics and
        // return true.
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // view is assigned in onCreateView, which precedes onResume, where this listener is
        // registered, so it is non-null here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores appearance on each resume because preference changes made while paused produce
        // no callback here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here pairs with onResume, so no callback reaches a paused
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
