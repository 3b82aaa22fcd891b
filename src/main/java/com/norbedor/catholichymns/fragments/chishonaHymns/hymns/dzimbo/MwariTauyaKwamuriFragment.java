/*
 * Displays hymn 619 as styled, scrollable lyrics and offers long-press actions on its plain text.
 * onCreateView inflates the shared hymn layout, stores the root view and the lyric string in
 * fields, lays spans at fixed character offsets, and registers the TextView for a context menu.
 * Every later callback reads those fields, so each relies on onCreateView having run first. Menu
 * choices pass the lyrics to Common, while preference changes and each resume pass the stored view
 * to ScreenAppearanceHelper.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariTauyaKwamuriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;

    /**
     * Kept unstyled, apart from the spanned builder made from it, so the copy and share actions
     * receive plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view  = inflater.inflate(R.layout.fragment_hymns_layout, container,false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count characters in this exact string, so an edit before an
        // offset shifts the styling, and an end past the length (574 here) makes setSpan throw.
        hymnLyrics = "619. Mwari Tauya Kwamuri – N. S. Zimbodza\n" +
                "\n" +
                "M: Mwari tauya kwamuri\n" +
                "\n" +
                "V: All: Mwari tauya kwamuri tauya \n" +
                "nezvibereko zveminda yedu yedu Alleluya \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari akashongedza mwaka nendaza \n" +
                "yokukomborerwa akatipa kucheka kwakanaka\n" +
                "\n" +
                "2. Akashanyira pasi ndokudiridza \n" +
                "akapapfumisa kwazvo\n" +
                "\n" +
                "3. Akatigadzirira zviyo ndokutipa \n" +
                "zvokudya zvedu zvezuva roga roga \n" +
                "\n" +
                "4. Akakomborera zvinomera zvapasi \n" +
                "rwizi rwaMwari ruzere nemvura \n" +
                "\n" +
                "5. Akanyorovesa nemvura inopfunha pasi \n" +
                "mafuro akafukidzwa namapoka ezvipfuwo\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Vana vaMwari tambidzai kuna \n" +
                "Mambo zvibereko zveminda\n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // "619. " is 5 characters and the title is 19 more, so 0 to 24 bolds the number and title
        // and stops at the space before the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 24 to 26, the 14-character name "N. S. Zimbodza" fills 27 to 41.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 27, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0 to 41, to 1.3 times the view's text size.
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 143 is the blank line just before "Madetembo:", so this range takes in that
        // heading.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 143, 155, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line before "Chorus:" to 574, the string's full length, so the whole
        // chorus is italic.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 505, 574, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymn);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press now calls onCreateContextMenu, and the item the user picks arrives in
        // onContextItemSelected.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
