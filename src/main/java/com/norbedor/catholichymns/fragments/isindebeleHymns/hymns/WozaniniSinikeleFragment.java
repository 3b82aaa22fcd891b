/*
 * Shows hymn 298 as a styled, scrollable page, with a long-press menu for copying or sharing its
 * words. onCreateView inflates the shared hymn layout and fills its TextView with the lyrics. It
 * bolds and enlarges the title line and italicises the closing author line by fixed character
 * offsets. The plain lyrics string and the inflated view are kept in fields. The menu handler
 * sends out the unstyled string, while the preference callbacks hand the view to
 * ScreenAppearanceHelper. Preference changes are listened for only between onResume and onPause,
 * and onResume also reapplies the saved appearance.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaniniSinikeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set once in onCreateView. Copy and share send this plain text, so the bold, italic and size
     * spans never reach the clipboard or the share target.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. It is held because the preference callback and onResume run
     * after onCreateView and need it to restyle the page.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted against this exact literal, so any edit to the title
        // or the author line means recounting them.
        hymnLyrics = "298. Wozanini Sinikele (146)\n" +
                "\n" +
                "1. Wozanini sinikele lesisinkwa \n" +
                "lewayini. \n" +
                "Kophendulwa kub’nguMzimba \n" +
                "leGazi likaJesu. \n" +
                "Sinikele loJesu, sinikele kuBaba! \n" +
                "Lesisinkwa lewayini, \n" +
                "kube ngumthethelo wethu. \n" +
                "\n" +
                "2. Wozanini sinikele amagugu \n" +
                "ethu onke: awomoya lawomzimba, \n" +
                "sinikele kuJesu. \n" +
                "Lethan’izipho zenu; \n" +
                "lilethe kuy’uJesu. \n" +
                "Nikelani ngenhliziyo elilakho \n" +
                "kuy’uJesu. \n" +
                "\n" +
                "3. Wozanini sinikele ngenhliziyo zethu zonke. \n" +
                "Okumnandi lokunzima okomoya lomzimba. \n" +
                "Lethani indubeko! \n" +
                "Lethani injabulo! \n" +
                "lethanini konk’okunye \n" +
                "elilakho kuy’uJesu. \n" +
                "\n" +
                "B. Ndlovu";

        // Make the "298. Wozanini Sinikele (146)" part bold and strong.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "298. Wozanini Sinikele (146)" is 28 characters, so indices 0 to 28 cover the whole
        // title and stop before its newline.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are exactly "B. Ndlovu", so only the author line is italicised.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length() - 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Increase the size of some significant parts of the text.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu resource supplies the copy_hymn and share_hymn ids that
        // onContextItemSelected matches.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id falls through to the default handling, which returns false so another
            // handler can take the item.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is registered only between onResume and onPause, while the fragment is
        // attached, so requireContext has a context here; key is passed on unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The listener is registered before the restore call, and it does not exist while the
        // fragment is paused. The restore call is therefore the only step here that runs after
        // preference changes made during that time.
        super.onResume();
        // Register to listen for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Change the application appearance based on the user preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume, so no preference callbacks reach this fragment
        // while it is paused.
        super.onPause();
        // Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
