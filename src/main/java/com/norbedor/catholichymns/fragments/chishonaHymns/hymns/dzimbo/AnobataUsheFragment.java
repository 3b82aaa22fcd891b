/*
 * Renders a single Shona hymn as formatted, scrollable text with copy and share actions on
 * long-press. The lyrics are built once in onCreateView, shown through a SpannableStringBuilder
 * and kept unstyled in a field for the menu actions. The root view is stored so later preference
 * callbacks can restyle the page through ScreenAppearanceHelper. Listening is limited to the
 * resumed state: onResume registers and reapplies saved appearance, and onPause unregisters.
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

public class AnobataUsheFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Shared between onCreateView and the appearance code; it stays null until the view is
     * inflated.
     */
    private View view;
    /**
     * Plain copy of the text, with no spans, used by copy and share.
     */
    private String hymnLyrics;

    public AnobataUsheFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView;
        hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span below refers to positions in this text, so edits before a span's offsets move
        // the styling onto different characters.
        hymnLyrics = "25. Anobata Ushe – Sr. Perpetua Muza (Holy Cross)\n\n" +
                "M: Anobata ushe Mambo Yesu. \n\n" +
                "V: S/A: Nyika yakafara areruya, \n" +
                "Mambo Yesu anobata ushe nyika \n" +
                "yakafara, nyika yakafara. \n\n" +
                "B: --- Nyika yakafara --- anobata \n" +
                "ushe --- Mambo nyika yakafara. \n\n" +
                "Madetembo:\n\n" +
                "1. Ndudzi dzose dzichatya zita rake. \n" +
                "Anobata ushe... \n\n" +
                "2. Iye akafuka umambo. \n" +
                "Anobata ushe... \n\n" +
                "3. Denga rinoparidza kururama kwake. \n" +
                "Anobata ushe... \n\n" +
                "4. Marudzi ose achaona mbiri yake. \n" +
                "Anobata ushe... \n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "25. " is 0–3 and the title ends at 16, so the bold covers "25. " plus the title; end
        // offsets are exclusive.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit begins after the three-char dash separator at 16–18 and runs thirty chars,
        // through the closing bracket, to 49.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 19, 49,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make HYMN HEADER come out in big bold font
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make Choir part come out in italic font
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 240, 251,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans live only in what the TextView shows, never in hymnLyrics.
        hymnLyricsTextView.setText(spannableStringBuilder);
        // Makes the TextView scroll its own text when the lyrics overflow it.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu whose copy_hymn and share_hymn items onContextItemSelected
        // checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Get ID of MenuItem user clicked
        int clickedMenuItem = item.getItemId();
        //If clicked on copy hymn then copy hymn
        if (clickedMenuItem == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(clickedMenuItem == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unknown items go to the base Fragment, whose default is false.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When user changes Hymn Page Appearance, apply changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        //Start listening for changes to the app preferences
        super.onResume();
        // Paired with the unregister in onPause; the restore call below keeps the page right after
        // changes made while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //Load saved preferences and apply to current screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        //Stop listening for changes to the app preferences
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
