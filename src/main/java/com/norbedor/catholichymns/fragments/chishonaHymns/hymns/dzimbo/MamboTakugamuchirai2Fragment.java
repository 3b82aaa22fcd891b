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
 * A fragment class for the Mambo Takugamuchirai (2) hymn.
 *
 * @see Fragment
 *
 * @see Common
 * @see ScreenAppearanceHelper
 */
public class MamboTakugamuchirai2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics shared by the copy and share actions. The hard-coded span offsets in
     * onCreateView refer to positions in this string and must be recounted after edits ahead of or
     * within a styled region.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance helper. It is null before onCreateView.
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
        hymnLyrics = "345. Mambo Takugamuchirai – P. Maziwai\n\n" +
                "M: Mambo takugamuchirai\n\n" +
                "V: S/A: Takugamuchirai Mambo garai \n" +
                "mumwoyo yedu takugamuchirai\n\n" +
                "B: Mambo takugamuchirai garai \n" +
                "mumwoyo yedu takugamuchirai\n\n" +
                "Madetembo:\n\n" +
                "1. Ipai Mambo imi vanakomana vaMwari \n" +
                "ipai Mambo mukudzo nesimba\n\n" +
                "2. Ipai Mambo mukudzo wakafanira \n" +
                "namatai kuna Mambo panguva inoera \n\n" +
                "3. Inzwi raMwari riri pamusoro pemvura \n" +
                "zhinji-i inzwi raMwari rine simba-a \n\n" +
                "Chorus:\n\n" +
                "S/A: Mwari wembiri anotinhira izwi \n" +
                "raMwari rizere noumambo rinopamura\n" +
                "mirazvo yomoto rinodederesa makomo\n\n" +
                "B: Mwari wembiri anotinhira izwi raMwari \n" +
                "rizere noumambo rinopamura - pamura \n" +
                "mirazvo yomoto rinodederesa makomo\n";

        // Custom the hymn lyrics TextView
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading size
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 189, 201, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 415, 645, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn text to the hymn TextView
        hymnLyricTv.setText(spannableStringBuilder);
        // Make the hymn lyrics TextView scrollable
        hymnLyricTv.setMovementMethod(new ScrollingMovementMethod());

        // Create floating context menu
        registerForContextMenu(hymnLyricTv);

        // "345. Mambo Takugamuchirai" is 25 characters, the bold end. The composer starts at 28
        // after " – ", and "P. Maziwai" is 10 characters, so the italic and the 1.3x heading end
        // at 38.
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
        // Shared menu resource. Only copy_hymn and share_hymn are handled below.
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
            // Uses the plain string, so the copied text has no styling spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Remaining ids fall through without being consumed.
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
        // Runs only between onResume and onPause, so view and the host context exist.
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
        // Listeners are weakly referenced by the preferences, so the fragment registers itself
        // rather than a temporary object.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved appearance settings, because changes made while paused were not
        // delivered.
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
        // Matches the onResume registration, so no callback arrives while the fragment is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
