/*
 * Builds the page for hymn 544 by inflating the shared hymn layout, putting the lyrics into its
 * text view and styling the title line with character-offset spans. The unstyled lyrics are kept
 * in a field so the long-press menu can copy or share them. The fragment is its own
 * SharedPreferences listener: onResume registers it and applies the saved appearance, onPause
 * unregisters it, and any change in between goes to ScreenAppearanceHelper along with the changed
 * key.
 */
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

public class MwariBabaNdinokupfugamiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    //region Variables
    private View view;
    /**
     * Filled in onCreateView and read later by the copy and share actions, so those actions send
     * the words without any bold, italic or size styling; it is null until the view has been
     * created.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The view is also stored in the field because the appearance helper
        // calls in onResume and onSharedPreferenceChanged need it.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnsLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is counted against this exact text, so changing the title line
        // or anything before a heading moves what each span covers.
        hymnLyrics = ("544. Mwari Baba Ndinokupfugamirai \u2013 A. Chengeto\n" +
            "\n" +
            "M: S/A: Mwari Baba ndinokupfugamirai\n" +
            "\n" +
            "V: S/A: Ndinokupfugaamirai Mwari kunyange \nndisiri chinhu, ndinopfugama, \npamberi poukuru hwenyu\n" +
            "\n" +
            "B: Ndinopfugamirai Mwari, kunyange ndisiri \n" +
            "chinhu ini ndinopfugama-a poukuru hwenyu\n\n" +
            "Madetembo:\n" +
            "\n" +
            "1. Ndinokudai pamwechete no-mwanakomana \nwenyu Yesu Kristo, ndinokupfugamirai\n" +
            "\n" +
            "2. Ndinoisa mweya wangu nezviito zvangu \n" +
            "zvose mumaoko enyu, ndinokupfugamirai\n" +
            "\n" +
            "3. Mwari Baba, ndinotarisira kwamuri ndinovimba \nnemi ndinokutendai, ndinokupfugamirai\n");

        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // Bold covers "544. Mwari Baba Ndinokupfugamirai": "544. " is 5 characters, "Mwari " is 6,
        // "Baba " is 5 and the last word is 17, giving 0 to 33 and stopping before the dash.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 33, 34 and 35 hold a space, the dash and a space, so the 11-character "A.
        // Chengeto" runs from 36 to 47.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 36, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line, up to the newline at 47, to 1.3 times the view's text size.
        // Because the span is relative, it keeps that ratio when the helper changes the font size.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Marks the "Madetembo:" heading, which sits at 271 to 281, together with the newline on
        // each side of it. Both ends must stay within the text length, or setSpan throws
        // IndexOutOfBoundsException.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 270, 282, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnsLyricsContainer.setText(hymnLyricsSpannableString);
        // Without a movement method, text taller than the view could not be scrolled inside the
        // TextView.
        tvHymnsLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers onCreateContextMenu below.
        registerForContextMenu(tvHymnsLyricsContainer);

        return view;
    }

    //region Context Menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the selection so no other handler acts on it.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            // For ids this menu does not own, the Fragment default returns false, which lets the
            // selection go on to other handlers.
            return super.onContextItemSelected(item);
        }
    }
    //endregion

    //region Font And Scroll Speed
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This is only reached while the listener is registered, between onResume and onPause, so
        // requireContext and the stored view are both available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The same default preferences instance and the same listener object are used in onPause,
        // so unregistering removes exactly this registration.
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Called after registering, so the page starts from the stored appearance and later edits
        // arrive through onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Once unregistered, preference edits made while the fragment is paused do not call back
        // into it. They are picked up instead by the restore call on the next resume.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
    //endregion
}
