/*
 * Shows the hymn labelled "D3" using the shared Dzimbo Sande layout. onCreateView fills the header
 * with the label and the lyrics view with the full text, whose first line, the title, is bolded
 * and enlarged by spans; the lyrics scroll. A long press on either view opens a menu whose copy
 * and share items send the plain lyrics to Common. While resumed, the fragment forwards each
 * default SharedPreferences change, with the view saved in onCreateView, to
 * ScreenAppearanceHelper, and it restores that appearance on every resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

/**
 * Its own preference listener, registered in onResume and removed in onPause.
 */
public class AmaiVirigoVanotirayidzaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Hymn text with the title as its first line; set in onCreateView and shared unstyled by the
     * context menu.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper calls made after onCreateView.
     */
    private View view;

    /**
     * Public no-argument constructor required for the framework to recreate the fragment.
     */
    public AmaiVirigoVanotirayidzaFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the returned view is attached by the fragment manager, not
        // here.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView hymnTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnText = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);


        // The header shows just the label; the hymn name opens the lyrics text.
        hymnTitle.setText("D3");

        // The first line, before the blank line, is the title; its length, 25, is hard-coded in
        // the two setSpan calls below.
        hymnLyrics = "Amai Virigo Vanotirayidza\n\n" +
                "Amai Virigo vanotiraidza\n" +
                "Isu tose tiperekedze\n" +
                "Tichiteyiwa nadiabore\n" +
                "Amai tiudzei togoiteyi" +
                "\n\n" +
                "Mariya amai vomwana Yesu Kristo\n" +
                "Mwoyo wenyu wakamuchengeta\n" +
                "Isu tose tiri vana venyu\n" +
                "Amai tiudzei togoitei" +
                "\n\n" +
                "Tichitarisa mwana wenyu Yesu Kristo\n" +
                "Achigara pamabvi enyu\n" +
                "Tinochemera kufanana naye\n" +
                "Amai tiudzei togoitei" +
                "\n\n" +
                "Totevera tsika dzaYesu mwana\n" +
                "Tive vana venyu chokwadi\n" +
                "Kuti tidaro namazuva ose\n" +
                "Amai tiudzei togoitei" +
                "\n";

        //Wrap the lyrics so the title can be styled
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Make it a title and enlarge it by 30%
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "Amai Virigo Vanotirayidza" is 4 + 1 + 6 + 1 + 13 = 25 characters, so offsets 0 to 25
        // cover the title and stop before its line breaks.
        spannableStringBuilder.setSpan(boldSpan, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the displayed copy carries spans; hymnLyrics remains plain text.
        hymnText.setText(spannableStringBuilder);

        //Make the hymn scrollable
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        // Both the label and the lyrics open the same floating menu on long press.
        registerForContextMenu(hymnTitle);
        registerForContextMenu(hymnText);

        return view;
    }

    /**
     * Create floating context menu
     *
     * @param menu - menu
     * @param hymn - hymn
     * @param menuInfo - menu Information
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View hymn, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, hymn, menuInfo);
        // The pressed view is ignored, so each registered view gets the same shared floating menu.
        requireActivity()
                .getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Item selected in floating context menu
     *
     * @param item - item selected
     * @return - boolean
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both copy and share pass the full hymnLyrics and return true; other ids are left to the
        // base class.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked per changed key while registered; the helper uses the key and the stored root
        // view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),
                                                                view,
                                                                sharedPreferences,
                                                                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Active only between resume and pause; the restore call below covers changes made while
        // the listener was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //Call method to restore page's shared preferences
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),
                                                                    view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the default preferences it registered with, ending updates while
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
