/*
 * Shows a four-verse hymn with a credit line in a scrollable TextView, and copies or shares the
 * plain text from a long-press context menu. Unlike the neighbouring hymn pages it has no chorus
 * span. Only the title (bold, enlarged) and the final credit line (italic) are styled. The lyric
 * string and the inflated root view are stored in fields during onCreateView, and the menu handler
 * and preference callbacks read them later. The fragment listens to the default SharedPreferences
 * only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class JabulaniLibongeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, given to the appearance helper; it stays null until
     * onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics used by copy and share, so the copied or shared text has no bold or italics.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView=view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics="85. Jabulani Libonge (622)\n" +
                "\n" +
                "1. Jabulani, Jabulani, Jabulani, \n" +
                "Jabulani Jabulani Makholwa, \n" +
                "Libong\u2019iNkosi ngob\u2019ivukile, \n" +
                "Alelu-ya, Alelu-ya, \n" +
                "Alelu-ya, Alelu-ya   (2x) \n" +
                "\n" +
                "2. Jabulani, Jabulani, Jabulani, \n" +
                "Jabulani Jabulani zinsizwa, \n" +
                "lani zintombi \n" +
                "litshay\u2019amachacho, \n" +
                "Alelu-ya, Alelu-ya, \n" +
                "Alelu-ya, Alelu-ya   (2x) \n" +
                "\n" +
                "3. Jabulani, Jabulani, Jabulani, \n" +
                "Jabulani Jabulani maKristu, \n" +
                "bantwana babantu lithi \n" +
                "Aleluya Alelu-ya, \n" +
                "Alelu-ya, Alelu-ya, \n" +
                "Alelu-ya   (2x) \n" +
                "\n" +
                "4. Jabulani, Jabulani, Jabulani, \n" +
                "Jabulani Jabulani zinlwandle,\n" +
                "lani Mahlath\u2019omhlaba, \n" +
                "iNkos\u2019inqobile.\n" +
                "Alelu-ya, Alelu\u2014ya, \n" +
                "Alelu-ya, Alelu-ya   (2x) \n" +
                "\n" +
                "B. Ndovelo";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        // "85. Jabulani Libonge (622)" is 4+9+8+5 = 26 chars, so the bold ends just before the
        // title's newline. The offsets must be recounted if the title changes, and an end beyond
        // the text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,26,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, so it always lands on the last characters whatever the verses
        // hold; "B. Ndovelo" is exactly 10 chars, which keeps the italic on the credit line alone.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),(spannableStringBuilder.length()-10),(spannableStringBuilder.length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shares the 0..26 range with the bold so that only the title is enlarged by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,26,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Scrolling is done by the TextView itself through this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries whose ids onContextItemSelected matches.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each recognised id performs its action and returns true; unrecognised ids are left to
        // the superclass.
        if (item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn) {
            // Shares the plain string rather than the span-styled builder.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item) ;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, which is from onResume to onPause, so requireContext()
        // finds the fragment attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Registration comes before the restore, so a preference change arriving just after resume
        // is not lost.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the fragment gets no callbacks while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
