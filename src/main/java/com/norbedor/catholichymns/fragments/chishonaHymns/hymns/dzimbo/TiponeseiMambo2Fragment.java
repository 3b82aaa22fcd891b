/*
 * Shows the hymn numbered 975 as a styled, scrollable page with a copy and share context menu, and
 * applies display preferences to it. onCreateView fills view and hymnLyrics. Every later method
 * depends on those two fields: the menu handler sends hymnLyrics to Common, and the preference
 * callbacks give view to ScreenAppearanceHelper. The lifecycle order matters: the view is created
 * before onResume registers the preference listener, and onPause removes it again.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class TiponeseiMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, kept so that preference changes can restyle the whole page later; it is null
     * before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics without spans, so copy and share hand over text only.
     */
    private String hymnLyrics;

    public TiponeseiMambo2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "975. Tiponesei Mambo – J. Makaure\n" +
                "\n" +
                "M: Tiponesei Mambo\n\n" +

                "V: All: Tiponesei tiponesei tava \n" +
                "kuperaa Mambo tiponesei tava kupera \n\n" +

                "Madetembo:\n\n" +

                "1. Ini ndiri ruponeso rworudzi ndizvo zvinotaura Mambo. \n" +
                "Tiponesi Mambo \n\n" +

                "2. Ngavachemere kwandiri munhamo dzose. \n" +
                "Tiponesi Mambo \n\n" +

                "3. Ndinoda kuvanzwa nokuva Mwari wavo narini. \n" +
                "Tiponesi Mambo\n\n" +

                "4. Terera mitemo yangu iwe rudzi rwangu. \n" +
                "Tiponesi Mambo\n\n" +

                "5. Zarura nzeve dzako kumanzwi omuromo wangu. \n" +
                "Tiponesi Mambo\n\n" +

                "6. Kana ndichidana kuna Mwari Mambo achandiponesa. \n" +
                "Tiponesi Mambo \n\n" +

                "7. Kandira mutoro wako pamusoro paMambo iye achakusimbisa. \n" +
                "Tiponesi Mambo\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // The offsets count UTF-16 characters in hymnLyrics. "975. Tiponesei Mambo" is 5 + 9 + 1 +
        // 5 = 20, so the bold run is 0–20. Rewording the title means recounting every span below.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " (positions 20–22), "J. Makaure" runs ten characters from 23 to 33.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the entire title line, ending at 33, right before its newline.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 126–138 covers the newline before "Madetembo:", the heading itself and one newline after
        // it. Moving any earlier line shifts this run onto other text.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 126, 138, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(ssb);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//To allow text to be scrollable if it doesnt fit TextView space

        // Needed so a long-press on the lyrics builds the floating menu below; without it the copy
        // and share options never appear.
        registerForContextMenu(lyricsTextView);//To display floating context menu

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items from the shared menu resource each time the menu opens.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Sends the unstyled string, so pasted text carries no formatting.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unknown items fall through to Fragment, which returns false so that other handlers
            // can still take the item.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key tells the helper which preference changed; the call needs view to exist, which
        // holds because registration happens only in onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        // The default shared preferences are the same instance app-wide, so this listener sees
        // changes written from any screen while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on the first resume and on every later one, after registration, so that view is set
        // up before any change callback arrives.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here keeps callbacks away from a fragment that may be detached next, where
        // requireContext() would throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
