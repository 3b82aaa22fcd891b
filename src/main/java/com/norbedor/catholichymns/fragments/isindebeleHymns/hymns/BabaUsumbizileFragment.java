/*
 * Shows one numbered hymn as scrollable text, with a bold, enlarged title, italic parenthesised
 * markers and an italic closing name. A long-press menu offers copy and share. onCreateView saves
 * the plain lyrics for those menu actions and the root view for ScreenAppearanceHelper, which
 * restyles the page. The fragment listens for preference changes only between onResume and
 * onPause, and each resume reapplies the saved settings so nothing changed in between is lost.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class BabaUsumbizileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Kept so the preference callbacks, which run after onCreateView, can reach the inflated page.
     */
    private View view;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public BabaUsumbizileFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "537. Bab\u2019usumbizile (575)\n\n1. Bab\u2019usumbuzile,\nUmntanakho Baba phakathi \nkwethu ubizwe nguwe, \nyebo unguMninimpilo Baba \nkaphumule kuwe Baba laphakade.\n\n2. U...Nkosi, (Yena Nkosi),\nUsebizwe nguwe \numzalwane wethu.\nBaba kaphumule kuwe \nBaba laphakade.\n\n3. Baba ube ephila,\nKulumhlaba wesono \nOh! Mninimusa, sithi:\nXola Baba, \nWena Mninimpilo.\n\n4. Abengofaneleyo ukuma Baba.\nPhambi kobuso bakho. \nWena ongcwele. \nUbizwe nguwe umzalwane \nwethu Baba, \nkaphumule kuwe \nBaba laphakade.   (2x)\n\n5. U...Nkosi (Yena Nkosi),\nUsebizwe nguwe \numzalwane wethu Baba,\nkaphumule kuwe Baba laphakade.\n\nS. Mpofuza";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title line, with its apostrophe counted as one character, is 25 characters long, so
        // 25 ends the bold and enlarged range at the first line break.
        int hymnTitleEndIndex = 25; // To set hymn title to bold
        // Verse 2 reads "U...Nkosi, (Yena Nkosi),". Index 165 is the space after the comma, so
        // this 13-character range takes that space plus the 12-character "(Yena Nkosi)".
        int firstVerseStartIndex = 165; //for setting the first "(Yena Nkosi)" as italic
        int firstVerseEndIndex = 178; //for setting the first "(Yena Nkosi)" as italic
        // In verse 5 no comma follows "Nkosi" and 500 lands on the opening parenthesis, so this
        // range is exactly the 12 characters of "(Yena Nkosi)".
        int secondVerseStartIndex = 500; //for setting the second "(Yena Nkosi)" as italic
        int secondVerseEndIndex = 512; //for setting the second "(Yena Nkosi)" as italic
        // The closing name line is 10 characters, so length minus 10 makes exactly that line
        // italic.
        int mcStartIndex = stringBuilder.length() - 10; //for setting the author's name as italic

        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                firstVerseStartIndex,
                firstVerseEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                secondVerseStartIndex,
                secondVerseEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                mcStartIndex,
                stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Relative sizing multiplies the TextView's own text size by 1.3, so the title stays
        // larger than the lyrics at any text size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Lets the TextView scroll its own content when the lyrics run past its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the shared copy and share items to the menu the framework passes in, using the
        // activity's menu inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share match on the item id; unmatched items return the superclass result.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Runs only while registered, from onResume to onPause; view is already set by then, because
     * onCreateView runs before onResume.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //The method manages the preference changes in this fragment in real time
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers a callback to be invoked when a change happens to a preference and restores the preference in this fragment
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings on each resume, since changes made while the fragment was
        // paused arrived with no listener attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removing the listener before the page leaves the screen stops requireContext() from
        // being called while the fragment may be detached.
        super.onPause();
        //unregisters a previous callback
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
