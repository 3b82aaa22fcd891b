/*
 * Shows a single hymn's lyrics in a scrollable TextView, with the number and title bold, the name
 * after the dash italic and the whole first line enlarged, plus italic ranges further down. The
 * lyrics string lives in a field so the long-press copy and share actions send it without styling.
 * From onResume to onPause the fragment listens to default SharedPreferences changes and hands
 * them, with the stored root view, to the appearance helper.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TsvagaiMamboFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, stored for the appearance helper in onResume and in preference
     * callbacks.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share; the spans are applied to a separate builder.
     */
    private String hymnLyrics;

    public TsvagaiMamboFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the common hymn layout without attaching it, then sets the styled text, scrolling
     * and the context menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView lyricsHeading = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are counted by hand against this string, so reword with care.
        hymnLyrics = "989. Tsvagai Mambo – K. R. Dande\n" +
                "\n" +
                "M: Tsvagai Mambo\n" +
                "\n" +
                "V: S/A: Muchawana muchazarurirwa, \n" +
                "muchazarurirwa Mambo vanoti \n" +
                "kumbirai muchapihwa\n" +
                "\n" +
                "B: Muchazarurirwa, muchazarurirwa-ha \n" +
                "gogodzai kumbirai muchapihwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musha wangu idara renyu rinoyera \n" +
                "Mambo wangu naMwari wangu \n" +
                "\n" +
                "2. Vakakomborerwa vanogara mumba \n" +
                "menyu vanogara vachikurumbidzai \n" +
                "\n" +
                "3. Vakaropafadzwa vanhu vane \n" +
                "rubatsiro mamuri kana \n" +
                "vachizogadzirira rwendo rwavo\n" +
                "\n" +
                "4. Kana vachipfuura nomubani rakaoma \n" +
                "vanoriita nzvimbo ina matsime\n" +
                "\n" +
                "5. Zviro kwazvo mvura yemunhurukwa \n" +
                "inorifukidza namakomborero \n" +
                "\n" +
                "6. Vanofamba nesimba vachasvika \n" +
                "pamberi paMwari\n" +
                "\n" +
                "7. Vakudziwe Baba noMwanakomana naMweya Musande, \n" +
                "sezvakanga zviri nakare kose\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mwoyo wangu nenyama yangu \n" +
                "zvinodana kuna Mwari mupenyu\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // [0, 18) is "989. " (5 characters) plus "Tsvagai Mambo" (13), ending just before " – ".
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, 0 + 18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The end simplifies to 32, so the italic range is [21, 32): the 11 characters after the
        // dash, which occupies 18 to 20.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                21, 21 + 32 - 21,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Scales the first line to 1.3 times the text size, up to index 32 where its newline sits.
        spannable.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 0 + 32,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // The expression 204 + 216 - 204 leaves an exclusive end of 216.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                204, 204 + 216 - 204,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // Ends at 768. An end past the string length makes setSpan throw, which would stop the
        // view from being created.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                697, 697 + 768 - 697,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        lyricsHeading.setText(spannable);
        // Gives the TextView its own scrolling of text taller than the view.
        lyricsHeading.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(lyricsHeading);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the shared menu resource with the copy and share items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copies hymnLyrics, not the displayed spannable, so the copy carries no bold or italic
        // styling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognised items fall through to the superclass, leaving them unconsumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwarded only while registered, which is between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance because changes made while paused never reached this
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so the listener is never left registered
        // after a pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
