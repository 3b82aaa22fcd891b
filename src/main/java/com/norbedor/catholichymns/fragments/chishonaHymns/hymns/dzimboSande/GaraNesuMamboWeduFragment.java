/*
 * Displays the hymn labelled "D5" in the shared Dzimbo Sande layout. onCreateView builds the
 * lyrics, bolds and enlarges the title, italicises the chorus by fixed character offsets, and
 * makes the text scroll. A long press on either TextView opens a floating menu whose copy and
 * share items send the plain lyrics string to Common. While resumed, each default
 * SharedPreferences change is passed, with the root view stored in onCreateView, to
 * ScreenAppearanceHelper, and every resume restores the saved appearance.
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
 * Acts as its own preference listener across the resume and pause callbacks.
 */
public class GaraNesuMamboWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Full hymn text, title and chorus label included; copy and share send it without the spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept for appearance updates that arrive after onCreateView.
     */
    private View view;

    /**
     * Public no-argument constructor required for fragment recreation.
     */
    public GaraNesuMamboWeduFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false; attaching the returned view is left to the fragment manager.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView hymnTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnText = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);


        // The header gets only the label; the title opens the lyrics string.
        hymnTitle.setText("D5");

        // Both span ranges below are fixed offsets into this string, so any change to the title,
        // first verse or chorus has to be matched by recounting 20, 150 and 263.
        hymnLyrics = "Gara Nesu Mambo Wedu\n\n" +
                "Gara nesu Mambo wedu \n" +
                "Ona tiri vana vako \n" +
                "Tinokumbira kunewe \n" +
                "Tipe tsitsi dzako zhinji \n" +
                "Gara nesu Mambo wedu\n" +
                "Ona tiri vana vako\n\n" +
                "Chorus:\n\n" +
                "Atimuimbire, atimukudze\n" +
                "Yesu nembiri woswedera \n" +
                "Atifare zvedu nokutenda kwedu \n" +
                "Zvaari pano yesu Kristo\n\n" +
                "Gara nesu Mambo wedu \n" +
                "Utitonge nezwi rako \n" +
                "Kuti tichengete tose \n" +
                "Rudzidziso rwako rwose \n" +
                "Gara nesu Mambo wedu \n" +
                "Ona tiri vana vako\n\n" +
                "Gara nesu Mambo wedu \n" +
                "Tiende mazuva ose \n" +
                "Nzira inotiendesa \n" +
                "Mukufara kwedenga \n" +
                "Gara nesu Mambo wedu \n" +
                "Ona tiri vana vako\n\n" +
                "Gara nesu Mambo wedu \n" +
                "Utidzivire isu \n" +
                "Tinotambudzika pasi \n" +
                "Utichengete munhamo \n" +
                "Gara nesu Mambo wedu \n" +
                "Ona tiri vana vako\n" +
                "";

        //Wrap the lyrics so the title can be styled
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Make it a title and enlarge it by 30%
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "Gara Nesu Mambo Wedu" is 4 + 1 + 4 + 1 + 5 + 1 + 4 = 20 characters, so offsets 0 to 20
        // cover the title and not its line breaks.
        spannableStringBuilder.setSpan(boldSpan, 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Apply italics to chorus
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // The title block fills offsets 0 to 21 and the six-line first verse runs from 22 to 150,
        // so 150 is the line break just before "Chorus:". The label and the four chorus lines
        // follow, and the exclusive end 263 stops right after the line break following "Kristo",
        // leaving the blank line unstyled.
        spannableStringBuilder.setSpan(italicSpan, 150, 263, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans stay only on the displayed copy; hymnLyrics is still plain.
        hymnText.setText(spannableStringBuilder);

        //Make the hymn scrollable
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the label or on the lyrics opens the same floating menu.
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
        // Both registered views get the same shared menu, since the pressed view is not checked.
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
        // Copy and share both send the complete hymnLyrics and return true; other ids go to the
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
        // Runs per changed key while registered, handing the key and the stored root view to the
        // helper.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),
                                                                view,
                                                                sharedPreferences,
                                                                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes are handled only between resume and pause, so the restore call below runs each
        // time to pick up changes made in between.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //Call method to restore page's shared preferences
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),
                                                                    view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences used in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
