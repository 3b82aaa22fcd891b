/*
 * Presents one Shona hymn as a long, styled, scrollable text with copy and share actions on long
 * press. onCreateView builds the layout, stores the lyrics string and root view, and marks the
 * title, the author and two later ranges with spans whose positions are hard-coded character
 * indices. The copy and share menu actions send the stored plain string through Common. The
 * fragment is also a SharedPreferences listener that is active only between onResume and onPause.
 * Each change is passed to ScreenAppearanceHelper, and each resume reapplies the saved appearance
 * to the same stored view.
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
import android.view.MenuInflater;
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

/**
 * Listener and fragment are one object, so registering this instance in onResume is what enables
 * live restyling.
 */
public class YesuMuriChidyoChavangereFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * The plain lyric text that copy and share use; it holds no formatting.
     */
    private String hymnLyrics;
    /**
     * The inflated root, reused by the preference and resume callbacks; it stays null until
     * onCreateView has run.
     */
    private View view;


    /**
     * The framework needs this public no-argument constructor to rebuild the fragment from saved
     * state.
     */
    public YesuMuriChidyoChavangereFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below refer to characters in this literal, and each \n counts as one. The
        // title and author sit on the first line, which ends at position 47.
        hymnLyrics = "1163. Yesu Muri Chidyo Chavangere – D. W. Nhema\n\n" +
                "M: Yesu muri chidyo chavangere\n" +
                "Muri chidyo chavangere\n\n" +
                "V: S/A: Munhu idi makabva kudenga-a, \n" +
                "Ye-esu, Mwari wechokwadi --- \n" +
                "munosangana nesuwo musakaramende \n" +
                "sande chidyo chavangere munotiponesa \n" +
                "muri ndiro yegirasiya\n\n" +
                "B: Munhu idi makabva kudenga \n" +
                "Ye-esu Mwari wechokwadi ---\n" +
                "munosangana nesuwo musakaramende \n" +
                "chidyo chavangere munotiponesa\n" +
                "muri ndiro yegirasiya\n\n" +
                "Madetembo:\n\n" +
                "1. Muri pfuma huru musaramba kuzvipa kunesu\n\n" +
                "2. Huyai nokutichenesa neropa renyu \n" +
                "rakatsvuka dzimai moto-o woruchiva \n\n" +
                "3. Muri mushonga womweya inorwara \n" +
                "namatadzo tinokunamatai \n\n" +
                "4. Panguva yokufa kwedu musanonoke \n" +
                "kuuya kunesu tiende nemi kudenga \n\n" +
                "5. Mwari makanaka kwazvo muri kutigutsa\n\n" +
                "Chorus:\n\n" +
                "S/A: Mukudzwe --- mukudzwe \n" +
                "--- mukudzwe chingwa chokudenga\n\n" +
                "B: --- Mwari imi --- narini \n" +
                "--- mukudzwe chingwa chokudenga\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bolds 0 to 32, "1163. Yesu Muri Chidyo Chavangere", which is 33 characters; the
        // exclusive end stops before the following space.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the space, dash and space at 33 to 35 and italicises the 11 characters "D. W.
        // Nhema" at 36 to 46.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),36,47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges positions 0 through 46, which is the whole first line, by a factor of 1.3
        // relative to the TextView's size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range at a fixed index. Changing any of the text before 413 moves
        // what it covers.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),413,425, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises 133 characters from 715 up to 848. If the lyrics are shortened so that 848 is
        // past the end, setSpan throws at runtime.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),715,848, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // The TextView scrolls its content itself through this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());


        // Long-pressing the lyrics now leads to onCreateContextMenu.
        registerForContextMenu(textView);


        return view;
    }
    /**
     * Method using traditional context menus
     **/


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The base implementation runs first, then the shared floating menu resource is inflated
        // into the same menu.
        super.onCreateContextMenu(menu, v, menuInfo);
        /*
          Activity inflates a context menu
          */
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);//inflate context menu
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both recognised items return true to consume the click; the final branch leaves
        // everything else to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            return super.onContextItemSelected(item);
        }

    }



    //listen for changes to shared preferences
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key) {
        // Delivers the changed key and the preferences to the helper, which applies the change to
        // the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
        // change hymn text appearance to reflect changes

    }

    @Override
    public void onResume() {
        super.onResume();

        //register changes in shared preferences
        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration happens on every resume and is undone in onPause, so there is only one
        // registration at a time.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);



        //retrieve hymn appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops live preference updates for as long as the fragment is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
