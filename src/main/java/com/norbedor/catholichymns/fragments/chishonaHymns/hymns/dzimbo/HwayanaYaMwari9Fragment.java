/*
 * Displays a single hymn's lyrics as scrollable text with a larger, styled heading, plus a
 * long-press menu to copy or share them. onCreateView inflates the common hymn layout, records the
 * root view and the plain lyrics, and sets a spanned copy on the text view. Copy and share both
 * work from the plain string, so no spans are carried along. While resumed, the fragment listens
 * to the default shared preferences and forwards changes with the stored root view to
 * ScreenAppearanceHelper, which also reapplies the look in onResume.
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
Fragment for Hymn 121: Hwayana YaMwari - S. M. Ponde
 */
public class HwayanaYaMwari9Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept from onCreateView for later appearance updates.
     */
    private View view;
    /**
     * Plain lyrics used for display and reused by the copy and share items.
     */
    private String hymnLyrics;

    /**
     * Left without parameters because the framework recreates fragments through this constructor.
     */
    public HwayanaYaMwari9Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The lyrics end with a blank line, and labels such as M: and V: All: are plain text;
        // spans touch only the heading from 0 to 34.
        hymnLyrics =
                "121. Hwayana YaMwari – S. M. Ponde\n\n" +
                "M: Hwayana yaMwari munobvisa matadzo apasi \n\n" +
                "V: All: Mutiitire tsitsi \n\n" +
                "M: Hwayana yaMwari munobvisa matadzo apasi \n\n" +
                "V: All: Mutiitire tsitsi \n\n" +
                "M: Hwayana yaMwari munobvisa matadzo apasi \n\n" +
                "V: All: Mutipewo rugare \n\n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics); // so we can use string spans (bold, italic, etc)
        // Counting "121. " (5), "Hwayana" (7), a space and "YaMwari" (7) gives exclusive end 20,
        // leaving the following space unbolded.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold the hymn number and title
        // After space, dash and space at 20 to 22, the 11-character composer name occupies 23 to
        // 34, the heading's full length and the size span's end below.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italicise the composer's name

        // the following line enlarges the heading
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(hymn);

        // Lets the text view scroll its own text if the lyrics overflow.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now invokes onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the floating_context_menu items, whose copy_hymn and share_hymn ids are matched
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Either branch returns true once the plain lyrics are passed on, so the item counts as
        // handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids are handed to Fragment, which returns false by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and stored root view unchanged; reached only while registered,
        // after view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by onPause, so preference updates reach the page only while it is in the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance on each resume to cover changes made while unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same listener instance added in onResume so a paused fragment gets no
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
