/*
 * Shows one hymn's lyrics as a scrollable, partly styled text page and lets the user copy or share
 * them from a long-press menu. onCreateView builds the text and stores the lyrics string and the
 * root view in fields. The context-menu handlers read the string, and the preference callback
 * reads the view. A shared-preferences listener is attached only between onResume and onPause, and
 * each resume also restores the page appearance through the helper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdakanzwaInzwiGuru3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics with no spans. The copy and share actions pass this string on, so the copied
     * text has none of the bold, italic or size styling.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "683. Ndakanzwa Inzwi Guru – T. K. Hodzanyi\n\n" +
            "M: Ndakanzwa inzwi guru\n\n" +

            "V: S: Ndakanzwa inzwi guru richiti \n" +
            "Alleluya inzwi guru richiti Alleluya \n\n" +

            "B: --- Inzwi guru richiti Alleluya \n" +
            "inzwi guru richiti Alleluya\n\n" +

            "Madetembo:\n\n" +
            "1. Ndakanzwa inzwi renhume zhinji\n\n" +
            "2. Vakuru vokudenga vakamirira \n" +
            "vakamirira kunzwa shoko raMwari \n\n" +

            "Chorus:\n\n" +
            "S: Inzwi renhume zhinji sokutinhira \n" +
            "kwamapopopo makuru\n\n" +
            "B: Inzwi renhume zhinji --- " +
            "kwamapopopo makuru\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are fixed character positions in hymnLyrics, so any edit before them shifts
        // what they cover. Here 0..25 is "683. Ndakanzwa Inzwi Guru", 28..42 is "T. K. Hodzanyi"
        // after the " – " at 25..27, and 0..42 enlarges that whole first line by 1.3, stopping
        // before its newlines.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 208..220 covers the "Madetembo:" heading plus one newline on each side of it. 322..434
        // runs from "Chorus:" to the last "makuru", stopping before the final newline at index
        // 434.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 208, 220, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 322, 434, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricTextView.setText(str);
        hymnLyricTextView.setMovementMethod(new ScrollingMovementMethod());

        // After this call, a long press on the lyrics builds the copy/share menu through
        // onCreateContextMenu.
        registerForContextMenu(hymnLyricTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //----Change Appearance of Hymn Page----//
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preference changes made while the page is paused reach no callback here. The restore
        // call below runs on every resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //----Restore appearance Settings of Hymns Page----//
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must stay paired with the registration in onResume. Otherwise callbacks could keep
        // arriving after the fragment is detached, and requireContext() would then throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
