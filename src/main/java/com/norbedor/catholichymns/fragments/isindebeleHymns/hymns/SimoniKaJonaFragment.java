/*
 * Renders hymn 465, where verse 1 comes before the chorus, as a styled, scrollable page with copy
 * and share actions. onCreateView keeps the lyrics and root view in fields and marks the title,
 * chorus and credit with spans at fixed offsets. A long-press on the text opens a floating menu
 * that passes the unstyled lyrics to Common. Shared-preference changes are forwarded to
 * ScreenAppearanceHelper from onResume, which also restores saved appearance, until onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SimoniKaJonaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Unstyled lyrics used by the copy and share handlers.
     */
    private String hymnLyrics;
    /**
     * Root view handed to the appearance helper; onCreateView sets it first.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // "465. " plus "Simoni KaJona (579)" is 24 characters. Verse 1, with its "(2x)" marker and
        // trailing space and newlines, fills 26 to 110. The chorus runs from 110 to 178, and the
        // italic end of 177 leaves off its final newline. Any edit before or inside the chorus
        // moves these offsets.
        hymnLyrics = "465. " + "Simoni KaJona (579)" + "\n\n" +

                "1. " + "Simoni kaJona, Nkosi, " + "\n" + "Simoni kaJona, " + "\n" +
                "Nkosi uyangithanda " + "\n" + "kulalaba na?" + "   " + "(2x)" + " \n\n" +

                "Chorus: " + "Yebo Nkosi, " + "\n" + "Yebo Nkosi, Yebo Nkosi " + "\n" + "Ngiyakuthanda." + "  " + "(2x)" + " \n\n" +

                "2. " + "Wasesithi kuSimoni Phetro, " + "\n" + "Phan\u2019amawundlu am\u2019ukudla. " + "(2x)" + " \n" +
                "Simoni Phetro, " + "\n" + "phana amawundlu am\u2019ukudla. " + "\n\n" +

                "3. " + "Wasesith\u2019okwesibili, " + "\n" + "Yelus\u2019izimvu zami." + "  " + "(2x)" + " \n" +
                "Simoni Phetro, " + "\n" + "Yelus\u2019izimvu zami." + "\n\n" +

                "4. " + "Wasesithi okwesithathu, " + "\n" + "phana izimvu zam\u2019ukudla. " + "(2x)" + "\n" +
                "Simoni Phetro, " + "\n" + "phana izimvu zam\u2019ukudla." + "\n\n" +

                "(c/f 21, 15-17)" + " \n" +
                "R. " + "Ndlovu";

        //format lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //set hymn title style
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format the chorus
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        builder.setSpan(italic, 110, 177, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format the author credit
        StyleSpan italic2 = new StyleSpan(Typeface.ITALIC);
        // The last 11 characters are the space and newline before "R. Ndlovu" plus its 9
        // characters. The reference line above the credit stays upright.
        builder.setSpan(italic2, (builder.length() - 11), (builder.length()) , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase hymn title size
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Uses the bold span's 0 to 24 range, so only the title is enlarged.
        builder.setSpan(relativeSizeSpan, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(builder);
        // Lets the lyrics scroll inside the TextView.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // The long-press menu comes from onCreateContextMenu.
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Listen to events selected by user on the floating menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handled ids return true; anything else falls through to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Receives keys only while registered from onResume.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //receive user preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplying saved appearance covers changes made while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register fragment to listen to changes in the preferences screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //restore preference when user returns to hymn screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Balances the onResume registration, so the listener is removed while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister fragment from listening to changes in the preferences screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
