/*
 * Presents one short fixed hymn in a scrollable TextView whose heading line is bold and 1.3 times
 * larger, and supports copy and share from a long-press menu. onCreateView sets the root view and
 * lyric fields, which are used later by the menu handler and the appearance helpers. The fragment
 * listens for preference changes only between onResume and onPause, and reapplies the stored
 * appearance on each resume.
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

public class ENkosiWohluvumeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, restyled by ScreenAppearanceHelper. It is null before
     * onCreateView.
     */
    private View view;
    /**
     * Unformatted lyrics. Copy and share use this string, not the spanned text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstances) {
        // With attachToRoot false, the fragment manager attaches the view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);

        // The hymn lyrics are displayed in a text view
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn lyrics
        hymnLyrics = "282. E! Nkosi Wohluvume\n" +
                "\n" +
                "1. E! Nkosi wohluvume, \n" +
                "isinkwa lewayini, \n" +
                "okuzakub’umzimba \n" +
                "legazi loMsindisi. \n" +
                "\n" +
                "2. Vuma ke umthethelo, \n" +
                "wasesiphambanweni, \n" +
                "ophindwa lapha futhi, \n" +
                "nguJes’eAlithareni. \n" +
                "\n" +
                "3. Sivuma lathi, Nkosi, \n" +
                "kuvume konk’okwethu. \n" +
                "\n" +
                "4. Kub’ngumnikelo wakho, \n" +
                "omnandi ngokuyikho.";

        // Change the font style of the hymn number & title
        SpannableStringBuilder spn = new SpannableStringBuilder(hymnLyrics);
        // The title "282. E! Nkosi Wohluvume" has no bracketed second number and is 23 chars, so 0
        // to 23 stops before its newline. The size span below uses the same range.
        spn.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change the font size of the hymn number & title
        spn.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn lyrics to the text view
        hymnTextView.setText(spn);

        // Scroll the hymn text as normal
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Connects the long press on the lyrics to onCreateContextMenu.
        this.registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View vw, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, vw, menuInfo);

        // Its copy_hymn and share_hymn items are the ids that onContextItemSelected acts on.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handled ids pass the plain hymnLyrics on and return true. Anything else is deferred to the
     * superclass.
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
        // Arrives only between onResume and onPause, while this fragment is a registered listener.
        // It hands over the changed key and the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    /**
     * Registration is paired with onPause. The restore then applies anything changed while
     * unregistered.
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
     * Unregisters from the same default preferences, so paused fragments get no callbacks.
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
