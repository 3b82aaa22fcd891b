/*
 * Renders one hymn in a scrollable text view with a bold, italic and enlarged heading, and adds a
 * long-press menu for copying or sharing. onCreateView inflates the shared layout, saves the root
 * view and the plain lyrics, and shows a spanned copy. The copy and share items hand the plain
 * lyrics, not the spanned text, to the Common helpers. The fragment listens to the default shared
 * preferences only from onResume to onPause, forwarding each change and the saved root view to
 * ScreenAppearanceHelper; onResume also restores the stored look, so it depends on onCreateView
 * having run first.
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

/*
Fragment for Hymn 120: Hwayana YaMwari - S. M. Ponde
 */
public class HwayanaYaMwari8Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Saved root of the layout so onResume and the preference callback can apply appearance
     * changes to it.
     */
    private View view;
    /**
     * Unstyled lyrics string, the source for both the spanned display and the copy and share
     * actions.
     */
    private String hymnLyrics;

    /**
     * Must take no arguments since the framework itself recreates fragments with it.
     */
    public HwayanaYaMwari8Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Part labels such as V: B:, S: and T:, the (x2) markers and the dash runs are all plain
        // text; only the heading line is styled by offset.
        hymnLyrics =
                "120. Hwayana YaMwari – S. M. Ponde\n\n" +
                "M: Hwayana yaMwari  (x2) \n\n" +
                "V: B: Hwayana YaMwari, munobvisa \n" +
                "matadzo, matadzo apasi, \n" +
                "tinzwi – reiwo tsitsi (x2) \n\n" +

                "S: --- Munobvisa matadzo, matadzo \n" +
                "apasi --- tinzwireiwo tsitsi (x2) \n\n" +

                "T: --- Munobvisa matadzo-o \n" +
                "apasi tinzwireiwo tsitsi \n\n" +

                "B: Hwayana YaMwari, munobvisa matadzo, \n" +
                "matadzo apasi, tipeiwo rugare \n\n" +

                "S: --- Munobvisa matadzo, \n" +
                "matadzo apasi, tipeiwo rugare \n\n" +

                "T: -- Munobvisa matadzo-o \n" +
                "apasi tipeiwo rugare \n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics); // so we can use string spans (bold, italic, etc)
        // Exclusive end 20 follows from "120. " (5), "Hwayana" (7), a space and "YaMwari" (7), so
        // the bold stops just before the space before the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold the hymn number and title
        // Space, dash and space take 20 to 22, so the 11-character composer name fills 23 to 34,
        // the full heading, which the size span below also ends at.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italicise the composer's name

        // the following line enlarges the heading
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(hymn);

        // Gives the lyrics their own scrolling inside the text view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, whose copy_hymn and share_hymn ids are compared in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true after handing the plain lyrics to either helper, which marks the selection
        // as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else goes to Fragment, which returns false unless overridden.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Sends the changed key and stored root view straight through; this runs only while
        // registered, by which time view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so preference changes are applied only while the page is in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance on every resume, since any change made while paused was
        // not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the instance registered in onResume, stopping callbacks to a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
