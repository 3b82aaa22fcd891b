/*
 * Shows one Shona hymn as scrollable text, with a bold numbered title, an italic author, an
 * enlarged heading and italic chorus lines, and offers copy and share from a long-press menu.
 * onCreateView assembles the text and spans and stores the root view. That view is restyled from
 * the default shared preferences on every resume and on each preference change while the page is
 * resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ZuvaRatakapapatiswaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled text used by copy and share, so neither passes on the spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. The preference callback and onResume restyle it after
     * onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView showLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans that follow are fixed character indices into this literal. Changing text
        // before a styled run misplaces it, and an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics = "1203. Zuva Ratakapapatiswa – E. Mukorera\n\n" +
                "M: S/A: Zuva ratakapapatiswa\n\n" +
                "V: S/A: Zuva rataapa-patiswa \ntakarasa sataani namabasa \nake ose noushe – hwake hwose\n\n" +
                "B: Zuva rataapa-patiswa \ntakarasa sataani namabasa \nake ose – noushe hwake hwose\n\n" +
                "Madetembo:\n\n" +
                "1. Kana dhiabori wotikurira\n\n" +
                "2. Woteya kutadza Mwari\n\n" +
                "3. Toti ibva kure kunesu\n\n" +
                "4. Iwe una mano mano\n\n" +
                "5. Tarasa hushe hwose hwadiabori \n\n" +
                "6. Nohwavanhu vake vose\n\n" +
                "7. Torega kundofambidzana\n\n" +
                "8. Navasemi vose vaMwari\n\n" +
                "Chorus:\n\n" +
                "S/A: Nhasi topamhidza kupika \nkwazvo tinotendera Yesu \nMwari Mambo wedu\n\n" +
                "B: Nhasi topamhidza kupika \nkwazvo tinotendera \nMwari Mambo wedu\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //title and author
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked through: 0–26 bolds "1203. Zuva Ratakapapatiswa", 26–28 holds the plain " – ",
        // and 29–40 italicises the 11-character author credit. The heading span next scales 0–40
        // by 1.3, so 20sp becomes 26sp.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //heading size
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses identifier
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 240, 252, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //actual chorus
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 467, 615, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        showLyricsTextView.setText(spannableString);
        // The TextView handles drag scrolling itself for lyrics longer than the view.
        showLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering is what makes a long press on the lyrics open the context menu.
        registerForContextMenu(showLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled copy or share returns true. Unknown ids go to the superclass, which returns
        // false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Registered only while resumed, so requireContext finds an attached fragment here. The
        // helper receives the key of the changed setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    // listen for appearance changes and reapply the saved appearance each time the page comes back
    @Override
    public void onResume() {
        super.onResume();
        // The listener is off while paused, so changes made then are only picked up by the restore
        // call below.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Without this, preference changes could call back into a fragment after it detaches and
        // make requireContext throw.
        super.onPause();
        // stop listening while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
