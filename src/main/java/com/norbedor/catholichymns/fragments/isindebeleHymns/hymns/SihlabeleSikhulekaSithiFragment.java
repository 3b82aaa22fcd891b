/*
 * Shows hymn 464 as a styled, scrollable page and lets the user copy or share its plain text.
 * onCreateView builds the lyrics, keeps the string and the inflated root in fields, and styles the
 * title, chorus and closing credit through fixed character ranges in a SpannableStringBuilder. A
 * long-press on the text opens a floating menu whose items send the unstyled string to Common.
 * From onResume to onPause the fragment listens to the default shared preferences and passes each
 * change, with the stored root view, to ScreenAppearanceHelper.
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

public class SihlabeleSikhulekaSithiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Plain lyrics kept after onCreateView, so copy and share send text without spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root passed to the appearance helper; onCreateView must set it before onResume or a
     * preference callback uses it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, so editing the title or
        // chorus shifts them. "464. " (5) plus "Sihlabele Sikhuleka Sithi" (25) ends the title at
        // 30. The two newlines put the chorus at 32. Its parts of 8, 20, 1, 32, 1 and 26
        // characters, plus the closing two newlines, end at 122.
        hymnLyrics = "464. " + "Sihlabele Sikhuleka Sithi" + "\n\n" +
                "Chorus: " + "Siyakubonga, Nkosi, " +"\n" + "siyakubonga, Nkosi siyakubonga, " + "\n" + "Nkosi siyakubonga, Nkosi. " + "\n\n" +

                "1. " + "Sihlabele sikhuleka sithi:" + "\n\n" +

                "2. " + "Sikhuleke sihlabele sithi:" + "\n\n" +

                "3. " + "Sindawonye loMariya sithi:" + "\n\n" +

                "4. " + "Sindawonye labangcwele sithi:" + "\n\n" +

                "5. " + "Labasezulwini bonke sithi:" + "\n\n" +

                "6. " + "Ebusuku lasemini sithi:" + "\n\n" +

                "7. " + "Emakhaya labantwana sithi:" + "\n\n" +

                "8. " + "Phakathi kwabantu bonke sithi:" + "\n\n" +

                "9. " + "Emisebenzini yethu, sithi:" + "\n\n" +

                "10. " + "Ezinkonzweni zethu sithi:" + "\n\n" +

                "11. " + "Lasebunzimeni bethu sithi:" + "\n\n" +

                "12. " + "Ngesipho sakho sokholo, sithi:" + "\n\n" +

                "13. " + "Sikhuleka singadinwa, sithi:" + "\n\n" +

                "14. " + "Kuze kube laphakade, sithi:" + "\n\n" +

                "C. Zikhali" ;

        //format lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //set hymn title style
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format the chorus
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        builder.setSpan(italic, 32, 122, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format the author credit
        StyleSpan italic2 = new StyleSpan(Typeface.ITALIC);
        // "C. Zikhali" is exactly 10 characters, so measuring from the end keeps the credit italic
        // even when verse lines change length.
        builder.setSpan(italic2, (builder.length() - 10), (builder.length()) , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase hymn title size
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Uses the same 0 to 30 range as the bold span, so only the title is enlarged.
        builder.setSpan(relativeSizeSpan, 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(builder);
        // Lets the TextView scroll its own long content.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share items whose ids onContextItemSelected matches.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Listen to events selected by user on the floating menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
     * Runs only while registered in onResume; the helper is given the changed key so it can update
     * that one setting on the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //receive user preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring here catches preference changes made while the fragment was paused and not
     * listening.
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
     * Balances the registration in onResume, so no callbacks arrive while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister fragment from listening to changes in the preferences screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
