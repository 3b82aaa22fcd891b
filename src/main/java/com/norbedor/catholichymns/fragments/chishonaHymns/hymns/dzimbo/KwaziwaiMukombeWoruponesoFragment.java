/*
 * Shows hymn 255 as a styled, scrollable page and lets the reader copy or share its plain text
 * from a long-press menu. onCreateView builds the page and stores the root view and the lyrics in
 * fields. The two context-menu methods later read those lyrics. While the fragment is resumed it
 * listens to the default shared preferences and passes each change, with the stored view, to
 * ScreenAppearanceHelper, which also reapplies the saved look on every resume.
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

public class KwaziwaiMukombeWoruponesoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept from onCreateView so onResume and the preference callback can restyle the
     * same page; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics kept apart from the spanned copy, so copy and share hand over plain text
     * without bold, italic or size markup.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the container attaches
        // it; the container only supplies layout parameters here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView scrollableHymnsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count UTF-16 chars of this exact text, with the en dash as one
        // char, so any edit before an offset shifts what gets styled.
        hymnLyrics = "255. Kwaziwai Mukombe Woruponeso – W. Dube\n" +
                "\n" +
                "M: Kwaziwai mukombe woruponeso-o\n" +
                "Mukombe woruponeso-o\n" +
                "\n" +
                "V: S/A: Kwaziwai mukombe woruponeso \n" +
                "– kwaziwai chiratidzo chikuru – \n" +
                "chiratidzo chorudo rwaYesu-u chipo \n" +
                "chakakosha-a chomwoyo waMambo we-du\n" +
                "\n" +
                "B: Mukombe woruponeso kwaziwai chiratidzo \n" +
                "chikuru-u chorudo rwaYesu chipo – chakakosha \n" +
                "chomwoyo waMambo we-du\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinokutendai Yesu nokuti matigutisa-a \n" +
                "nezvokudya zvokudenga – mukombe woruponeso\n" +
                "\n" +
                "2. Matiratidza kuti munotida nomwoyo wenyu \n" +
                "wose – mukombe woruponeso \n" +
                "\n" +
                "3. Tinonamatira vakarasika navatadzi kuti \n" +
                "vadzokezve kumwoyo wenyu wakashama – \n" +
                "mukombe woruponeso\n" +
                "\n" +
                "4. Poresai varwere, mubatsire vari kufa \n" +
                "kuti vose vasvike kwamuri mukombe woruponeso\n";

        SpannableStringBuilder customizedLyrics = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "255. " (5) + "Kwaziwai " (9) + "Mukombe " (8) + "Woruponeso" (10) ends at
        // 32, just before the " – " at 32 to 34.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic author "W. Dube" starts at 35, after the dash and its spaces, and its 7 chars end
        // at 42, the title line's newline.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                35,
                42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the whole title line, 0 to 42, by 1.3; it stacks with the bold and italic spans,
        // so the title and the author are both enlarged.
        customizedLyrics.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic over 354 to 366, which holds the blank line, the "Madetembo:" heading and its
        // newline.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                354,
                366,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        scrollableHymnsLayout.setText(customizedLyrics);
        // Lets the TextView scroll its own text, so long lyrics scroll inside the text box.
        scrollableHymnsLayout.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu; without this
        // call, copy and share cannot be reached.
        registerForContextMenu(scrollableHymnsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items from the floating menu resource through the host
        // activity's menu inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled, and other ids go to the base class. hymnLyrics
        // is already set because onCreateView registered the menu.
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
        // Runs only between onResume and onPause. The helper receives the changed key and the
        // stored view and decides what to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved look on each return, because changes made while paused reached no
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so a paused fragment gets no callbacks that would call requireContext or
        // touch its view.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
