/*
 * Renders one Shona hymn with call and response parts as scrollable styled text, and provides copy
 * and share actions through a long-press context menu. onCreateView builds the spans and saves the
 * root view and the plain lyrics for later callbacks. Appearance preferences are applied again on
 * each resume and are listened to only while resumed.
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
public class HwayanaYaMwari3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unspanned lyrics for the clipboard and share helpers.
     */
    private String hymnLyrics;

    /**
     * Root view held so the appearance helpers can change this page after creation; null before
     * onCreateView.
     */
    private View view;

    /**
     * A public no-argument constructor lets the framework rebuild the fragment.
     */
    public HwayanaYaMwari3Fragment() {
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

        hymnLyrics = "115. Hwayana YaMwari – C. Chawasarira\n\n" +
                "M: Hwayana yaMwari, Hwayana yaMwari, \n" +
                "Hwayana yaMwari, tsitsi Mambo \n\n" +
                "V: S/A: Mutinzwirewo tsitsi, \n" +
                "mutinzwirewo tsitsi, mutinzwirewo \n" +
                "tsitsi, mutinzwirewo tsitsi\n\n" +
                "B: Tsitsi Mambo, Tsitsi Mambo, \n" +
                "Tsitsi Mambo, Tsitsi Mambo,\n\n" +
                "M: Hwayana yaMwari, Hwayana yaMwari, \n" +
                "Hwayana yaMwari, rugare Mambo\n\n" +
                "V: S/A: Mutipewo rugare, mutipewo rugare, \n" +
                "mutipewo rugare, mutipewo rugare \n\n" +
                "B: Rugare Mambo, Rugare Mambo, \n" +
                "Rugare Mambo, Rugare Mambo \n";

        //Required to allow individual text styling and different Paint changes
        SpannableStringBuilder hymnLyricsTextBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 is "115. Hwayana YaMwari", and 23 to 37 is the credit after the spaced dash,
        // which here ends right at the newline with no trailing space. Editing the first line
        // without recounting styles the wrong characters or throws IndexOutOfBoundsException.
        hymnLyricsTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 scale covers the full first line, 0 to 37.
        hymnLyricsTextBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(hymnLyricsTextBuilder);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Sets a context menu pop up which the user will be able to access through a long click
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for the copy and share ids; everything else is decided by the base class.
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
        // Called only while registered, so the view and context are available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so events are handled only while resumed;
        // restoreHymnPageAppearance then brings the page up to date on each return.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops preference callbacks once the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
