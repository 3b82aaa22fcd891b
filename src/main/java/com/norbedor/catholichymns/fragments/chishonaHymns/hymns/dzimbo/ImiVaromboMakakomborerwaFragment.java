/*
 * Presents hymn 151 as scrollable styled lyrics and lets a long press copy or share it.
 * onCreateView puts spans for a bold title, an italic composer, a larger first line, an italic
 * 'Madetembo:' heading and an italic chorus onto a fixed string. It keeps the root view for
 * appearance updates and the plain string for the menu. Preference changes are followed only from
 * onResume to onPause, and onResume also reapplies the saved appearance.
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

public class ImiVaromboMakakomborerwaFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Holds the inflated root so later preference callbacks and onResume can restyle it; null
     * until onCreateView.
     */
    private View view;
    /**
     * Lyrics without styling; the menu actions pass this exact text on.
     */
    private String hymnLyrics;

        
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container, false);
        TextView hymnTextView =
            view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        
        // The numeric span ranges below are char indexes into this literal; changing earlier text
        // shifts every range after the change.
        hymnLyrics = "151. Imi Varombo Makakomborerwa \u2013 D. E. Musicus\n\nM: Imi varombo makakomborerwa\nVarombo makakomborerwa\n\nV: S/A: Makakomborererwa imi varombo \n--- nokuti umambo hwedenga ndohwenyu-u, \nmakakomborerwa imi mune nzara \nnenyota muchazogutswa\n\nB: Imi varombo --- imi --- ma \u2013 \nkomborerwa --- makakomborerwa imi \nmune nzara yoururami muchazogutswa\n\nMadetembo:\n\n1. Farai kana vanhu vachikuvengai\n\n2. Vachikupomerai zvakaipa pamusana pangu\n\n3. Nyangwe zvose izvi dziri nhema\n\n4. Mubairo wenyu mukuru kudenga\n\nChorus:\n\nS/A: Imi munotambudzwa pamusana pokuita \nzvinoda Mwari, munonzwira vamwe tsitsi \nmakakomborerwa Mwari vachakunzwiraiwo tsitsi\n\nB: Imi munotambudzwa pamusana pokuita \nzvinoda Mwari --- vamwe tsitsi\nmakakomborerwa --- nzwiraiwo tsitsi\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
            int start = 0;
            //title in bold
            int end = 31;

            // The title span ends at 31: '151. ' is 5 chars and 'Imi Varombo Makakomborerwa' is
            // 26.
            spannableHymn.setSpan(
            new StyleSpan(Typeface.BOLD),
                 start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //composer in italics
            int start1 = 34;
            // 'D. E. Musicus' has 13 chars starting at 34, just past the space, en dash and space
            // at 31–33, so it ends at 47.
            int end1 = 47;
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC),
            start1,  end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Grows the title and composer line, 0–47, to 130% of the current text size; the body
            // is left alone.
            spannableHymn.setSpan(new RelativeSizeSpan(1.30f),
                    0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

           //section heading in italics
            int start2 = 339;
            // Index 339 is the newline before 'Madetembo:' (340–349), and 350 is the newline after
            // it, so the exclusive end 351 takes in both.
            int end2 = 351;

            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //chorus in italics
            int start3 = 497;
            // Start 497 is the 'C' of 'Chorus:'. End 739 is the string's length, so the italic
            // covers the chorus to the last char.
            int end3 = 739;

            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hymnTextView.setText(spannableHymn);
            // The TextView scrolls its own content when the lyrics exceed its height.
            hymnTextView.setMovementMethod(new ScrollingMovementMethod());
            // Enables the long-press menu on the lyrics view.
            registerForContextMenu(hymnTextView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,@NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu,v,menuInfo);
        // The entries come from floating_context_menu; the handler below acts on copy_hymn and
        // share_hymn only.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        // Any other item falls to the base Fragment; returning true above stops further handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
        // Only called while registered between onResume and onPause, so requireContext() succeeds.
        // The key identifies which setting the helper applies.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Re-reads saved appearance, since changes made while paused never reached this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same instance registered in onResume is removed, so updates pause with the page.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
