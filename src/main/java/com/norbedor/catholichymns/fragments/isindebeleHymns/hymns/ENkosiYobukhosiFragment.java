/*
 * Shows one fixed hymn in a scrolling TextView, with a bold, enlarged title and an italic closing
 * credit line, and lets a long press copy or share the plain text. onCreateView stores the root
 * view and lyrics in fields for the later callbacks. While resumed, the fragment is a
 * SharedPreferences listener forwarding changes to ScreenAppearanceHelper. Every onResume also
 * restores the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ENkosiYobukhosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view used by both appearance helpers. It is null until onCreateView.
     */
    private View view;
    /**
     * Plain lyrics, including the credit line. Copy and share send this string without spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstances) {
        // attachToRoot is false since the fragment manager attaches the view to parent.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);

        // The hymn lyrics are displayed in a text view
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn lyrics
        hymnLyrics = "429. E! Nkosi Yobukhosi\n" +
                "\n" +
                "1. E! Nkosi yobukhosi, \n" +
                "ngaphambi kobukhulu \n" +
                "langobukhosi bakho \n" +
                "kuthuthumela konke. \n" +
                "\n" +
                "2. E! Nkosi yokulunga, \n" +
                "ngaphambi kobungcwele, \n" +
                "lobuhle lomsa wakho, \n" +
                "kuguqa phansi konke. \n" +
                "\n" +
                "3. E! Nkosi yokukhanya, \n" +
                "ngaphambi kobungcwele, \n" +
                "lenkazimulo yakho, \n" +
                "kunyamalala konke. \n" +
                "\n" +
                "Sr. M. Desderia O.P.";

        // Change the font style of the hymn number & title
        SpannableStringBuilder spn = new SpannableStringBuilder(hymnLyrics);
        // The title "429. E! Nkosi Yobukhosi" is 23 chars, so 0 to 23 excludes its newline. The
        // italic span counts back 21 from the end: the credit line is 20 chars, so the span starts
        // at the newline before it. Because it is measured from the end, edits to earlier verses
        // do not move it, but a change to the credit's length would.
        spn.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font style of the composer's name
        spn.setSpan(new StyleSpan(Typeface.ITALIC),
                spn.length()-21,
                spn.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font size of the hymn number & title
        spn.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn lyrics to the text view
        hymnTextView.setText(spn);

        // Scroll the hymn text as normal
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the menu from onCreateContextMenu.
        this.registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View vw, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, vw, menuInfo);

        // Provides the copy_hymn and share_hymn items matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Matched ids send hymnLyrics and return true. Other ids fall back to Fragment's handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy the selected hymn to clipboard
        if (item.getItemId() == R.id.copy_hymn) {
            // Copy the hymn to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } // Share the selected hymn
        else if (item.getItemId() == R.id.share_hymn) {
            // Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, between onResume and onPause. It forwards the changed key
        // with the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * The listener is added here and removed in onPause. The restore covers settings changed while
     * it was removed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Listen for preference changes
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        
        // Restore the screen appearance if it's changed
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters from the default preferences used in onResume, ending callbacks while paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for preference changes
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
