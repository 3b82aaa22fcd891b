/*
 * Displays hymn 620 as styled, scrollable lyrics with a long-press menu to copy or share them.
 * onCreateView inflates the shared layout, sets the view and lyric fields, applies spans at
 * hard-coded offsets, and registers the text for a context menu. The menu handler passes the lyric
 * field to Common. The preference callbacks hand the view field to ScreenAppearanceHelper, and
 * that listener is active only from onResume to onPause.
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

public class MwariTavaKuperaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Set in onCreateView and used by the appearance helper on each preference change and resume.
     */
    private View view;

    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title line ends in a space before its newline, and the offsets below are counted
        // with it, so trimming it or editing text before 238 shifts every span.
        hymnLyrics = "620. Mwari Tava Kupera – J. K. Dzingai \n" +
                "\n" +
                "M: Mwari tava kupera\n" +
                "\n" +
                "V: S/A: Kotamirai Mambo kuzotiponesa, \n" +
                "muchimbidzike Mwari muchimbidzike tava kupera\n" +
                "\n" +
                "B/T: Mwari chimbidzikai tava kupera Mambo, \n" +
                "muchimbidzike Mwari, tava kupera\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini ndiri ruponeso rworudzi ndizvo zvinotaura Mambo\n" +
                "\n" +
                "2. Ngavachemere kwandiri munhamo dzose \n" +
                "ndinoda kuvanzwa nokuva Mwari wavo narini\n" +
                "\n" +
                "3. Terera mitemo yangu iwe rudzi rwangu\n" +
                "\n" +
                "4. Zarura nzeve dzako kumanzwi omuromo wangu\n" +
                "\n" +
                "5. Kana ndichidana kunaMwari Mambo achandiponesa \n" +
                "\n" +
                "6. Kandira mutoro wako pamusoro paMambo iye achakusimbisa \n" +
                "\n" +
                "7. Vakudziwe Baba nomwanakomana nomweya musande\n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // "620. " plus the 17-character "Mwari Tava Kupera" ends at 22, the space before the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 13-character "J. K. Dzingai" runs from 25 to 38, leaving the trailing space
        // unstyled.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 25, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0 to 38, stopping at that trailing space rather than the newline.
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 226 is the blank line and "Madetembo:" spans 227 to 237, so 226 to 238 italicises the
        // heading with its newline.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 226, 238, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymn);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Links the lyrics to the context menu so a long press reaches onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,@NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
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
        // Unregistering here matches onResume, and changes made while paused are applied by
        // restoreHymnPageAppearance on the next resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
