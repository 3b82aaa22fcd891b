/*
 * Shows the lyrics of hymn 1074 on a scrollable page with a styled title line, and offers copy and
 * share from a long-press menu. onCreateView inflates the shared hymn layout and stores the root
 * view and the lyrics string in fields. It then decorates the text with spans placed at fixed
 * character offsets. While the fragment is resumed, it listens to the default shared preferences
 * and passes each change, along with the stored root view, to ScreenAppearanceHelper.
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

public class VakatiVamurovereraPachipiyanisoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;
    /**
     * Plain lyrics. Display uses a span-decorated builder made from this string, while copy and
     * share send the string itself.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1074. Vakati Vamuroverera Pachipiyaniso – R. Tavo\n" +
                "\n" +
                "M: Vakati vamurovera pachipiyaniso\n" +
                "\n" +
                "V: S/A: Vakagoverana zvipfeko zvake \n" +
                "pakati pavo vachiita chingange\n" +
                "\n" +
                "B: Vakagoveranana zvipfeko --- \n" +
                "pavo-o vakagoverana vachiita chingange\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari wangu manditizireiko?\n" +
                "\n" +
                "2. Mwari wangu ndinokudanai \n" +
                "zuva roo-se a-si hamupinduri-i\n" +
                "\n" +
                "3. Asi imi muri mutsvene-e imi \n" +
                "mugere pachigaro chaIziraeri\n" +
                "\n" +
                "4. Madzibaba edu akavimba nemi \n" +
                "vakavimba nemi mukavarwira\n" +
                "\n" +
                "5. Vakachema kwamuri mukavarwira \n" +
                "vakavimba nemi mukasavanyadzisa\n" +
                "\n" +
                "6. Asi ini ndiri honye handizi munhu-e \n" +
                "ndiri chinhu chinozvidzwa na-a-vose \n" +
                "\n" +
                "7. Vose vanondiona vanondiseka-a \n" +
                "vanoshamisa miromo vanodzungudza misoro \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Munomirireiko kure kure kure-e \n" +
                "musingabatsiri  Mwari wangu?\n" +
                "\n" +
                "B: Munomirireiko kure-e \n" +
                "ku-re-e --- Mwari wangu?\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers 0 to 39. "1074. " is 6 characters and the three title words add 7, 13 and
        // 13, so the range ends just before the " – " separator.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 39 to 41 are the separator, so italics start at 42 and run the 7 characters of
        // the credit up to 49, the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single size span over 0..49 enlarges the whole first line, separator included, at 1.3
        // times the base size. Bold and italic each stay on their own part.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are absolute indices into hymnLyrics. 227 is the newline of the blank line after
        // the B part, so 227..239 italicises it, the 10-character verses heading and that
        // heading's line break. Any edit earlier in the text shifts this range and the one after
        // it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 227, 239, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 675, 801, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The copy and share entries come from the activity's menu inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each action sends the plain string, so the spans never reach the clipboard or the share
        // target. Returning true marks the item as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items with any other id fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the listener is registered between onResume and onPause, so
        // requireContext and the stored root view are available. The helper receives the changed
        // key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state, so a change made while the page is hidden
        // is not delivered. The restore call on the next line covers that case by reapplying the
        // stored settings.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the preferences object stops calling this
        // fragment once it is no longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
