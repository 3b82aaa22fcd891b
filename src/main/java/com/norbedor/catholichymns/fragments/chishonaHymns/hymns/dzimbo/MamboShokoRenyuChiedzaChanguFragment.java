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

/**
 * A fragment class for the Mambo Shoko Renyu Chiedza Changu hymn.
 *
 * @see Fragment
 *
 * @see Common
 * @see ScreenAppearanceHelper
 */
public class MamboShokoRenyuChiedzaChanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics text used for copy and share. The span start and end indices in onCreateView
     * are counted in this string and go stale if text before or inside a styled part changes.
     */
    private String hymnLyrics;
    /**
     * Root view for ScreenAppearanceHelper. It is null until onCreateView has run.
     */
    private View view;

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The layout inflate-er instance to be used to inflate the layout for the fragment.
     * @param container This is the parent view that the fragment's UI should be attached to. The fragment
     *                  should not add the view itself. However, this can be used to generate the LayoutParams
     *                  of the view.
     * @param savedInstanceState This bundle contains the data the fragment was most recently supplied
     *                           in {@link #onSaveInstanceState(Bundle)} or
     *                           {@link Fragment#setArguments(Bundle)}.
     * @return The view for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate current hymn layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Find the TextView that contains the hymn lyrics
        TextView hymnLyricTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn lyrics
        hymnLyrics = "343. Mambo Shoko Renyu Chiedza Changu – K. Chirowodza\n\n" +
                "M: S: Mambo shoko renyu chiedza changu\n\n" +
                "V: S/A: Chiedza changuu Mambo Mambo \n" +
                "shoko renyu chiedza changu Mambo, \n" +
                "chiedza changu shoko renyu Mambo\n\n" +
                "B: Chiedza changu --- Mambo shoko renyu \n" +
                "--- chiedza changu --- Alleluya \n" +
                "shoko renyu Mambo\n\n" +
                "Madetembo:\n\n" +
                "1. Uya-i uyai vana munditerere, \n" +
                "onayi runako rwaMambo. \n\n" +
                "2. Tarisai kuna Mambo tarisai, \n" +
                "muchapenya, nembiri yake.\n\n" +
                "Chorus:\n\n" +
                "S/A: Alleluya chiedza changu shoko renyu Mambo.\n\n" +
                "B: Alleluya --- Alleluya shoko renyu Mambo.\n";

        // Custom the hymn lyrics TextView
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading size
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 293, 305, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 422, 524, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn text to the hymn TextView
        hymnLyricTv.setText(spannableStringBuilder);
        // Make the hymn lyrics TextView scrollable
        hymnLyricTv.setMovementMethod(new ScrollingMovementMethod());

        // Create floating context menu
        registerForContextMenu(hymnLyricTv);

        // "343. " plus the 32-character title gives the bold end of 37. The " – " separator moves
        // the composer start to 40, and "K. Chirowodza" is 13 characters, so the italic and the
        // heading size end at 53.
        return view;
    }

    /**
     * Should be called to create the context menu for a view.
     *
     * @param menu The context menu that is being built.
     * @param v The view for which the context menu is being built.
     * @param menuInfo Extra information about this context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared context menu. Only copy_hymn and share_hymn get handling here.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * This method will be invoked when a menu item is selected.
     *
     * @param item The menu item that was selected.
     * @return `true` to consume, `false` to allow normal menu processing to proceed.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies hymnLyrics, so the clipboard gets text without spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Ids this fragment does not handle are passed on unconsumed.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called when a shared preferences is changed, added, or removed. This may be called even
     * if a preference is set to its existing value.
     * <p>
     * This callback will be run on your main thread.
     *
     * @param sharedPreferences The {@link SharedPreferences} that received
     *         the change.
     * @param key The key of the preference that was changed, added, or removed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only delivered while the listener is registered, between onResume and onPause, when view
        // is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Called when the Fragment is visible to the user and actively running. Registers the
     * preference listener and restores the hymn page appearance.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Register the listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The fragment is registered directly because the preferences hold listeners weakly.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Picks up any appearance changes made while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Called when the Fragment is no longer resumed. This is generally
     * tied to {@link Activity#onPause() Activity.onPause} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Remove the listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration, so paused fragments receive no callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
