/*
 * Presents one hymn's lyrics in a scrollable text view with an enlarged heading and a long-press
 * copy or share menu. onCreateView inflates the shared hymn layout, stores the root view and the
 * plain lyrics, then applies bold, italic and size spans to a copy for display. The menu handlers
 * give the plain lyrics to the Common helpers, never the spanned copy. From onResume to onPause
 * the fragment listens to the default shared preferences and passes each change and the stored
 * root view to ScreenAppearanceHelper, which also restores the look on every resume.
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
Fragment for Hymn 118: Hwayana YaMwari - P. Dendere
 */
public class HwayanaYaMwari6Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root kept for the appearance helper calls made outside onCreateView.
     */
    private View view;
    /**
     * Lyrics as plain text, written in onCreateView and read by the copy and share items.
     */
    private String hymnLyrics;

    /**
     * No-argument so the framework can rebuild the fragment itself; all content comes from
     * onCreateView.
     */
    public HwayanaYaMwari6Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading ends in a space before the blank line, and lines such as M:, V: and B: are
        // unstyled text; only offsets 0 to 33 get spans.
        hymnLyrics =
                "118. Hwayana yaMwari – P. Dendere \n\n" +
                "M: Hwayana-a yaMwari \n\n" +
                "V: S/A: Hwayana-a hwayana-a \n" +
                "munobvisa matadzo apasi \n" +
                "tinzwireiwo tsitsi Mambo (x2)\n\n" +

                "B: Hwayana-a hwayana-a munobvisa \n" +
                "matadzo pasi tsitsi Mambo (x2) \n\n" +

                "M: Munobvisa matadzo apasi\n\n" +

                "V: S/A: Tipeiwo tipeiwo-o \n" +
                "tipeiwo rugare Mambo\n\n" +

                "B: Rugare-e Rugare-e Rugare-e Mambo\n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics); // so we can use string spans (bold, italic, etc)
        // "118. " (5) plus "Hwayana" (7), a space and "yaMwari" (7) gives exclusive end 20,
        // stopping before the space ahead of the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold the hymn number and title
        // Space, dash, space take 20 to 22, so the 10-character composer name runs 23 to 33 and
        // the trailing space at 33 stays unstyled, as in the size span below.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 23, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italicise the composer's name

        // the following line enlarges the heading
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(hymn);

        // Makes the lyrics scrollable inside the text view itself.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics will now call onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items come from floating_context_menu; their copy_hymn and share_hymn ids are
        // matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true after either action marks the item handled; the plain lyrics field is
        // what gets copied or shared.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items fall back to Fragment, which returns false by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and root view straight on; view is set because this runs only
        // while registered after onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by the unregister in onPause, limiting updates to the time the page is visible
        // in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page back in line with stored preferences, since changes made while paused
        // were missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this exact listener instance so no callbacks reach the paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
