/*
 * Presents hymn 258 as styled, scrollable lyrics, with a long-press menu that copies or shares the
 * plain text. onCreateView inflates the page, styles fixed character ranges and keeps the root
 * view and the lyrics string in fields. The menu handlers read those lyrics. From onResume to
 * onPause the fragment listens to the default shared preferences. Each change and the saved look
 * are applied to the stored view through ScreenAppearanceHelper.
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

public class KwaziwaiYesuWanguFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root kept for onResume and the preference listener; null before onCreateView.
     */
    private View view;
    /**
     * Lyrics without spans, so copy and share pass plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment returns the view and its container attaches it.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView scrollableHymnsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The string is 639 chars, and the spans below use fixed UTF-16 indexes with the en dash
        // as one char. Edits before an offset shift the styling, and if the text drops under 638
        // chars, setSpan throws IndexOutOfBoundsException.
        hymnLyrics = "258. Kwaziwai Yesu Wangu – T. Samwoyo\n" +
                "\n" +
                "M: Kwaziwai Yesu wangu\n" +
                "\n" +
                "V: S/A: Ndinobvuma nomwoyo wangu kuti \n" +
                "murimo mandiri dogarai muneni ndimi \n" +
                "musakisi womufaro wangu\n" +
                "\n" +
                "B: --- Nomwoyo wangu kuti murimo mandiri \n" +
                "dogarai muneni ndimi musakisi womufaro wangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndogodikowo zvangu kuti \n" +
                "ndinyatsokurukurirana nemii\n" +
                "\n" +
                "2. Chido changu chidukuduku asi zvino ndikweretei chido chenyu chizere \n" +
                "\n" +
                "3. Mambo ndinofarira sei chido chenyu chizere\n" +
                "\n" +
                "4. Ndinoisvoda kugara pedyo nemi \n" +
                "Mambo murupenyu rwangu rwose \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Masvika Mambo mauya kwandiri ini \n" +
                "murombo nomutadzi wakadai \n" +
                "\n" +
                "B: --- Mauya kwandiri ini ini \n" +
                "murombo nomutadzi wakadai\n";

        SpannableStringBuilder customizedLyrics = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "258. " (5) + "Kwaziwai " (9) + "Yesu " (5) + "Wangu" (5) ends at 24, before
        // " – " at 24 to 26.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic author "T. Samwoyo": 10 chars from 27, ending at 37, the title line's newline.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                27,
                37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the whole title line, 0 to 37, by 1.3; it combines with the overlapping bold
        // and italic spans.
        customizedLyrics.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic over 251 to 262: the blank line, then the "Madetembo:" heading up to its newline.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                251,
                262,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic from 504, the newline that ends verse 4, through the "Chorus:" heading and both
        // chorus parts, to 638, just before the closing newline.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                504,
                638,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        scrollableHymnsLayout.setText(customizedLyrics);
        // Gives the TextView its own scrolling, so the long chorus section can be reached.
        scrollableHymnsLayout.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics now triggers onCreateContextMenu; without it the copy and share
        // actions are not available.
        registerForContextMenu(scrollableHymnsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Copy and share items are inflated from the floating menu resource with the activity's
        // inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true, and others go to the base class. Both actions send hymnLyrics,
        // which is set because onCreateView registered the menu.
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
        // Only called while resumed. The key and the stored root go to the helper, which chooses
        // the restyling.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening on resume, paired with the unregister in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, so changes made while paused still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks so a paused fragment receives none.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
