/*
 * Displays a single hymn's lyrics in a scrollable text view with a styled heading and italic
 * passages, and lets the user copy or share the text from a long-press menu. onCreateView inflates
 * the shared hymn layout, fills the text view and saves the root view and plain lyrics in fields
 * for later callbacks. The preference listener is active only from onResume to onPause, during
 * which the appearance helper restyles the saved view; onResume also reapplies the stored
 * settings.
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

public class MwariAnotiMumbaManguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so preference callbacks and onResume can restyle it after
     * onCreateView returns.
     */
    private View view;
    /**
     * Unstyled text handed to the copy and share helpers; assigned in onCreateView.
     */
    private String hymnLyrics;

    public MwariAnotiMumbaManguFragment() {}

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container only supplies layout parameters here; the fragment manager attaches the
        // returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Changing this text invalidates the hard-coded span offsets below, which count characters
        // from index 0.
        hymnLyrics = "530. Mwari Anoti Mumba Mangu – M.J.P.N. Mushuku" +
                "\n\nM: Mwari anoti" +
                "\n\nV: S/A: Mumba mangu muchanzi mokunamatira " +
                "\n– muchanzi mumba mokunamatira" +
                "\n\nB: Mokunamatira – umu – muchanzi mumba mokunamatira" +
                "\n\nMadetembo:" +
                "\n\n1. Ani nani anokumbira ari imomo" +
                "\n\n2. Ari imomo ndiye anopiwa" +
                "\n\n3. Anotsvaga ndiye anowana" +
                "\n\n4. Anogogodzwa ndiye anozarurirwa" +
                "\n\nChorus:" +
                "\n\nS/A: Mokunamatira muchanzi mumba mokunamatira" +
                "\n\nB: Mokunamatira umu muchanzi mumba mokunamatira\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // "530. Mwari Anoti Mumba Mangu" is 28 characters, so bold 0 to 28 ends just before the "
        // – " separator.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "M.J.P.N. Mushuku" is 16 characters starting at 31, after the separator at 28 to 30, so
        // italics end at 47, the first line's end.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                31,
                47,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full heading line to 1.3 times the text view's size, overlapping both the
        // bold and italic spans.
        spannable.setSpan(
                new RelativeSizeSpan((float) 1.3),
                0,
                47,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like the span after it, this range is a fixed offset; an end past the string length
        // makes setSpan throw.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                191,
                203,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                329,
                432,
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

        // Runs on long-press because the text view was registered for a context menu; the items
        // come from the shared floating menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Consumes copy and share by returning true; unknown ids go to the superclass.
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
        // The key lets the helper change only the affected setting on the saved view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register shared preferences listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts only when the screen is resumed, and the following restore call applies
        // whatever was saved while it was paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore current user's preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener keeps paused fragments from reacting to preference edits.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
