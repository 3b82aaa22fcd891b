package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This Fragment displays the "Kotamirai Mwari" Hymn.
 */
public class KotamiraiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept as a field because the preference callbacks restyle this view after onCreateView has
     * returned.
     */
    private View view;
    /**
     * The plain text without spans; copy and share send only this string, so bold and italic
     * formatting is not included.
     */
    private String hymnLyrics;

    /**
     * Called to have the fragment instantiate its user interface view.
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return The View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are hard-coded character positions in this string. Any edit
        // before or inside a styled range shifts the text, and every later offset must then be
        // recounted.
        hymnLyrics = "202. Kotamirai Mwari – A. Mutendwa\n\n" +
                "M: S/A: Kotamirai Mwari\n\n" +
                "V: S/A: Mwari kotamira-i kutiyamura \n– muchimbidzike – kutizo-rodza – \nMwari kotamirai, kotamirai kutiyamura\n\n" +
                "B: Mwari kotamira-i kutiyamura \nmuchimbidzike – kutizoroodza Mwari" +
                "\nkotamirai, kotamirai – kutiyamura\n\n" +
                "Madetembo:\n\n" +
                "1. Ini ndini ruponeso rworudzi ndizvo \nzvinotaura Mambo, kotamiraii.\n\n" +
                "2. Ngavachemere kwandiri munhamo dzose \nndinoda kuvanzwaa nokuva Mwari \n\n" +
                "3. Wavo narini, kotamiraii.\n\n" +
                "4. Teerera mitemo yangu iwe rudzi \nrwangu, kotamiraii\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Bold covers only the title: "202. " is 5 characters plus "Kotamirai Mwari" at 15 gives
        // 20. The " – " separator takes indices 20 to 22.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starts at 23, just after " – ", and covers "A. Mutendwa", which is 11 characters,
        // so it ends at 34.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading, from the title through the composer name, so its end must
        // match the italic end.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed position further into the lyrics. It has to be recounted whenever the verses
        // before it change.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 271, 283, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(str);

        // Lets the TextView scroll its own content, so long lyrics are reachable without a
        // ScrollView.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    /**
     * Called when a context menu for the view is about to be shown.
     * Inflates the floating context menu into menu.
     * @param menu The context menu that is being built,
     * @param v The view for which the context menu is being built,
     * @param menuInfo Extra information about the item for which the
     * context menu should be shown. This information will vary
     * depending on the class of v.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * This hook is called whenever an item in a context menu is selected.
     * @param item The context menu item that was selected.
     * The returned boolean indicates if you consumed the item. False means you didn't consume the item
     * and the event was propagated back to the original View.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the unstyled hymnLyrics string. Any other item is passed to
        // super so it can be handled elsewhere.
        if( item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()== R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called when a shared preference is changed, added, or removed. This
     * may be called even if a preference is set to its existing value.
     * @param sharedPreferences The Shared Preference
     * @param key The key of the preference that was changed, added, or removed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies only the changed key to the view, while the fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so callbacks only arrive
        // while the fragment is resumed and requireContext() is valid.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved appearance settings, because any changes made while paused were not
        // delivered to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Called when the Fragment is no longer resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
