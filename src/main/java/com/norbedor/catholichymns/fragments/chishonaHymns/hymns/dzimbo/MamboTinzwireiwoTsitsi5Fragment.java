/*
 * Builds a hymn page whose title line and "Madetembo:" heading are styled, and offers copy and
 * share of the plain lyrics from a long-press menu. The root view and the lyrics are stored in
 * fields because the menu, preference and resume callbacks run after onCreateView. Preference
 * listening is switched on in onResume, which also reapplies saved appearance, and off in onPause.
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

public class MamboTinzwireiwoTsitsi5Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled source of the page text and the string that copy and share send.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A field, not a local, because onResume and the preference callback pass it to the
        // appearance helper.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted in this string; any edit before an offset shifts it.
        hymnLyrics = "357. Mambo Tinzwireiwo Tsitsi – A. Nyika\n\n"
                + "M: Mambo tinzwireiwo\n\n"
                + "V: S/A/B: Tinzwireiwo tsitsi --- kana motiranga\n\n"
                + "T: Tinzwireiwo tsitsi isu kana motiranga\n\n"
                + "Madetembo:\n\n"
                + "1. Mambo, ndakanzwa mashoko enyu, \n"
                + "ndikatya ndakarangarira mabasa enyu, \n"
                + "ndikavhunduka\n\n"
                + "2. Umambo hwenyu hwakapararira kwose,\n"
                + "nyika izere nokurumbidzwa kwenyu\n";

        SpannableStringBuilder span = new SpannableStringBuilder(hymnLyrics);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold covers 0 to 29; a space, dash and space fill 29 to 31, then the 8 characters after
        // the dash run from 32 to 40.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 32, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 40 so the scaling stops before the blank line after the title.
        span.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The earlier lines end at 155, so this range takes the two line breaks at 153 and 154
        // plus the 10-character heading "Madetembo:" up to 165.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 153, 165, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(span);

        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the click; unknown items fall through to the default handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister in onPause, so restyling happens only while the page is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
