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
 * A fragment class for the Mambo Ropa Renyu Rakakosha hymn.
 *
 * @see Fragment
 *
 * @see Common
 * @see ScreenAppearanceHelper
 */
public class MamboRopaRenyuRakakoshaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics shared with the copy and share actions. The span indices in onCreateView
     * depend on this exact text and must be recounted after any edit before or within a styled
     * part.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by the appearance helper. It is null before onCreateView.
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
        hymnLyrics = "342. Mambo Ropa Renyu Rakakosha – Sr. Maribel Tsvane (KRQV)\n\n" +
                "M: Mambo ropa renyu rakakosha\n\n" +
                "V: S/A: Rakateuka kuti vanhu varegererwe \n" +
                "matadzo avo, naizvozvo tinokumbirisawo \n" +
                "kuti mutiregerere matadzo edu\n\n" +
                "B: Rakateuka -- varegererwe avo, \n" +
                "naizvozvo tinokumbirisa kuti \n" +
                "mutiregerereiwo matadzo edu\n\n" +
                "Madetembo:\n\n" +
                "1. Isu vatadzi vamunoziva kusimuka nokugara\n\n" +
                "2. Makati kunyange matadzo asviba \n" +
                "zvakadii uyai kwandiri ndinokuchenesai \n\n" +
                "3. Ndinorasa ndinorwarira matadzo \n" +
                "angu ndinotarisira kuponeswa nemi \n\n" +
                "4. Nhai Baba garai nesu misi yose \n" +
                "misi yose yorupenyu rwedu\n\n" +
                "Chorus:\n\n" +
                "S/A: Tinokumbirisawo kuti mutiregerere matadzo edu\n\n" +
                "B: Tinokumbirisaaa mutiregerere matadzo edu\n";

        // Custom the hymn lyrics TextView
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading size
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 296, 308, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 563, 668, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn text to the hymn TextView
        hymnLyricTv.setText(spannableStringBuilder);
        // Make the hymn lyrics TextView scrollable
        hymnLyricTv.setMovementMethod(new ScrollingMovementMethod());

        // Create floating context menu
        registerForContextMenu(hymnLyricTv);

        // Heading arithmetic: "342. Mambo Ropa Renyu Rakakosha" is 31 characters, the bold end.
        // After " – " the composer starts at 34, and "Sr. Maribel Tsvane (KRQV)" is 25 characters,
        // so the italic and the 1.3x size both end at 59.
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
        // Uses the shared floating menu. Only copy_hymn and share_hymn are handled by this
        // fragment.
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
            // Sends the plain string, not the spannable in the TextView.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Other ids are left to the default handling and are not consumed.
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
        // Reached only between onResume and onPause, so view and the context are available.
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
        // The fragment registers itself because listeners are weakly held, and a short-lived
        // object could be collected.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused were not observed, so the full appearance is restored on
        // every resume.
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
        // Balances the registration in onResume so no change reaches a paused fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
