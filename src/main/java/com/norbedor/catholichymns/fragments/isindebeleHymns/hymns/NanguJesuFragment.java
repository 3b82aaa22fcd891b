/*
 * Shows one hymn whose title is bold and enlarged, whose chorus and footer are italic, and whose
 * text scrolls. A long press gives copy and share of the raw text. Preference changes are
 * forwarded to the appearance helper only while the fragment is resumed, and the helper is also
 * run once on every resume.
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
 * This class holds the layout for Hymn #362 NanguJesu.
 */

public class NanguJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view stored for the appearance helper calls after creation.
     */
    private View view;
    /**
     * Unstyled lyrics used for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "362. NanguJesu (164)\n\nChorus: Nangu Jesu, nangu Jesu, \nnangu Jesu Kristu.  (2x) \n\n1. Wozanini, wozanini, \nwozanini kuJesu. \n\n2. Asimbonge, asimbonge, \nasimbonge uJesu. \n\n3. Hlala lathi, hlala lathi, \nhlala lathi Jesu. \n\nT. Zwelak";

        // The offsets match this exact text. "362. " (5), "NanguJesu" (9), a space and "(164)" (5)
        // end the title at 20. After the two newlines the chorus starts at 22 and runs to 80, the
        // newline after "(2x) ", so the italic covers both chorus lines. The footer line is 9
        // chars, matching length() - 9.
        SpannableStringBuilder spannableTitle = new SpannableStringBuilder(hymnLyrics);
        // bold title
        spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italicise the chorus
        spannableTitle.setSpan(new StyleSpan(Typeface.ITALIC), 22, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // add footer
        spannableTitle.setSpan(new StyleSpan(Typeface.ITALIC), spannableTitle.length() - 9, spannableTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes only the title range 0 to 20 larger by 1.3.
        spannableTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableTitle);
        // Needed for the TextView to scroll its content.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // After registration, a long press calls onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Built on each long press from the floating menu resource, which provides the copy and
        // share ids.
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
            // Unhandled ids get the Fragment default, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every preference change, with its key, to the helper. The view field must
        // already be set, which holds because registration happens in onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs the restore helper on every resume, covering changes made while the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Keeps registration and unregistration paired across pause and resume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
