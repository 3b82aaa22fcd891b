/*
 * Shows one hymn's lyrics in a scrollable text view, with a bold, enlarged title and italic
 * sections, and offers copy and share from a long-press menu. onCreateView keeps the inflated root
 * and the unstyled lyrics in fields. The menu handler sends the lyrics to the copy and share
 * helpers, and preference changes restyle the kept root. The listener is registered in onResume,
 * which also restores the saved appearance, and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class AmaiMuvirigoVanotiraidzaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without spans, read by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, passed to the appearance helper later.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The offsets below count chars of this exact string, with the dash as one char, so an
        // edit before any span shifts it.
        hymnLyrics = "18. Amai Muvirigo Vanotiraidza – S. Hwata\n\n" +
                "M: Amai muvirigo vanotiraidza \n" +
                "amai muvirigo vanotiraidza.\n\n" +
                "V: All: Tiperekedzei patinoteiwa \n" +
                "nadhiabhore tiri vana venyu \n" +
                "tiudzei togoitei. \n\n" +
                "Madetembo:\n\n" +
                "1. Amai vomwana Yesu Kristo \n" +
                "mwoyo wenyu wakamuchengeta. \n\n" +
                "2. Totevera tsika dzaYesu mwana \n" +
                "wenyu kuti tive venyu vechokwadi. \n\n" +
                "3. Kuti tidaro mazuva ese amai tiudzei. \n\n" +
                "Chorus:\n\n" +
                "S/A: Tichitarisa mwana wenyu \n" +
                "Yesu achigara pamabvi enyu \n" +
                "tinochemera kufanana naye isu \n" +
                "vana venyu tiudzei togoitei.\n\n" +
                "B: --- Mwana wenyu Yesu achigara \n" +
                "pamabvi enyu tinochemera \n" +
                "kufanana naye isu vana \n" +
                "venyu tiudzei togoitei.\n";

        // Character offsets into hymnLyrics
        SpannableStringBuilder hymnLyricsWithStyle = new SpannableStringBuilder(hymnLyrics);
        // "18. " (4) + "Amai " (5) + "Muvirigo " (9) + "Vanotiraidza" (12) = 30, so bold stops
        // just before the space at 30.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash and a space take 31 and 32, and "S. Hwata" runs 8 chars, from 33 to 41.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 33, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title line ends at 41, so ending this span at 42 also covers the first line break,
        // which has no visible text.
        hymnLyricsWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-char italic range from 186 to 198.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 186, 198, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The longest italic range, 238 chars; the text must be at least 603 chars long, or
        // setSpan throws IndexOutOfBoundsException.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 365, 603, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsContainer.setText(hymnLyricsWithStyle);
        // The TextView scrolls itself when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics triggers onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items from this menu are matched by ID below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // If/else on IDs, as the lint suppression allows; true means the item was handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item gets the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reachable while the fragment is resumed, so requireContext() has a context to
        // return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, which covers settings changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
