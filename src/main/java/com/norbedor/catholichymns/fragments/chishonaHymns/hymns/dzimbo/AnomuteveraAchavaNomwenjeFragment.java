/*
 * Presents one Shona hymn with title, credit and choir styling and lets a long-press copy or share
 * its text. onCreateView inflates the common hymn layout, applies spans by fixed index to a
 * builder over the lyrics, and saves the view and the plain string in fields. Menu actions read
 * the string and appearance callbacks read the view. The preference listener is added in onResume,
 * where saved settings are also reapplied, and removed in onPause.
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

public class AnomuteveraAchavaNomwenjeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the inflated root for ScreenAppearanceHelper, which needs it after onCreateView has
     * returned.
     */
    private View view;
    private String hymnLyrics;

    /**
     * Kept public and argument-free because the framework uses it to re-create the fragment.
     */
    public AnomuteveraAchavaNomwenjeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView;
        hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans index into this literal; changing its text means recounting the offsets that
        // follow.
        hymnLyrics = "26. Anomutevera Achava Nomwenje – P. P. Hoto\n\n" +
                "M: Anomutevera. \n\n" +
                "V: S/A: Achava nomwenje woupenyu \n" +
                "anotevera Kristo \n\n" +
                "B: Mambo Achava nomwenje – \n" +
                "anotevera Kristo Mambo \n\n" +
                "Madetembo:\n\n" +
                "1. Kunyange akarurama oda kuwa \n" +
                "haawiswi nokuti Mwari anomutsigira \n" +
                "noruoko rwake.\n\n" +
                "2. Wakarurama ana matambudziko \n" +
                "mazhinji asi Mwari anomubatsira. \n\n" +
                "3. Wakadana Mwari akamunzwa \n" +
                "akamurwira panjodzi dzake dzose.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "26. " is 0–3 and the title ends at 31, so 0–31 bolds the number and the title, with 31
        // excluded.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash and spaces take 31–33, so 34–44 italicises the ten-char credit to the end of
        // the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 44,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make HYMN HEADER come out in big bold font
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make Choir part come out in italic font
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 170, 180,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled builder is shown, while hymnLyrics keeps the text without styling.
        hymnLyricsTextView.setText(spannableStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // The lyrics view now triggers onCreateContextMenu on long-press.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Get ID of MenuItem user clicked
        int clickedMenuItem = item.getItemId();
        //If clicked on copy hymn then copy hymn
        if (clickedMenuItem == R.id.copy_hymn){
            // Passes the plain String, so the copied text carries no styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(clickedMenuItem == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any item other than copy or share is left to the base class, which returns false.
        return super.onContextItemSelected(item);
    }


    /**
     * Reached only while registered, so the stored view has already been inflated.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When user changes Hymn Page Appearance, apply changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        //Start listening for changes to the app preferences
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //Load saved preferences and apply to current screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        //Stop listening for changes to the app preferences
        super.onPause();
        // Without this, changes made while paused would still call back into this fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
