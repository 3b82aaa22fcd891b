/*
 * Shows hymn 313 as styled, scrollable text whose plain lyrics can be copied or shared from a
 * long-press menu. onCreateView builds hymnLyrics and gives the TextView a SpannableStringBuilder
 * copy styled at fixed character offsets: a bold title, an italic composer, an enlarged heading
 * line and two italic blocks later on. The view and lyrics are stored in fields because the menu
 * and preference callbacks run after onCreateView returns. onResume attaches the preference
 * listener and restores the saved appearance; onPause detaches the listener.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 *313. Mambo Mwari Tinoimba
 */

public class MamboMwariTinoimbaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, later passed to ScreenAppearanceHelper from onResume and
     * onSharedPreferenceChanged; it is valid only after onCreateView.
     */
    private View view;
    /**
     * Plain lyrics, used as is for copy and share.
     */
    private String hymnLyrics;

    public MamboMwariTinoimbaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container; the framework inserts the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // 313. Mambo Mwari Tinoimba
        hymnLyrics =  "313. Mambo Mwari Tinoimba \u2013 Fr. R. C. Pasvani\n\n" +


                "M: Mambo Mwari-i tinoimba\n\n" +

                "V: S/A: Mwari Mambo tinoimba imi-i \n" +
                "wamasimba ose \u2013 tinokurumbidzai tose \n" +
                "\u2013 tichishama basa renyu-u pasi \n" +
                "pasingabvi \u2013 misi yose mugere-e\n\n" +

                "B: Mwari Mambo tinoimba \u2013 imi-i \n" +
                "wamasimba ose-e tinokurumbidzai \n" +
                "tichishama basa renyu pasi pasingabvi \n" +
                "misi yose mugere-he \n\n" +

                "Madetembo:\n\n" +

                "1. Vanoramba vachiimba vangere vose vose \n\n" +

                "2. Kerubim naSeraphim vanowanzokukotamai \n\n" +

                "3. Denga harinoneta richikudza musande\n\n" +

                "4. Pasi pose pana vanhu vanokudza imi Baba \n\n" +

                "5. Vopfugama namabvi vonamata panemi \n\n" +

                "6. Vanokudza Yesu Kristo mwana mukomana wenyu \n\n" +

                "Chorus:\n\n" +

                "All: Vanokudza mweya wenyu-wu \u2013 musandisi \n" +
                "wavo vose-e wanyaradza mwoyo yavo \u2013 \n" +
                "mweya wenduramo yose \u2013 Baba \u2013 Mwana \n" +
                "naMweya vari Mwari Musande\n";


        //Bold title, italic composer, enlarged heading line
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "313. Mambo Mwari Tinoimba" is 25 characters, so bold covers 0–25. After " – " at 25–27,
        // "Fr. R. C. Pasvani" is 17 characters and spans 28–45.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 45 is where the first newline begins, so the 1.3 size covers the full heading
        // line.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicise the verses heading and the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 339, 351, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed indices tie this range to the exact current text. Trailing spaces on several lines
        // count too, so adding or trimming them shifts the range, and an end beyond the text
        // length makes setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 609, 763, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set lyrics to a Text view
        lyricsContainer.setText(spannableStringBuilder);

        // Lets the TextView scroll the lyrics on its own when they overflow.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register context menu...
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Provides the copy and share items whenever a long press opens the menu on the lyrics
        // view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handled ids return true; other ids go to super, which returns false by default.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            // Passes the unstyled string, so shared text has no spans.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Restyles the page for the key that changed while the fragment is in the foreground.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every return to the foreground, so settings changed while paused are applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume, so only a resumed fragment receives preference
        // changes.
        super.onPause();
        //Unregister Preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
