/*
 * Shows one hymn with a bold, enlarged title, an italic chorus and an italic author credit in a
 * scrollable text view, and offers copy and share from a long press. All styling is applied by
 * index to the same literal that is kept for copy and share, so text edits and span offsets must
 * change together. A shared-preferences listener, live only between onResume and onPause, restyles
 * the inflated root through ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class IngomaYokubingelelaUMbhishopiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics handed to the clipboard and share helpers.
     */
    private String hymnLyrics;
    /**
     * Root kept so later preference changes can find the page's views.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The layout must stay title, two newlines, then the chorus block, because the italic
        // range starts right after those newlines.
        hymnLyrics = "433. Ingoma Yokubingelela UMbhishopi (562)\n\n" +

                "Chorus: \n" +
                "Sak’bona / Melusi / zikaKristu / iNkosi \n" +
                "Siyak’bulisa / Melusi wezimvu / zikaKristu / iNkosi yethu. \n" +
                "Sakubona / Mhlekazi / Sakubona / Mbhishopi \n" +
                "Siyak’bulisa / Mhlekazi wethu /siyak’bulisa / \n" +
                "Mbhishopi wethu. \n" +
                "\n" +
                "1. Bass: Sak’bona, sak’bona, \n" +
                "sak’ubona Melusi weBandla! \n" +
                "All: Sak’bona, sak’bona, \n" +
                "Melusi weBandla! \n" +
                "All: Sak’bona, sak’bona, \n" +
                "Mbambeli kaPhapha! \n" +
                "Bass: Sak’bona, sak’bona, \n" +
                "Mbambeli kaPhapha! \n" +
                "Siyak’jabulela, \n" +
                "Mhlekazi wethu \n" +
                "Siyakwamukela, \n" +
                "Mbhishopi wethu.\n" +
                "\n" +
                "2. Bass: Siyak‘bonga, \n" +
                "siyak’bonga ngal’musa wakho! \n" +
                "All: Siyak‘bonga, siyak’bonga, \n" +
                "siyak’bonga ngal‘musa wakho! \n" +
                "All: Siyak‘bonga, siyak’bonga, \n" +
                "ngal’musa wakho! \n" +
                "All: Siyak‘bonga, siyak’bonga, \n" +
                "ngomsebenzi wakho! \n" +
                "Bass: Siyak‘bonga, siyak’bonga, \n" +
                "ngomsebenzi wakho! \n" +
                "Siyak’jabulela Mhlekazi wethu. \n" +
                "Siyakwamukela Mbhishopi wethu. \n" +
                "\n" +
                "3. Bass: Yam’kela, Yam’kela, \n" +
                "Yam’kela ukubonga kwethu \n" +
                "All: Yam'kela, Yam’kela, \n" +
                "Yam’kela, ukubonga kwethu! \n" +
                "All: Yam’kela, Yam’kela, \n" +
                "intokozo yethu! \n" +
                "All: Yam’kela, Yam’kela, \n" +
                "intokozo yethu.\n" +
                "Siyakujabulela Mhlekazi wethu. \n" +
                "Siyakwamukela Mhlekazi wethu. \n" +
                "\n" +
                "4. Bass: Siyacela, siyacela, \n" +
                "siyacela, iNkosi ikuphe; \n" +
                "All: Siyacela, siyacela \n" +
                "iNkosi ikuphe: \n" +
                "All: Amandla, lempilo enhle, \n" +
                "egcweleyo! \n" +
                "Bass: Amandla, lempilo, \n" +
                "enhle egcweleyo \n" +
                "Siyakujabulela Mhlekazi wethu. \n" +
                "Siyakwamukela Mbhishopi wethu. \n" +
                "\n" +
                "K. Mthozi";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 42 covers "433." (4) + space + "Ingoma" (6) + space + "Yokubingelela" (13) + space +
        // "UMbhishopi" (10) + space + "(562)" (5) = 42, ending before the first newline.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        // Starts at 44, after the title's 42 chars and two newlines. From there the lines of 9,
        // 41, 60, 44 and 47 chars end at 245, and "Mbhishopi wethu." adds 16, so 261 stops just
        // before that line's trailing space. Each curly apostrophe counts as one char, and any
        // chorus edit shifts the end.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 44, 261, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end: "K. Mthozi" is 9 chars, so the credit must stay the last text in
        // the string, with nothing after it.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableHymnLyrics.length() - 9, spannableHymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0–42 range as the bold span, so the whole title line is both bold and 1.3
        // times larger.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title

        hymnLyricsContainer.setText(spannableHymnLyrics);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Hooks this view to onCreateContextMenu; a long press on the lyrics then shows the copy
        // and share items.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches return true so the framework stops dispatching; other ids go to super.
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

        // Paired with the unregister in onPause, so the listener never outlives the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies stored settings on each resume, covering changes made while the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
