/*
 * Displays a single hymn as a scrollable text page with a larger, bold and italic heading, plus a
 * long-press menu for copying or sharing. onCreateView inflates the common hymn layout, stores its
 * root and the plain lyrics in fields, and sets a spanned copy on the lyrics text view. The copy
 * and share handlers send the plain string to the Common helpers, so no styling travels with it.
 * Between onResume and onPause the fragment is registered on the default shared preferences and
 * forwards each change, with the stored root view, to ScreenAppearanceHelper.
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
Fragment for Hymn 117: Hwayana YaMwari - F. E. Shara
 */
public class HwayanaYaMwari5Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view saved in onCreateView for the appearance calls made later in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Unstyled lyrics shared by the display code and the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Kept without arguments because the framework recreates fragments through a no-argument
     * constructor.
     */
    public HwayanaYaMwari5Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Part labels such as S/A/T:, B: and T: are plain text; only the heading line carries
        // spans, so changing it means recounting the offsets below.
        hymnLyrics =
                "117. Hwayana YaMwari – F. E. Shara\n\n" +
                "S/A/T: Hwayana yaMwari Hwayana yaMwari \n\n" +
                "B: Hwayana yaMwari Hwayana Hwayana yaMwari \n\n" +
                "S/A: Munobvisa matadzo apasi, tinzwireiwo \n" +
                "tsitsi Mambo, tinzwireiwo tsitsi Mambo \n\n" +
                "T: Mambo tinzwireiwo-o – tsitsi Mambo \n\n" +
                "B: Munobvisa matadzo apasi munobvisa... \n\n" +
                "S/A: Rugare rugare Mambo tipeiwo rugare \n\n" +
                "T: Mambo \n\n" +
                "B: Rugare rugare Mambo rugare \nMambo ru --- gare Mambo \n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics); // so we can use string spans (bold, italic, etc)
        // Bold runs from 0 to exclusive 20: "117. " is 5 chars, then "Hwayana" 7, a space,
        // "YaMwari" 7, ending before the space that precedes the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold the hymn number and title
        // Positions 20 to 22 hold space, dash, space, so the 11-character composer name spans 23
        // to 34, which is also the end of the enlarged heading below.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italicise the composer's name

        // the following line enlarges the heading
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(hymn);

        // Gives the text view its own scrolling so long lyrics can be read within it.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now raises the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, which supplies the copy_hymn and share_hymn ids handled
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both branches return true to mark the item as consumed once the plain lyrics are handed
        // off.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown ids are left to Fragment, whose default answer is false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and stored root view unchanged; only reached while registered,
        // after onCreateView has set view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only until onPause, so preference changes are handled only while the
        // hymn is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance on every resume to cover changes that happened while this
        // listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same instance added in onResume so the paused fragment receives no more
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
