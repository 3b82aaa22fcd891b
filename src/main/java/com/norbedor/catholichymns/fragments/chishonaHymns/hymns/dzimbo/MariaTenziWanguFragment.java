/*
 * Displays hymn 415 in the common hymn layout: onCreateView builds and styles the lyrics, sets
 * scrolling and registers a long-press menu, then returns the root view it also keeps. The menu
 * copies or shares the unstyled lyrics. ScreenAppearanceHelper restyles the kept view on resume
 * and on preference changes heard between onResume and onPause.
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

public class MariaTenziWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, the text handed to copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view saved for the appearance helper; stays null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplayTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title "415. Maria Tenzi Wangu" fills 0 to 21 and the text after " – " fills 25 to
        // 47, the ranges the first spans use.
        hymnLyrics="415. Maria Tenzi Wangu – Sr. Mary Mandeya (HLMC)\n" +
                "\n" +
                "M: Maria Tenzi wa-ngu\n" +
                "\n" +
                "V: S/A: Amai vangu ndinozvipa kwamuri kwazvo, \n" +
                "onai nokudemi kwandinoita ndinokupai nhasi uno \n" +
                "meso angu nzeve dzangu muromo wangu nomoyo \n" +
                "nazvose zvandinazvo\n" +
                "\n" +
                "B: Amai vangu ndinozvipa kwamuri --- onai, \n" +
                "nokudemi kwandinoita, nhasi uno, \n" +
                "nzeve dzangu, nomoyo nazvose zvandinazvo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini ndiri wenyu mai makanaka mundichengete \n" +
                "\n" +
                "2. Mundidzivirire ndidzivirireiwo ndakazvipa kunemi \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndiri wenyu mai ndakazvipa kunemi\n";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle=new StyleSpan(Typeface.BOLD);
        StyleSpan italicsStyle=new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(1.3f);
        spannableStringBuilder.setSpan(boldStyle,0,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 25 to 48 is exclusive at 48, which is the title line's newline.
        spannableStringBuilder.setSpan(italicsStyle,25,48,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(relativeSizeSpan,0,48,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 352 is the newline before "Madetembo:" at 353 to 362, and 363 its trailing newline, so
        // the heading is the visible italic text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),352,364,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 464, three characters before "Chorus:" at 467, and ends at 514, the final
        // newline, leaving it out; the text is 515 characters.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),464,514,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplayTextView.setText(spannableStringBuilder);
        hymnDisplayTextView.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnDisplayTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the menu passed in, after the superclass has had its
        // turn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        // Other ids return the superclass result, false by default, so other handlers may still
        // take the item.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached while registered, from onResume to onPause, so view is set and requireContext
        // has an attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores on every resume, since no change callback is received while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the preferences would keep calling a fragment that is no longer resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
