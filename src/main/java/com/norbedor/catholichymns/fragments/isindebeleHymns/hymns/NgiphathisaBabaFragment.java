/*
 * Shows hymn 189 as styled, scrollable text, with copy and share in a long-press menu.
 * onCreateView inflates the shared hymn layout and keeps the root view and the plain lyrics in
 * fields. It then lays bold, italic and size spans over the lyrics at fixed character offsets.
 * onCreateContextMenu builds the menu and onContextItemSelected hands the unstyled string to
 * Common. Between onResume and onPause the fragment listens to the default SharedPreferences and
 * passes each change, with the same root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class NgiphathisaBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics with no spans, so text copied or shared from the menu carries no bold or italic
     * styling.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated layout, used later by the appearance helpers; it is only set once
     * onCreateView has run.
     */
    private View view;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*
         * Reference the TextView lyrics container
         */
        //todo: create a universal fragment
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "189. Ngiphathisa Baba (514)\n\n" +
                "Chorus: Ngiphathisa Baba, \n" +
                "Ungangixotshi, ungangitshiyi, \n" +
                "ungangi\ufb01hleli, \n" +
                "Nkosi yam’ ubuso bakho.\n" +
                "Ngikhokhela Baba. \n" +
                "Ungangixotshi \n" +
                "ungangitshiyi... \n\n" +
                "1. Ngizwa Nkosi lapho ngikubiza, \n" +
                "Baba ungangitshiyi, \n" +
                "Nkosi yami ngiphathisa. \n" +
                "Wena Nkosi ulusizo lwami, \n" +
                "Baba ungangitshiyi... \n\n" +
                "2. Laph’umama lobaba bengitshiya, \n" +
                "Baba Wena Nkosi \n" +
                "uzangilondoloza, \n" +
                "Baba... \n\n" +
                "3. Unganginikeli ezitheni zami, \n" +
                "Baba... \n" +
                "Ngifundis’indlela yakho Nkosi, \n" +
                "Baba... \n\n" +
                "4. Ungihole endleleni yakho, \n" +
                "Baba... \n" +
                "Ngithembe wena Nkosi Mhlengi wami, \n" +
                "Baba.. \n\n" +
                "M. Chifana";

        SpannableStringBuilder boldSpannableVerseNo = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 27 are exactly the 27-character title "189. Ngiphathisa Baba (514)"; the
        // two newlines after it sit at 27 and 28.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 29, where "Chorus:" begins, and ends at 178, right after "ungangitshiyi... "
        // and before its two newlines, so only the chorus is slanted.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), 29, 178, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end: the last 10 characters are "M. Chifana", so this span still lands
        // on the author line if verses change above it.
        boldSpannableVerseNo.setSpan(new StyleSpan(Typeface.ITALIC), boldSpannableVerseNo.length() - 10, boldSpannableVerseNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the same 27-character title at 1.3 times the TextView's text size.
        boldSpannableVerseNo.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(boldSpannableVerseNo);

        /*
         * Enable scrolling of the lyrics container.
         */
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        /*
         * Register the context menu for the lyrics container.
         */
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu Android passes in from the shared floating menu; the copy_hymn and
        // share_hymn ids checked below come from this resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true marks the item as handled here; any other id goes to the superclass and is
     * not consumed.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //When 'Copy' is clicked copy the hymn to clipboard.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Runs for each key written to the default preferences while registered; the key is passed
     * through so the helper can restyle the stored root view for that one setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * Registering here and removing in onPause confines callbacks to the time the fragment is
     * resumed, so requireContext always finds an attached context.
     */
    @Override
    public void onResume() {
        super.onResume();
        /*
         * Register the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        /*
         * Restore last hymn appearance.
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Must use the same default preferences and this same instance as the registration in
        // onResume, or callbacks would keep coming after the fragment leaves the screen.
        super.onPause();
        /*
         * Unregister the OnSharedPreferenceChangedListener.
         */
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
