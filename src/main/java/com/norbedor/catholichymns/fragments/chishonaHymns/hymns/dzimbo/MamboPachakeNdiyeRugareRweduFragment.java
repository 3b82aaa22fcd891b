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
 * A fragment class for the Mambo Pachake Ndiye Rugare Rwedu hymn.
 *
 * @see Fragment
 *
 * @see Common
 * @see ScreenAppearanceHelper
 */
public class MamboPachakeNdiyeRugareRweduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain copy of the lyrics used by copy and share. The span offsets in onCreateView are
     * counted against this exact string, so edits ahead of a styled region shift what gets styled
     * unless the numbers are recounted.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper calls. It stays null until onCreateView.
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
        hymnLyrics = "340. Mambo Pachake Ndiye Rugare Rwedu – T. Mukonde\n\n" +
                "M: Mambo pachake ndiye rugare rwedu\n\n" +
                "V: S/A: --- Ndiye --- ndiye-e akaita \n" +
                "marudzi ose kuti ave rudzi rumwe chete.\n\n" +
                "B: Mambo pachake --- rugare rwedu \n" +
                "--- akaita marudzi ose --- ave \n" +
                "rudzi rumwe chete.\n\n" +
                "Madetembo:\n\n" +
                "1. Pururudzirai Mambo nyika dzose \n" +
                "muitirei Mambo norufaro. \n\n" +
                "2. Uyai pamberi pake muchiimba nokufara.\n\n" +
                "3. Zivai kuti Mambo ndiye Mwari ndiye akatiita.\n\n" +
                "4. Tiri rudzi rwake makwai edanga rake.\n\n" +
                "5. Pindai pamasuwo ake muchitenda.\n\n" +
                "6. Rumbidzai zita rake muchiti mazviita.\n\n" +
                "Chorus:\n\n" +
                "S/A: Chokwadi Mambo akanaka kwazvo rudo \n" +
                "rwake ruzere netsitsi akatendeka\n" +
                "kumarudzi namarudzi.\n\n" +
                "B: Chokwadi Mambo akanaka kwazvo \n" +
                "rudo-o ruzere netsitsi akatendeka\n" +
                "kumarudzi namarudzi.\n";

        // Custom the hymn lyrics TextView
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading size
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 254, 266, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 538, 733, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the hymn text to the hymn TextView
        hymnLyricTv.setText(spannableStringBuilder);
        // Make the hymn lyrics TextView scrollable
        hymnLyricTv.setMovementMethod(new ScrollingMovementMethod());

        // Create floating context menu
        registerForContextMenu(hymnLyricTv);

        // The title "340. Mambo Pachake Ndiye Rugare Rwedu" is 37 characters, which is the end of
        // the bold span. The composer starts after " – " at 40, and "T. Mukonde" is 10 characters,
        // ending it at 50, which is also the end of the enlarged heading.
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
        // Inflates the shared menu. Only copy_hymn and share_hymn are acted on below.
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
            // The unstyled string is copied, so no formatting spans reach the clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unhandled ids fall through so other menu handlers can still see them.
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
        // Called only while registered, between onResume and onPause, so view is non-null here.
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
        // The preferences keep listeners weakly, so registering the fragment itself keeps the
        // callback alive as long as the fragment is.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance settings that may have changed while the fragment was paused
        // and unregistered.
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
        // This matches the onResume registration, so each resume/pause cycle adds and removes the
        // listener exactly once.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
