/*
 * Shows one fixed hymn text in the shared hymn layout. onCreateView styles hymnLyrics by
 * hard-coded character offsets and places it in a scrollable TextView. A long press there opens a
 * menu whose copy and share items hand the unstyled hymnLyrics to Common. Between onResume and
 * onPause the fragment listens to the default SharedPreferences and passes each change, with the
 * view saved by onCreateView, to ScreenAppearanceHelper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TendaMamboMweyaWangu2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read later by the appearance calls; it is null before that method
     * runs.
     */
    private View view;
    /**
     * Span offsets in onCreateView are char indices into this text, so adding or removing a
     * character before a styled range shifts that range.
     */
    private String hymnLyrics = "919. Tenda Mambo Mweya Wangu – A. B. Chikonde\n" +
            "\n" +
            "M: Tenda Mambo mweya wangu\n" +
            "\n" +
            "V: S: Tenda Mambo mweya wangu \n" +
            "nokuti andinzwira tsitsi\n" +
            "Abvisa mhosva dzangu Mambo andipa \n" +
            "rugare rwandakarasa nokutadza kwangu\n" +
            "\n" +
            "B: Tenda Mambo, tenda Mambo \n" +
            "andinzwira tsitsi abvisa mhosva dzangu \n" +
            "Mambo andipa rugare rwandakarasa \n" +
            "nokutadza kwangu\n" +
            "\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Baba vetsitsi ndinokutendai nomwoyo wangu wose\n" +
            "\n" +
            "2. Baba vetsitsi ndinokutendai nokuti \n" +
            "ndimi makanaka kwazvo\n" +
            "\n" +
            "3. Rudo rwenyu rwakawanda haruna mugumo\n" +
            "\n" +
            "4. Ndinonyanya kutarisira rubatsiro rwenyu\n" +
            "\n" +
            "5. Mundivandudze nesimba raMweya \n" +
            "musande anogara mandiri\n" +
            "\n" +
            "6. Ndipei kuterera kuraira kwenyu kwenguva dzose\n" +
            "\n" +
            "7. Ndibetserei kuti ndirege kuvhunduka \n" +
            "kutonga kwenyu panguva yo-kufa kwangu \n" +
            "\n" +
            "Chorus:\n" +
            "\n" +
            "S: Ndinoda kupika --- kupika pakare \n" +
            "kuchengeta zvose zvandakapikira kuita \n" +
            "\n" +
            "B: Ndinoda kupika kupika pakare \n" +
            "kuchengeta zvose zvandakapikira kuita\n";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // The en dash counts as one char, so 0 to 28 is the 5-char number prefix plus the 23-char
        // title, ending at the space before the dash.
        ssb.setSpan(boldStyle, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Space, dash and space sit at 28 to 30, so 31 to 45 is the 14-char composer credit,
        // stopping at the first newline.
        ssb.setSpan(italicStyle, 31, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This ends at the same 45, so the whole first line is drawn 1.3 times larger.
        ssb.setSpan(new RelativeSizeSpan((float) 1.3), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding up each line with its newline puts the blank line before "Madetembo:" at 324, so
        // these 12 chars are that newline, the heading and the newline after it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 324, 336, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is 881 chars, so 723 to 880 runs from the blank line before "Chorus:" to the
        // last word and leaves out only the final newline. An end past the length would make
        // setSpan throw IndexOutOfBoundsException.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 723, 880, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(ssb);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share receive hymnLyrics without the spans. Returning true marks the item handled,
     * and any other id goes to the default handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // No change reaches onSharedPreferenceChanged while the listener is off, from onPause
        // until the next resume; restoreHymnPageAppearance runs on each resume after registering.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore last screen saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
