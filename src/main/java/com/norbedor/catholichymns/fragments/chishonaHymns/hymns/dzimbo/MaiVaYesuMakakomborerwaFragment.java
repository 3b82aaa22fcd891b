/*
 * Renders one hymn's lyrics as scrollable text with a bold, italic and enlarged heading, and
 * offers copy and share of the unstyled text through a long-press menu. onCreateView builds the
 * page and saves the root view and the lyrics string, which the menu and preference callbacks read
 * later. The fragment listens to default shared preferences only from onResume to onPause,
 * forwarding each change to ScreenAppearanceHelper and restoring the saved look on every resume.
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

public class MaiVaYesuMakakomborerwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept from onCreateView so appearance changes can be applied to the page later.
     */
    private View view;
    /**
     * Lyrics without styling; copy and share use this string.
     */
    private String hymnLyrics;

    public MaiVaYesuMakakomborerwaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView songLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "265. Mai VaYesu Makakomborerwa – R. Dongora\n\n" +
                "M: S/A: Mai vaYesu makakomborerwa kwazvo\n\n" +
                "V: S/A: Makakomborerwa mai vaYesu \n" +
                "makakomborerwa Alleluya\n\n" +
                "B: Makakomborerwa --- mai vaYesu \n" +
                "makakomborerwa mai vaYesu \n\n" +
                "Madetembo:\n\n" +
                "1. Mhandara makaropafadzwa \n" +
                "makakodzera kutakura Kristo Mambo.\n\n" +
                "2. Mwanakomana waMwari --- akava \n" +
                "munhu mumimba menyu.\n\n" +
                "Chorus:\n\n" +
                "All: Alleluya amai vaYesu \n" +
                "makakomborerwa kwazvo\n";

        // Spans are set on a builder copy, so the plain string is left as it is.
        Spannable WordtoSpan = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at 30: "265. " is 5 characters and the three title words add 25.
        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The italic credit starts at 33, past the three-character space, en dash, space
        // separator.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 33, "265. Mai VaYesu Makakomborerwa – R. Dongora".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line by 1.3; the blank line after it is unaffected.
        WordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, "265. Mai VaYesu Makakomborerwa – R. Dongora".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets; any edit earlier in the lyrics shifts what they cover, and an end past
        // the text length makes setSpan throw.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 208, 220, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same rule holds here: this range is tied to the current length of everything before
        // offset 340.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 340, 398, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        songLyrics.setText(WordtoSpan);
        // Lets the lyrics scroll within the view.
        songLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics opens the floating menu.
        registerForContextMenu(songLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        /*
         * perform different actions depending on which option was selected
         */
        if (item.getItemId() == R.id.copy_hymn) {
            // Returning true ends handling for the copy item.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Other items are passed to the superclass.
            return super.onContextItemSelected(item);
        }
    }


    /**
     * Fires only while registered, between onResume and onPause, and forwards the key and root
     * view to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
         * changes appearance of the lyrics container when a specific Shared preference has changed
         * the lyrics container is found on this view
         */
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings so changes made while paused still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends callbacks once the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
