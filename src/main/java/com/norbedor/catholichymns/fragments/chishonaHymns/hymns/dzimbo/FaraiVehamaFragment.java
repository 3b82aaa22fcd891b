/*
 * Renders a numbered hymn as styled, scrollable text and puts copy and share actions on a
 * long-press menu. onCreateView does all the text work: it sets the plain lyrics field, wraps the
 * lyrics in a SpannableStringBuilder with fixed-offset spans, and stores the layout root. The menu
 * handlers read only the plain field. The preference listener and the lifecycle methods use the
 * stored root to keep the page's appearance in step with the default shared preferences while the
 * fragment is resumed.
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

public class FaraiVehamaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView; onResume and onSharedPreferenceChanged pass it to the appearance
     * helper.
     */
    private View view;
    /**
     * Plain text handed to copy and share, separate from the spanned copy shown on screen.
     */
    private String hymnLyrics;

    public FaraiVehamaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below depend on these exact characters, so rewording any earlier line moves
        // the later spans off their targets.
        hymnLyrics = "80. Farai Vehama – Pius J. Mubako\n" +
                "\n" +
                "M: Farai vehama \n" +
                "\n" +
                "V: S: Farai - Mambo wava pedyo \n" +
                "farai nokuti wava pedyo farai. \n" +
                "\n" +
                "B: --- Farai, farai vehama ava pedyo \n" +
                "farai farai wava pedyo vehama farai \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinosimudzira mwoyo wangu kwamuri, \n" +
                "Mwari wangu ndinovimba nemi, farai. \n" +
                "\n" +
                "2. Vose vanokumirirai imi Mambo, \n" +
                "havanganyadziswi, farai. \n" +
                "\n" +
                "3. Ndiratidzei nzira dzenyu Mambo, \n" +
                "ndifundisei nzira dzenyu, farai. \n" +
                "\n" +
                "4. Meso angu anoramba akatarira \n" +
                "kwamuri Mambo, nokuti anobvisa \n" +
                "tsoka dzangu pamumbure, farai.\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "80. Farai Vehama" is 16 characters long, which gives the bold span 0 to 16.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skipping the space, dash and space at 16 to 18, the 14-character credit spans 19 to 33.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 19, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full heading line, 0 to 33, by a factor of 1.3.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 1.3 times approximately
        // Line lengths with newlines add up to 194, where Madetembo: begins.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 194, 205, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymn.setText(ssb);
        // Makes the lyrics scroll inside the TextView itself.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the context menu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's menu inflater to add the shared copy and share entries.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true result tells the framework the selection is consumed.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items with unmatched ids fall back to the base behaviour.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and preferences so the helper can restyle the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and ends in onPause, so no change arrives before the view exists
        // or after the fragment pauses.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Applies the current saved settings at once, since changes made while paused sent no
        // callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks until the next onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
