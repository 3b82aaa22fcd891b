/*
 * Shows hymn 345 as styled, scrollable text and offers copy and share from a long-press menu.
 * onCreateView inflates the shared hymn layout and fills two fields, the root view and the plain
 * lyric string. The menu handler reads the lyric string. The preference callbacks read the root
 * view. Preference changes are only listened for between onResume and onPause, and each one is
 * handed to ScreenAppearanceHelper together with the root view.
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
import android.view.MenuInflater;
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

public class EWozaniniLonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept from onCreateView; it is null before that, and it is handed to
     * ScreenAppearanceHelper on each resume and each preference change.
     */
    private View view;
    /**
     * Plain lyrics. Copy and share send this String rather than the spannable, so no bold, italic
     * or size styling travels with the text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "345. E! Wozanini Lonke (200)\n\n" +
                "Chorus: E! Wozanini lonke, \nlina elisindiweyo. \n\n" +
                "1. Wozanini lina elikhatheleyo, \nwozanini lina elisindwayo, \n" +
                "wozanini ngizakuliphumuza. \n\n" +
                "2. Yetshathani ijogwe lami phezu kwenu, \nlifunde kimi inhliziyo ethobileyo, \n" +
                "khona lizafumana ukuphumula. \n\n" +
                "3. Mina yimi uMalusi olungileyo, \nngizakulisa emadlelweni aluhlaza, \n" +
                "ngizakulisa emanzini aphumuzayo. \n\n" +
                "4. Thathani lidle uMzimba wami, \nthathani linathe iGazi lami, \n" +
                "lize libe lokuphila okulaphakade. \n\n" +
                "(c/f Mat 11, 28-30) \nB. Ndlovu";
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // Offsets are counted by hand against the literal above. "345. E! Wozanini Lonke (200)" is
        // exactly 28 characters, so 0 to 28 covers the heading and stops before the blank line.
        // Any edit before an offset means recounting it.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The two newlines after the heading sit at 28 and 29, so the chorus starts at 30. Its 47
        // characters up to the trailing space end at 77, and the exclusive end 78 takes in its
        // first line break.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 30, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so edits to the verses do not shift it. The reference and credit
        // lines are 30 characters, so the last 31 also include the newline just before them.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), lyrics.length() - 31, lyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // RelativeSizeSpan scales against the TextView's own text size, so the heading stays 1.3
        // times whatever size the view is given.
        lyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //heading
        lyricsTextView.setText(lyrics);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration a long press on the lyrics never reaches onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Any other id falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while the fragment is resumed, since the listener is added in onResume and
        // removed in onPause, so requireContext has an attached context here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause. Changes made while paused are not delivered to the
        // listener, so the restore call that follows runs on every return to apply the page
        // appearance to the root view.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
