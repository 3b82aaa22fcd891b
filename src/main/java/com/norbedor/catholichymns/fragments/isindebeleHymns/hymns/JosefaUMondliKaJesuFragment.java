/*
 * Shows one hymn as styled, scrollable text and lets the reader copy or share the plain lyrics
 * from a long-press menu. onCreateView inflates the shared hymn layout, puts spans at fixed
 * offsets of the hardcoded string and keeps the root view in a field. That view goes to
 * ScreenAppearanceHelper on each resume and on every default-preference change. The preference
 * listener is live only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class JosefaUMondliKaJesuFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics without spans, so copy and share send bare text. It is set in onCreateView,
     * before the context menu can open.
     */
    private String hymnLyrics;

    /**
     * Root view kept for the appearance helper. onCreateView assigns it before onResume first
     * reads it.
     */
    private View view;

    public JosefaUMondliKaJesuFragment() {
        // Required empty public constructor
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset is counted against this exact string, so changing the text means
        // recounting. "524. Josefa UMondli KaJesu (624)" is 32 characters, so bold and 1.3x size
        // cover 0 to 32. The two newlines sit at 32 and 33, and the chorus runs from 34 to 106,
        // the end of "usicelele." before its trailing space. The credit span is measured from
        // length(), and its last 8 characters are exactly "A. Khumo".
        hymnLyrics = "524. Josefa UMondli KaJesu (624)\n\nChorus: Josefa oNgcwele \nuMondli kaJesu Kristu woza, \nJosefa, usicelele. \n\n1. Bona singabayanga siyaswela,\nsilusizi sibalekela kuwe.\n\n2. Mondli woMsindisi akusivikele,\nekulingweni kwethu konke.\n\n3. Josef’uthando lwakho olukhulu,\nolwamondla uMariya loJesu.\n\n4. Josef’usikhulekele thina zoni,\nsiyakhala kuwe ezulwini.\n\nA. Khumo";

        //Format lyrics to bold hymn number and title
        SpannableStringBuilder hymnStyledLyrics = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Italicize chorus
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 34, 106,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize closing credit
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), hymnStyledLyrics.length() - 8,
                hymnStyledLyrics.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Enlarge font size of hymn title
        hymnStyledLyrics.setSpan(new RelativeSizeSpan(1.3f), 0,32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Display formatted lyrics in text view
        hymnLyricsTv.setText(hymnStyledLyrics);

        //Make text view scrollable
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Assign context menu to text view
        registerForContextMenu(hymnLyricsTv);


        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true marks copy and share as handled, and both pass the unstyled string. Any other
     * id falls to the superclass, whose default returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else{
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This pairs with the removal in onPause, so callbacks that call requireContext() arrive
        // only while the fragment is resumed and attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
