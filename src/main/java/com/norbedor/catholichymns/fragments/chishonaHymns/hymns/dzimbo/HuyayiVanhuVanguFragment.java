/*
 * Shows the lyrics of one Shona hymn in a scrollable text view with a styled title line, and
 * offers copy and share actions through a long-press menu. onCreateView keeps the inflated view
 * and the plain lyrics in fields, and the menu and appearance callbacks read those fields later.
 * Appearance preferences are reapplied on every resume and are followed live only between onResume
 * and onPause.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class HuyayiVanhuVanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyric text, passed as is to the copy and share helpers, so the copied text carries
     * no spans.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated layout, kept for the appearance helpers; null before onCreateView runs.
     */
    private View view;

    public HuyayiVanhuVanguFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the fragment's layout
        view = inflater.inflate(
                R.layout.fragment_hymns_layout, container, false);

        //Get the TextView
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "112. Huyayi Vanhu Vangu – Sr. Mary Mandeya (HLMC)\n\n" +
                "M: S/A: Huyayi vanhu vangu-hu \n\n" +
                "V: B: Huyayi --- dzimba dzenyuhu \n" +
                "hu --- misuwo yenyuhu --- tadzo \n" +
                "enyu kusvikira --- kwaTenzi kwapera \n\n" +

                "S/A: --- Mupinde mudzimba dzenyuhu, \n" +
                "mupfige misuwo yenyu, mupfidze matadzo \n" +
                "enyu --- kutsamwa kwaTenzi kwapera\n\n" +

                "Madetembo: \n\n" +
                "1. Zivai kuti Mwa-ri akakuisai \n" +
                "pasi pano achadzokaa okutorazve \n\n" +
                "2. Moyo yenyu ngaigare yakangochena \n" +
                "kufanana naMwari \n\n" +
                "3. Nezuva iroro zvinhu zvose \n" +
                "zvichabuda pachena \n\n" +
                "Chorus:\n\n" +
                "S/A: Mupfidze mupfidzehe, mupfidze \n" +
                "zvivi zvenyuhu, musatadza pakare \n\n" +
                "B: --- Mupfidze he he --- zvivi \n" +
                "zvenyu, musatadza pakare\n";

        //Required to allow individual text styling
        SpannableStringBuilder hymnLyricsTextBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters in hymnLyrics. 0 to 23 is "112. Huyayi Vanhu Vangu", the spaced
        // dash takes 23 to 25, and the credit runs 26 to 49, which ends the first line. Editing
        // earlier text shifts these ranges, and an end past the text length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyricsTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line to 1.3 times the view's text size.
        hymnLyricsTextBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both italic ranges here are fixed offsets further into the lyrics and must be recounted
        // after any earlier text change.
        hymnLyricsTextBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 300, 312, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 486, 625, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(hymnLyricsTextBuilder);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Sets a context menu pop up which the user will be able to access through a long click
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Its ids are the ones onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true after copying or sharing; any other id is left to the base class.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
        }
        else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
        }
        else{
            return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening starts here and stops in onPause, so changes made in between are not
        // delivered; restoreHymnPageAppearance then restyles the page on each resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
