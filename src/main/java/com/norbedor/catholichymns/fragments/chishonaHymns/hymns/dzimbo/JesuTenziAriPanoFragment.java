/*
 * Displays hymn 183 as a formatted, scrollable lyrics page with a long-press menu to copy or share
 * the words. onCreateView inflates the common hymn layout, builds the text, styles the heading and
 * the Madetembo label through fixed index ranges, and installs it in the text view. The root view
 * and the raw lyrics are stored in fields for the later menu and preference callbacks. Saved
 * appearance settings are restored on resume, and the preference listener is active only from
 * onResume to onPause.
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
import android.view.MenuInflater;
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

public class JesuTenziAriPanoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root view, set in onCreateView and later handed to ScreenAppearanceHelper for both
     * restoring and live-changing the page look.
     */
    private View view;
    /**
     * Plain lyrics with no spans; this is the exact text the copy and share actions send.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView lyricsTextView;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span indices below count characters in this literal, including the tabs and newlines.
        // Editing any text before a styled range shifts that range and every one after it.
        hymnLyrics = "183. Jesu Tenzi Ari Pano – C. Kunaka\n\nM: S/A: 1. Jesu Tenzi ari pano ngatiombere\n" +
                "\t\t\t\t\t\t\t2. Ari pano ngatiombere\n\n" +
                "V: S/A: Tenzi Jesu ari pano, nomuviri \nwake uyu --- " +
                "ndiye chidyo chakafanorehwa \nanotisimbisa anotishamisa, " +
                "ari pano \nJesu ngatimuombere-e.\n\n" +
                "B: Nomuviri wake uyu, Jesu Tenzi ari \npano anotisimbisa Jesu, " +
                "anotishamisa, \nari pano ngatimuombere-e.\n\n" +
                "Madetembo:\n\n" +
                "1. Chichena chatinoona ndiye Jesu \nzvechokwadi, Ari pano " +
                "ngatiombere.\n\n" +
                "2. Mwari Baba nyakutuma anotisimbisa-a, \nAri pano ngatiombere.\n\n" +
                "3. Mwana wake nyakutumwa anotisimbisa-a, \nAri pano ngatiombere.\n\n" +
                "4. NaMweya ari matiri anotisimbisa, \nAri pano ngatiombere.\n";

        // "183. Jesu Tenzi Ari Pano" is 24 characters, hence bold 0 to 24. After the
        // three-character " – " at 24 to 26, the nine-character "C. Kunaka" sits at 27 to 36.
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole heading, title plus composer, to 1.3 times normal size on top of the
        // bold and italic spans.
        lyrics.setSpan(new RelativeSizeSpan((float) 1.30), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo heading
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 357, 370, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(lyrics);
        // Lets the lyrics view scroll itself when the text is taller than the screen.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //setting the context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    /**
     * Builds the floating menu shown on long-press of the lyrics view registered above.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);

    }


    /**
     * Copy and share consume the event by returning true; any other item falls through to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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


    /**
     * Reached only while registered, between onResume and onPause, and forwards the changed key so
     * the helper can update the view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers for live changes, then reapplies the stored appearance, since settings changed
     * while paused produced no callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Stops listening whenever the fragment leaves the foreground, matching the registration in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
