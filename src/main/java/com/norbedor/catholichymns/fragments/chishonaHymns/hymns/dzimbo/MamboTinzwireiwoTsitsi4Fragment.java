/*
 * Shows one hymn as a scrolling text page with a styled title line and a long-press menu that
 * copies or shares the plain lyrics. onCreateView builds the page and keeps the lyrics and root
 * view in fields for the later callbacks. Between onResume and onPause it listens to the default
 * shared preferences and restyles the page on each change.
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

public class MamboTinzwireiwoTsitsi4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text with no spans, so what copy and share send carries no bold, italic or size
     * styling.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can restyle the page after onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted in this exact string, so editing its first line moves
        // them.
        hymnLyrics = "356. Mambo Tinzwireiwo Tsitsi – S. M. Ponde\n\n"
                + "M: Mambo (x2)\n\n"
                + "V: All: Tinzwireiwo tsitsi, \n"
                + "tinzwireiwo tsitsi (x2)\n\n"
                + "M: Kristo (x2)\n\n"
                + "V: All: Tinzwireiwo tsitsi, \n"
                + "tinzwireiwo tsitsi (x2)\n\n"
                + "M: Mambo woye (x2)\n\n"
                + "V: All: Tinzwireiwo tsitsi, \n"
                + "tinzwireiwo tsitsi (x2)\n";

        SpannableStringBuilder span = new SpannableStringBuilder(hymnLyrics);
        // Characters 0 to 29 are the three-digit number, dot and space (5) plus the 24-character
        // title.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A space, the dash and a space fill 29 to 31, so the text after the dash starts at 32 and
        // its 11 characters end at 43.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 32, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line by 1.3, ending at 43 so the two line breaks after it keep normal
        // size.
        span.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(span);

        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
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
        // Each handled item returns true to mark the click consumed; other items go to the default
        // handling.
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
        // Pairs with the removal in onPause, so preference changes restyle the page only while it
        // is resumed.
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
