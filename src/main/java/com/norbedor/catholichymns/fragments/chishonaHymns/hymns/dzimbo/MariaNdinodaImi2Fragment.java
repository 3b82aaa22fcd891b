/*
 * Shows hymn 414 as scrollable styled text with a long-press menu to copy or share the plain
 * lyrics. onCreateView builds the string, applies four spans at fixed offsets and registers the
 * text view. The saved root view is later restyled by ScreenAppearanceHelper on resume and on
 * preference changes heard while resumed.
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

public class MariaNdinodaImi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the text without spans, the form that copy and share pass on.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplayTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets below count characters here: the title "414. Maria Ndinoda Imi" is 0 to 21, " –
        // " fills 22 to 24, and the text after it runs 25 to 37.
        hymnLyrics="414. Maria Ndinoda Imi – T. M. Dunduru\n" +
                "\n" +
                "M: Maria ndinoda imi zvikuru\n" +
                "\n" +
                "V: S/A: Maria ndinoda imi zvikuru ndinoda imi \n" +
                "zvikuru kuru ndinoda kugara somwana wenyu\n" +
                "\n" +
                "B: Maria ndinoda imi zvikuru --- ndinoda \n" +
                "imi zvikuru-kuru ndinoda kugara somwana wenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Virigo mune simba amai vaKristo\n" +
                "\n" +
                "2. Nokuti wakasimbisa zvihuri zvemisuwo \n" +
                "yako vakakomborerwa vana vako mukati mavo \n" +
                "virigo mune tsitsi ndikumbirirei\n" +
                "\n" +
                "3. Tambirai kukudai kwangu Maria \n" +
                "handidi kusiya imi narinhi \n" +
                "\n" +
                "4. Muri kunyaradza vanoringira \n" +
                "Maria ndikumbirirei\n" +
                "\n" +
                "5. Mbiri yavavirigo ndinokukudzai \n" +
                "mukubatsira vaKristiyani \n" +
                "\n" +
                "6. Mukutambudzika nemhandu dzavo \n" +
                "ndinokutetereraizve mundikumbirire\n";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle=new StyleSpan(Typeface.BOLD);
        // This span object is set once; the italic range further down uses a fresh StyleSpan,
        // since setting this one again would move it there instead.
        StyleSpan italicsStyle=new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(1.3f);
        spannableStringBuilder.setSpan(boldStyle,0,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(italicsStyle,25,38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size and bold overlap, so 0 to 21 is both bold and enlarged, while 22 to 37 is only
        // enlarged and, from 25, italic.
        spannableStringBuilder.setSpan(relativeSizeSpan,0,38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 247 and 248 are the newlines before "Madetembo:" at 249 to 258, so only the heading
        // shows as italic.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),247,259,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spans go with the builder into the TextView; hymnLyrics keeps the unstyled copy.
        hymnDisplayTextView.setText(spannableStringBuilder);
        hymnDisplayTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to this fragment's context menu callbacks.
        registerForContextMenu(hymnDisplayTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true at once so the selection is not passed on to other handlers.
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
        // Does no filtering of its own: every key reported while registered goes to
        // changeHymnPageAppearance with the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so callbacks reach a resumed fragment
        // whose view is non-null.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
