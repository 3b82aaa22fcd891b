/*
 * Shows a single hymn, with a four-line chorus and four verses, in a scrollable TextView.
 * onCreateView builds the lyrics string and bolds and enlarges the title. It italicises the chorus
 * using fixed offsets, then registers the TextView for a floating context menu. Copy and share
 * pass the plain string to Common. While resumed, preference changes go through
 * ScreenAppearanceHelper to the stored root view, and onResume restores the saved appearance.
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

public class AloyisiONgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root kept for restoring and changing appearance after onCreateView.
     */
    private View view;
    /**
     * Plain lyrics handed to copy and share; the on-screen copy carries the spans.
     */
    private String hymnLyrics;

    public AloyisiONgcweleFragment(){
        //required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =

                "515. Aloyisi ONgcwele (265)\n\n" +

                "Chorus: Aloyisi oNgcwele, \n" +
                "lamhla siyadumisa,\n" +
                "ubungcwele bakho, \n" +
                "phezulu ezulwini. \n\n" +

                "1. Usesemhlabeni, \n" +
                "wawunjengesithunywa,\n" +
                "umhlophe emzimbeni, \n" +
                "lenhliziyweni yakho.\n\n" +

                "2. Umoya wakho wamthanda, \n" +
                "uNkulunkulu wethu, \n" +
                "usubona isono, \n" +
                "wawungakheth\u2019ukufa. \n\n" +

                "3. Lapho wemukela, \n" +
                "uMzimba kaJesu,\n" +
                "inhliziyo yatshisa, \n" +
                "ngokumthanda kwakho.\n\n" +

                "4. Sumthanda uMariya, \n" +
                "kungathi ungunyoko,\n" +
                "wamthabisa yena, \n" +
                "ngokumlandela kwakho.";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "515. Aloyisi ONgcwele (265)" is 27 chars, so the title spans run from 0 to 27.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 29. Its four lines end at 112, so end 113 takes in one newline.
        // Only title and chorus are styled: the text ends on verse 4 with no credit line to
        // italicise.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the bold title range by 1.3.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applying the SpannableStringBuilder to the textView
        textView_lyrics.setText(str);
        // Allows the lyrics to scroll inside the TextView.
        textView_lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Without registration, long presses would not open the copy and share menu.
        registerForContextMenu(textView_lyrics);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);  // Use the same MenuInflater as your main activity

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Matched items return true to end handling; unmatched ids fall back to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reachable while resumed, because the listener is added in onResume and removed in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps restyling limited to the time this page is in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with any settings changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
