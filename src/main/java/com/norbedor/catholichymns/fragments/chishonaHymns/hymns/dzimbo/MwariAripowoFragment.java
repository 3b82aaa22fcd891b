/*
 * Presents a short hymn, a heading, a refrain and four numbered verses, in a scrollable text view
 * with styled heading spans. onCreateView creates the styled text, registers the view for a copy
 * and share context menu, and stores the root view and plain string in fields. onResume attaches
 * the fragment as a preference listener and restores saved appearance, and onPause detaches it, so
 * restyling happens only while the screen is in front.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class MwariAripowoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved root view that the appearance helper restyles on resume and on each preference change.
     */
    private View view;
    /**
     * Copy and share read this plain string, not the styled spannable, so no formatting is copied.
     */
    private String hymnLyrics;

    /**
     * Needed so the framework can re-instantiate the fragment, for example after a configuration
     * change.
     */
    public MwariAripowoFragment() {}

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; returning the view lets the fragment manager attach it.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are character positions in this literal, so text edits before
        // them need the numbers recounted.
        hymnLyrics = "532. Mwari Aripowo – Sr. Thomas Nyamakwere (HLMC)" +
                "\n\nM: Mwari aripowo" +
                "\n\nV: All: Pane chido norudoo, " +
                "\nipapo Mwari aripowo, ipapo Mwari aripowo " +
                "\n\nMadetembo:" +
                "\n\n1. Rudo rwaKristo-o rwakatiita vamwe ngatifarei timupemberere " +
                "\n\n2. Naizvozvo pose patinoungana ngatiregei kupesana mupfungwa " +
                "\n\n3. Bopoto nokupesana zvisavepo Kristo Mambo wedu anogara nesu " +
                "\n\n4. Ngatityei nokuda Mwari mupenyu ngatifaraei zvechokwadi\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // "532. Mwari Aripowo" is 18 characters, so bold 0 to 18 covers number and title and stops
        // at the " – " separator.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author text "Sr. Thomas Nyamakwere (HLMC)" is 28 characters, starting at 21 after
        // the separator at 18 to 20, so it ends at 49.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                21,
                49,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole heading line, 0 to 49, by 1.3 relative to the text view's size.
        spannable.setSpan(
                new RelativeSizeSpan((float) 1.3),
                0,
                49,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed offset like the heading spans; an end index beyond the string length would make
        // setSpan throw.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                139,
                151,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // sets the hymnLyrics on the text view
        hymnsContainer.setText(spannable);
        // make text view scrollable
        hymnsContainer.setMovementMethod(new ScrollingMovementMethod());

        // enable floating context menu
        registerForContextMenu(hymnsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Called after a long-press on the lyrics, which onCreateView registered for a context
        // menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true stops further dispatch of copy or share; other ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            // copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            // share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // While resumed, each preference change is passed to the helper with its key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register shared preferences listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Resume is paired with onPause below, so the listener is active only while the fragment
        // is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore current user's preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops updates once paused; settings changed meanwhile are reapplied by the restore call
        // in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
