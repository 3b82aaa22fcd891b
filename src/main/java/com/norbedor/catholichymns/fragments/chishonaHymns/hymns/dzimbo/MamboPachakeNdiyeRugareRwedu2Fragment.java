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
 * A fragment class for the Mambo Pachake Ndiye Rugare Rwedu (2) hymn.
 *
 * @see Fragment
 *
 * @see Common
 * @see ScreenAppearanceHelper
 */
public class MamboPachakeNdiyeRugareRwedu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain copy of the lyrics, kept so the copy and share actions send the text without the bold,
     * italic or size styling. The span offsets in onCreateView are hard-coded character indices
     * into this string, so any edit to the text before or inside a styled region means recounting
     * them.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. It is stored because the preference callbacks and onResume pass
     * it to ScreenAppearanceHelper. It is null until onCreateView has run.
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
        hymnLyrics = "341. Mambo Pachake Ndiye Rugare Rwedu – Rukanzva\n\n" +
                "M: Mambo pachake ndiye rugare rwedu \n" +
                "Mambo Pachake ndiye rugare rwedu Mambo\n\n" +
                "V: S/A: Mambo ndiye wakaita kuti \n" +
                "marudzi ose – ave rudzi rumwe chete.\n\n" +
                "B: Mambo ndiye wakaita kuti marudzi ose \n" +
                "– marudzi ose ave rudzi rumwe chete.\n\n" +
                "Madetembo:\n\n" +
                "1. Uyai pamberi pake muchiimba \n\n" +
                "2. Muchiimba nomufaro\n\n" +
                "3. Zivai kuti Mambo ndiye Mwari \n\n" +
                "4. Ndiye Mwari akatiita\n\n" +
                "5. Tiri rudzi rwake\n\n" +
                "6. Makwai edanga rake\n\n" +
                "7. Pindai pamusuwo wake muchitenda \n\n" +
                "8. Rumbidzai zita rake muchiti mazvita\n\n" +
                "Chorus:\n\n" +
                "S/A: Nyika dzose pururudzirai Mambo\n\n" +
                "B: Nyika dzose dzose pururudzirai Mambo\n";

        // Custom the hymn lyrics TextView
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading size
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 276, 288, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 524, 610, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn text to the hymn TextView
        hymnLyricTv.setText(spannableStringBuilder);
        // Make the hymn lyrics TextView scrollable
        hymnLyricTv.setMovementMethod(new ScrollingMovementMethod());

        // Create floating context menu
        registerForContextMenu(hymnLyricTv);

        // The heading offsets follow from the first line: "341. " is 5 characters and the title is
        // 32, so the bold span ends at 37. The " – " separator brings the italic composer span to
        // 40, and "Rukanzva" is 8 characters, ending it at 48.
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
        // Every item in the shared menu resource is offered for the lyrics view. Only copy_hymn
        // and share_hymn are handled in onContextItemSelected.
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
        // Both actions use hymnLyrics, the unstyled text, rather than the spannable shown on
        // screen.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id goes to the default handling, so items this fragment does not own are
            // not consumed.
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
        // Only runs while the fragment is between onResume and onPause, because that is the only
        // time it is registered. So view is already set and requireContext() has a host.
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
        // The default preferences hold only a weak reference to listeners, so the fragment itself
        // must stay the listener object. A lambda or temporary object could be collected and stop
        // receiving changes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused were never delivered, so the current appearance is reapplied
        // here every time the fragment resumes.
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
        // This pairs with the registration in onResume, so the callback never fires on a paused
        // fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
