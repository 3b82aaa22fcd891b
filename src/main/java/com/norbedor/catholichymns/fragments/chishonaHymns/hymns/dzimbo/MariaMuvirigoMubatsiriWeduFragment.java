/*
 * Displays hymn 411 as scrollable styled text and lets a long-press copy or share its plain
 * lyrics. onCreateView builds the lyrics, lays bold, italic and size spans over hard-coded
 * character ranges, and registers the text view for a context menu. The kept root view is restyled
 * through ScreenAppearanceHelper on each resume and on preference changes received between
 * onResume and onPause.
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

public class MariaMuvirigoMubatsiriWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics set in onCreateView; copy and share send this string, so the spans never
     * leave the screen.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept so the appearance helper calls can reach it after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplayTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this literal, so editing any text shifts
        // all later ranges; the dash is a single character at index 35.
        hymnLyrics="411. Maria Muvirigo Mubatsiri Wedu – F. Chinyanya\n" +
                "\n" +
                "M: Maria muvirigo mubatsiri wedu\n" +
                "\n" +
                "V: S/A: Mai Maria vose vanochema kunemi \n" +
                "vanotarisira kurevererwa nemi okudaro \n" +
                "rubatsiro rwenyu rwusingagumi rwuve mhinduro \n" +
                "kuminamato yedu nokuti mwanakomana wenyu \n" +
                "Jesu Kristo anogamuchira varombo \n" +
                "vose achivaisa kuna Mwari Baba\n" +
                "\n" +
                "B: --- Muvirigo vose vanochema vanochema \n" +
                "kurevererwa nemi rubatsiro rwenyu rwusingagumi \n" +
                "rwuve mhinduro kuminamato yedu mwanakomana \n" +
                "wenyu Jesu Kristo anogamuchira varombo \n" +
                "achivaisa kuna Mwari Baba\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Maria munomirira nguva dzose kutibatsira\n" +
                "\n" +
                "2. Tinochemera rubatsiro rubatsiro rwenyu amai\n" +
                "\n" +
                "3. Uyaiwo mutizadze norubatsiro \n" +
                "rwenyu mukutambudzika kwedu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Amai vetsitsi mutireverere isu \n" +
                "vatadzi isu vanyakushaiwa rugaro rwaTenzi \n" +
                "mutireverere amai vetsitsi\n" +
                "\n" +
                "B: --- Mutireverere isu vatadzi vanyakushaiwa \n" +
                "rugaro rwaTenzi mutireverere amai vetsitsi\n";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle=new StyleSpan(Typeface.BOLD);
        // Used once; each later italic range gets a new StyleSpan, because setting an already
        // attached span object again moves it rather than adding a copy.
        StyleSpan italicsStyle=new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(1.3f);
        // End indices are exclusive: 0 to 34 bolds "411. Maria Muvirigo Mubatsiri Wedu" and leaves
        // the space at 34 plain.
        spannableStringBuilder.setSpan(boldStyle,0,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(italicsStyle,37,49,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line by 30 percent, stopping at 49, its newline.
        spannableStringBuilder.setSpan(relativeSizeSpan,0,49,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 518 and 519 are the newlines before "Madetembo:", which fills 520 to 529, so the visible
        // effect is the heading alone.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),518,530,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from "Chorus:" at 688 to 894, the final newline, which is left out; the string has
        // 895 characters, and an end beyond that makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),688,894,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplayTextView.setText(spannableStringBuilder);
        hymnDisplayTextView.setMovementMethod(new ScrollingMovementMethod());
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
        // Returning true marks the item as handled, so the selection goes no further.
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
        // Callbacks arrive while registered, from onResume to onPause, so requireContext finds an
        // attached fragment and view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the register in onResume so a paused fragment stops receiving change callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
