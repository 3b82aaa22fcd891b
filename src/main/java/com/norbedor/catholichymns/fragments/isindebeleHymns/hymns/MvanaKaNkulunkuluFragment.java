/*
 * Renders one hymn as a bold, enlarged title, plain verses and an italic footer in a scrollable
 * TextView, with copy and share actions in a long-press menu. The inflated view and the raw lyrics
 * are kept in fields for use in later callbacks. Appearance updates from shared preferences are
 * only listened for while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This class holds the layout for Hymn #331 Mvana KaNkulunkulu.
 */

public class MvanaKaNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by the appearance helper. It stays null if preference or resume
     * callbacks somehow run first.
     */
    private View view;
    /**
     * Unstyled text handed to the clipboard and share helpers, so spans are never copied.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "331. Mvana KaNkulunkulu (561)\n\nMvana kaNkulunkulu, (2x) \nwen\u2019osusa izono zomhlaba. \nSihawukele (2x) \nsihawukele Nkosi; (2x) \nMvana kaNkulunkulu ( 2x) \nwen\u2019osusa izono zomhlaba \nSiph\u2019ukuthula (2x) \nsiph\u2019ukuthula Nkosi (2x) \n\nR. T. M. Dumakho";

        // The offsets are hard-coded. "331. " (5), "Mvana " (6), "KaNkulunkulu " (13) and "(561)"
        // (5) make the title end at 29. The footer line has 16 chars, matching length() - 16.
        // Changing the title or the last line means recounting both.
        SpannableStringBuilder spannableTitle = new SpannableStringBuilder(hymnLyrics);
        // bold title
        spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // add footer
        spannableTitle.setSpan(new StyleSpan(Typeface.ITALIC), spannableTitle.length() - 16, spannableTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 1.3 scale applied over the same 0 to 29 range as the bold span, so the whole title is
        // both larger and bold.
        spannableTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableTitle);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registration is what makes a long press open the floating menu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Called on each long press, so the menu is built fresh every time from the resource.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unmatched items fall through to the Fragment default, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives every key change in the default preferences and leaves it to the helper to
        // decide what matters. The listener is only registered while resumed, so the fragment is
        // attached and requireContext does not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering on each resume keeps this in step with the unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, the listener would keep receiving changes while the page is off screen.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
