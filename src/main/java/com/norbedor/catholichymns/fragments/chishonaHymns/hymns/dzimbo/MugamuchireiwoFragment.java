/*
 * Presents a two-part hymn as one scrollable, formatted text, with copy and share on long press.
 * onCreateView inflates the common hymn layout, fills the lyrics view and applies spans at fixed
 * character offsets, including separate labels for each part and each part's verses. The lyrics
 * string and the layout root are stored so the menu handler and the appearance callbacks can use
 * them later. Preference tracking runs from onResume, which also restores saved appearance, until
 * onPause removes the listener.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class MugamuchireiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unformatted lyrics for both parts, assigned in onCreateView and used as the text for copy
     * and share.
     */
    private String hymnLyrics;
    /**
     * Layout root passed to the appearance helper on resume and on each preference change.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
//        Inflate hymn lyrics fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
//        Get reference to the hymn lyrics layout
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // This hymn has two parts, each with its own heading and verses label, so six span ranges
        // depend on exact character positions in this string; changing text in Part 1 shifts the
        // Part 2 ranges too.
        hymnLyrics = "460. Mugamuchireiwo – J.K. Dzingai\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "M: Mugamuchireiwo\n" +
                "\n" +
                "V: All: Susukidzai mweya wake kuna Nyadenga \n" +
                "susukidzai, susukidzai mwana uyu kuna Mwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imi vasande vaMwari uyai kuzomubatsira \n" +
                "\n" +
                "2. Imi vangere vaMambo uyai kuzomugamuchira \n" +
                "\n" +
                "3. Kristo imi mamudana mugamuchirei\n" +
                "\n" +
                "4. Imi vangere, muisei pachipfuva chaAbrahama \n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "M: Imi masara\n" +
                "\n" +
                "V: All: Garai makagadzirira garai makagadzirira \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiani anoziva nguva yaachadaidzwa \n" +
                "\n" +
                "2. Angava mangwanani hapana anoziva\n" +
                "\n" +
                "3. Angava masikati hapana anoziva\n" +
                "\n" +
                "4. Angava manheru hapana anoziva\n" +
                "\n" +
                "5. Kana mambakwedza hapana anoziva\n" +
                "\n" +
                "6. Kana mashambanzou hapana anoziva\n";
//        Make the Hymn title bold
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Range 0 to 19 is "460. Mugamuchireiwo": 5 characters of number and space plus 14 for the
        // title.
        spanBuilder.setSpan(boldSpan, 0, 19, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the composer's name italic
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 22, 34, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Make text a bit larger
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);
        // The credit starts at 22, after the space, dash and space at 19 to 21, and its 12
        // characters end at 34; the size span covers 0 to 34, the first line without its newline,
        // at 1.3 times the view's text size.
        spanBuilder.setSpan(largerTextSizeSpan, 0, 34, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Part 1 label
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 43, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Part 1 verses label
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 153, 165, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Part 2 label
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 340, 348, SPAN_EXCLUSIVE_EXCLUSIVE);
//        Part 2 verses label
        spanBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 415, 427, SPAN_EXCLUSIVE_EXCLUSIVE);

//        Make the hymn lyrics scrollable
        lyricsContainer.setText(spanBuilder);
        // Gives the TextView its own touch scrolling so both parts can be read on a small screen.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

//        Register for floating context menu to provide copy & share functionality
        registerForContextMenu(lyricsContainer);
//        Return the inflated layout
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the copy and share items for the long-press menu registered on the lyrics view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        //            Copy hymn
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Copies the plain string, so headings and labels reach the clipboard without italics
            // or bold.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        //            Share hymn
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Shares the same plain lyrics string used for copying.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids other than copy and share fall back to the base Fragment, which returns false by
        // default.
        return super.onContextItemSelected(item);
    }

    /**
     * Listen for changes to the hymn page appearance settings
     *
     * @param sharedPreferences Contains the changed shared preferences
     * @param key               Key to the changed shared preference
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // While registered, any default-preference change reaches here; the helper receives the
        // key and applies it to the stored root.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        // Attach the listener, then restore saved appearance, so the page reflects settings
        // changed while it was paused.
        super.onResume();
//        Register a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
//        Fetch and restore hymn page appearance user settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        // Ends preference callbacks when the page leaves the foreground; onResume attaches the
        // listener again.
        super.onPause();
//        Unregister a shared preferences on shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
