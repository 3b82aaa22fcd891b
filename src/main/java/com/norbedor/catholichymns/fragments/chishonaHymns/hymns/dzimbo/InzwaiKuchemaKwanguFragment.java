/*
 * Displays a single hymn from a hard-coded lyrics string, made bold, italic and larger in fixed
 * character ranges, inside a scrollable TextView. The lyrics and the inflated root are saved in
 * fields during onCreateView and read later by the context-menu handlers and the appearance code.
 * Long-pressing the text offers copy and share, both handled by Common with the unstyled string.
 * Preference changes reach ScreenAppearanceHelper only between onResume and onPause, and each
 * onResume also reapplies the stored appearance to the root.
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

//Inzwai Kuchema Kwangu
public class InzwaiKuchemaKwanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Kept public and empty because Android re-instantiates fragments with it when restoring
     * state; values passed through any other constructor would be lost.
     */
    public InzwaiKuchemaKwanguFragment(){
        //required empty public constructor
    }

    /**
     * Holds the plain text, not the styled builder, so copying and sharing carry no formatting; it
     * is null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Read by onResume and the preference listener, both of which run only after onCreateView has
     * filled it.
     */
    private View view;

    /**
     * Every span index refers to a position in hymnLyrics. "159. " takes 5 characters and the
     * title adds 6 + 1 + 7 + 1 + 6 = 21, so bold covers 0 to 26. Three separator characters
     * follow, and the 10-character credit fills 29 to 39, the same end used for the 1.3x size. The
     * chorus span is the widest, covering 1302 - 747 = 555 characters. Because these ranges are
     * not derived from the text, any change to the lyrics shifts what gets styled and can push an
     * end past the length, which makes setSpan throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //current hymn title, lyrics, verses and chorus
        hymnLyrics = "159. Inzwai Kuchema Kwangu \u2013 Q. Zvavoni\n\nM: Inzwai kuchema kwangu ndipembedzei Mwari\n\nV: S/A: Kupembedzwa kwangu ngakubve \nkwamuri onai zvinhu zvakanaka pandiri \nrerekerai nzeve dzenyu kumikumbiro \nyangu imi Tenzi Mwari wangu \nmuteerere kuchema kwangu. \n\nB: Kupembedzwa kwangu ngakubve \nkwamuri Mwari wangu --- zvinhu \nzvakanaka pandiri rerekerai nzeve \ndzenyu kumikumbiro --- Imi Tenzi \nMwari wangu teererai kuchema kwangu\n\nMadetembo:\n\n1. Ndinodaidzira kwamuri imi Mwari \nnokuti munondipindura Tenzi tereerai \nkuchema kwangu, ratidzai nyasha dzenyu\n\n2. Rerekerai nzeve dzenyu kwandiri \nTenzi, munzwe kuchema kwangu, \nratidzai nyasha dzenyu\n\n3. Nunurai hupenyu hwangu kuvanhu vakaipa, \nndifambisei mumakwara enyu oururami, \nratidzai nyasha dzenyu\n\nChorus:\n\nS: Ratidzai nyasha, nyasha dzenyu - \nmununure hupenyu hwangu Mwari\nsimukai Tenzi simukai mundivanze \nmumumvuri wenyu ndizvengesei kunzira \ndzomuparadzi mununure hupenyu hwangu\n\nA: Ratidzai nyasha, ratidzai nyasha, \nnyasha dzenyu - mununure hupenyu \nhwangu Mwari simukai Tenzi simukai \nmundivanze mumumvuri wenyu\nndizvengesei kunzira dzomuparadzi \nmununure hupenyu hwangu\n\nB: Ratidzai nyasha nyasha dzenyu \nmununure hupenyu simukai Tenzi\nndinzwireiwo tsitsi mundivanze \nmumapapiro enyu ndizvengesei Tenzi \nkuvanhu vakaipa, nunurai hupenyu hwangu\n";
        //styles applied to views
        //using SpannableStringBuilder for customizing text
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //making hymn number and name bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize hymn composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //making font size a bit larger for hymn title
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize verse header
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 424, 436,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 747, 1302,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //applying styles to view
        hymnContainer.setText(spannableStringBuilder);
        //enabling view scrolling
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        //enable context menu
        registerForContextMenu(hymnContainer);
        // Returning the stored root keeps the field and the on-screen view the same object, so
        // later appearance changes show up immediately.
        return view;
    }

    /**
     * Triggered by a long-press on the TextView registered in onCreateView; the items are added to
     * the menu supplied here.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    /**
     * The copy and share ids come from the floating context menu inflated above; true stops
     * further dispatch of the selection.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //applying user changes for theme or text size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register preference listener for user changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restore the applied theme or text size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    /**
     * Pairs with the registration in onResume, so a paused page no longer reacts to preference
     * edits until it resumes and reapplies them.
     */
    @Override
    public void onPause() {
        super.onPause();
        //unregister preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
