/*
 * Shows hymn 346 as a scrollable page with a styled heading, and offers copy and share from a
 * long-press menu. onCreateView inflates the shared hymn layout, fills its lyrics TextView from
 * one hard-coded string, and keeps both that string and the root view in fields. The string feeds
 * the copy and share actions through Common. The root view is handed to ScreenAppearanceHelper
 * when the page resumes and whenever a default shared preference changes. The listener is
 * registered in onResume and removed in onPause, so preference callbacks arrive only between those
 * two calls.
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

public class MamboTakugamuchirai3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, kept so that copy and share send plain text rather than the spanned
     * version; null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout; onResume and the preference callback depend on onCreateView
     * having set it first.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact string, so changing any text
        // before an offset moves what that span covers.
        hymnLyrics = "346. Mambo Takugamuchirai – J. K. Dzingai\n" +
                "\n" +
                "M: Mambo takugamuchirai \n" +
                "\n" +
                "V: S/A: Takugamuchirai Mambo, \n" +
                "garai Mambo mumwoyo yedu, \n" +
                "takugamuchirai, garai mumwoyo yedu\n" +
                "\n" +
                "B/T: Mambo garai, Mambo garai \n" +
                "mumwoyo yedu, garai mumwoyo yedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ipai Mambo imi vanakomana vaMwari, \n" +
                "ipai Mambo mukudzo nesimba \n" +
                "\n" +
                "2. Ipai Mambo mikudzo yakafanira \n" +
                "namatai kuna Mambo panguva inoyera \n" +
                "\n" +
                "3. Inzwi raMwari riri pamusoro pemvura \n" +
                "zhinji inzwi raMwari rine simba\n";

        SpannableStringBuilder hymnStyles = new SpannableStringBuilder(hymnLyrics);
        // Bold over "346. Mambo Takugamuchirai": 5 chars for the number and space, 6 for "Mambo ",
        // and 14 for the title word, ending at 25.
        hymnStyles.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic over the author name, which starts at 28 after the 3-char " – " separator and
        // runs 13 chars to 41, the end of the heading line.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 28, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line to 1.3 times the text size, so the separator between the
        // bold and italic parts is enlarged but plain.
        hymnStyles.setSpan(new RelativeSizeSpan(1.3F), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading and chorus lines end at 227, so 227 to 240 takes in "Madetembo:" together
        // with the line breaks on either side of it.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 227, 240, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnStyles);
        // Makes the TextView scroll its own text on touch, which is needed once the lyrics are
        // taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // From here on, a long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any item other than the two ids checked here
        // falls through to the base class.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each key changed in the default preferences while the page is resumed; the key
        // is passed on to the helper unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so callbacks reach this page only while it
        // is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while the page was paused never reach onSharedPreferenceChanged, so the
        // saved appearance is applied again on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the preferences object would keep calling into the page after it has left
        // the screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
