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
import android.view.MenuInflater;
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

/**
 * Fragment containing lyrics for hymn "Nansi Isiphiwo" (Hymn 407).
 */
public class NansiIsiphiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after onCreateView so the copy and share actions send the plain text without formatting
     * spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, passed to ScreenAppearanceHelper on resume and on every
     * preference change; it is null until onCreateView runs.
     */
    private View view;

    /**
     * Builds the formatted lyrics each time the view is created; the span offsets below assume
     * this exact text.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters of this string, so any edit to the title or
        // chorus means recounting them.
        hymnLyrics = "407. Nansi Isiphiwo" + "\n\n" +
                "Chorus: Nans’isiphiwo, \nisiphiwo seNkosi. \n" + "Bass: Nansi, \nAsibongen’umusa wayo! \n" +
                "Bass: Nansi nansi, \nNansi siphiwo, \nisiphiwo seNkosi, \n" +
                "Nansi, asibongen’umusa wayo. " + "\n\n" +
                "1. S: Nikela ngenhliziyo \n" +
                "yonke izinkwa lewayini, \n" +
                "eNkosini ekukhethileyo. \n" +
                "Nansi nansi. " + "\n\n" +
                "2. B: Ongathandi uYise loNina \n" +
                "ongak’abe ngumfundi wami, \n" +
                "kutsho iNkosi. Nansi nansi. " + "\n\n" +
                "3. B: Yalus’izimvu zami, \n" +
                "uzise emadlelweni aluhlaza, \n" +
                "kutsho iNkosi. Nansi nansi. " + "\n\n" +
                "A. Tshabalala";

        // Format lyrics
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // The title "407. Nansi Isiphiwo" is 19 characters, so 0 to 19 covers it and stops before
        // the "\n\n" at 19 and 20.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 21, the first character after the title's "\n\n", so the whole chorus and bass
        // section is in italics.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 21, 186, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so verse edits don't move it; 13 is the length of "A. Tshabalala".
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length() - 13,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make title text bigger
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set formatted lyrics to TextView
        hymnLyricsTextView.setText(spannableString);

        // Allow for scrolling through long TextView
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Inflate context menu when user long presses the TextView
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Inflate context menu layout that contains copy and share icons.
     *
     * @param menu     menu object to be inflated with items from layout
     * @param v        view from which context menu was created
     * @param menuInfo additional menu info
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy or share the hymn lyrics depending on the selected context menu item.
     *
     * @param item item that was selected from context menu
     * @return true if the item was handled
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both branches return true so the event is not passed on to other fragments.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items this fragment doesn't own go to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Update the hymn page appearance when a preference changes.
     *
     * @param sharedPreferences instance of the SharedPreferences on which the preference was changed
     * @param key               key of the preference that changed
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Change app's visual appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Register the preference change listener and restore the hymn page appearance.
     */
    @Override
    public void onResume() {
        // super.onResume() must run first so requireContext() and the fragment state are ready.
        super.onResume();

        // Register preference change listener to the Preferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while resumed, so appearance changes made elsewhere reach this page only
        // while it is visible.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregister preference change listener from the Preferences when the fragment is paused.
     */
    @Override
    public void onPause() {
        // Paired with the registration in onResume so the preferences never hold this fragment
        // once it is paused.
        super.onPause();

        // Unregister preference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
