/*
 * Shows one hymn as styled, scrollable text and lets the reader copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout, builds the lyrics string, lays bold, italic
 * and enlarged spans over fixed character ranges, and registers the text for a context menu. The
 * root view and the plain lyrics are kept in fields so the menu handler and the appearance
 * callbacks can reach them later. Preference listening runs from onResume to onPause.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KuphelileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept after onCreateView so the appearance helper can restyle it on resume and on
     * preference changes; it stays null until the view is created.
     */
    private View view;
    /**
     * Plain lyrics; copy and share pass this string on, not the spanned text, so no styling goes
     * with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "47. Kuphelile (597)\n" +
                "\n" +
                "Chorus: Baba, Baba, Baba, \n" +
                "              kuphelil’emhlabeni \n" +
                "\n" +
                "Tenor: Owangithuma khona emhlabeni \n" +
                "\n" +
                "Bonke: Kuphelil’emhlabeni. (2x) \n" +
                "\n" +
                "1. Bass: Mama nans’iNdodana, \n" +
                "Mfundi nang’uNyoko. \n" +
                "Bonke: Kuphelil’emhlabeni. \n" +
                "\n" +
                "2. Bass: Ukuze kugcwaliseke \n" +
                "Bonke: Umbhalo wathi kibo. \n" +
                "Tenor: Ngomile \n" +
                "Bonke: Baba kuphelil’emhlabeni \n" +
                "\n" +
                "3. Bass: Emva kokwamukela \n" +
                "Bonke: Iwayini wasesithi: \n" +
                "Tenor: Baba \n" +
                "Bonke: Baba kuphelil’emhlabeni \n" +
                "\n" +
                "(c/f Joha 19, 26-30) \n" +
                "S. Ntsheko";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Offsets are fixed character positions in hymnLyrics, end exclusive: 0 to 19 is exactly
        // "47. Kuphelile (597)" (4 + 9 + 6 characters), stopping before its newline, so any edit
        // to the text means recounting them or setSpan may throw.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 21, 153, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end: the last 33 characters are the blank line's newline, the
        // 22-character reference line and the 10-character credit.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - 33, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same title range that is bolded above by 1.3 times.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setText(str);
        // Lets the TextView scroll its own content when the lyrics are taller than it.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now builds the menu in onCreateContextMenu and routes the
        // choice to onContextItemSelected.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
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
        // Items other than copy and share fall to the default handling, which does not consume
        // them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only fires while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed and removed in onPause, so a fragment in the background
        // does not restyle a view the user cannot see.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Applies the saved settings at once, since changes made while paused reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
