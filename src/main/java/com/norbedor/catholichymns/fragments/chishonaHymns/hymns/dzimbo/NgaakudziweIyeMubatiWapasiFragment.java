/*
 * Presents one hymn's lyrics in a scrollable TextView. onCreateView builds the string, puts spans
 * on its title line and Madetembo: heading at fixed offsets, and registers the text for a
 * long-press copy and share menu. The kept root view lets ScreenAppearanceHelper restore settings
 * on each resume. It also lets the helper react to preference changes, which this fragment listens
 * for between onResume and onPause.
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
 * Implements the listener itself, so the register and unregister calls pass the same object.
 */
public class NgaakudziweIyeMubatiWapasiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics that copy and share hand to Common.
     */
    private String hymnLyrics;
    private View view;

    /**
     * Required public no-argument constructor for recreation by the framework.
     */
    public NgaakudziweIyeMubatiWapasiFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "792. Ngaakudziwe Iye Mubati Wapasi – E.N.M. Dhliwayo Chimuti\n" +
                "\n" +
                "M: Ngaakudzwe iye\n" +
                "\n" +
                "V: All: Mubati wapasi pose Areruya Areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai munzwe imi mose, ndichakududzirai \n" +
                "zvaakaitira mweya wangu \n" +
                "\n" +
                "2. Wakashandura gungwa rikava nyika yakaoma, \n" +
                "vakayambuka rwizi netsoka \n" +
                "\n" +
                "3. Anobata umambo nokusingaperi nesimba \n" +
                "rake, meso ake anocherekedza ndudzi \n" +
                "\n" +
                "4. Rumbidzai Mwari imi vanhu, inzwi \n" +
                "rokumurumbidza ngarinzwike\n" +
                "\n" +
                "5. Iye anopa mweya yedu rupenyu, \n" +
                "asingatenderi kuti tsoka dzedu dzitedzemuke \n" +
                "\n" +
                "6. Ndakachema kwaari nomuromo wangu, \n" +
                "akarumbidzwa zvikuru norurimi rwangu \n" +
                "\n" +
                "7. Inzwi rake akava munhu, ndokugara nesu\n" ;

        // Offsets below refer to positions in hymnLyrics
        SpannableStringBuilder lyricsFormatter = new SpannableStringBuilder(hymnLyrics);
        // 0..34 is "792. Ngaakudziwe Iye Mubati Wapasi": 5 chars for "792. ", then a 29-char
        // title.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.BOLD),0,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The one-char en dash puts " – " at 34..37, so the 23-char composer runs 37..60, closing
        // the first line.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 37, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3x size over the full first line, layered on the bold and italic spans.
        lyricsFormatter.setSpan(new RelativeSizeSpan(1.3f), 0,60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 124 is the blank line before "Madetembo:" (125..135), so the range takes in the heading
        // and its newline. Recount these numbers after any edit to the text, since setSpan throws
        // IndexOutOfBoundsException when an end passes the length.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 124, 136, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsFormatter);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share items; their ids are the ones checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Preference changes made while the page was paused never reached the listener, so
        // appearance is re-applied here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering keeps the helper from being called on this view once the page has left the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
