/*
 * Presents one hymn in the shared hymn layout as scrollable text with a bold, enlarged title line
 * and an italic part after the dash, and offers copy and share of the plain lyrics from a
 * long-press menu. The lyrics and root view are stored in fields in onCreateView because later
 * callbacks use them. Listening to the default shared preferences runs from onResume to onPause,
 * and each change restyles the page through the appearance helper.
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

public class MamboTinzwireiwoTsitsi9Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled text; copy and share send this, not the spanned version.
     */
    private String hymnLyrics;
    /**
     * Passed to the appearance helper from onResume and the preference callback.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is counted in this string.
        hymnLyrics = "361. Mambo Tinzwireiwo Tsitsi – S. P. Chikarakara\n\n"
                + "M: Mambo tinzwireiwo tinzwireiwo tsitsi Mambo\n\n"
                + "V: All: Tinzwireiwo tsitsi Mambo, \n"
                + "tinzwireiwo tsitsi Mambo \n"
                + "tinzwireiwo tsitsi\n\n"
                + "M: Kristo tinzwireiwo tsitsi\n\n"
                + "V: All: Kristo tinzwireiwo tsitsi, \n"
                + "Kristo tinzwireiwo tsitsi Kristo \n"
                + "tinzwireiwo tsitsi\n";

        SpannableStringBuilder span = new SpannableStringBuilder(hymnLyrics);
        // 0 to 29 is the number, dot, space and 24-character title, the same length as on the
        // other hymn pages that share this title.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Past the space, dash and space at 29 to 31, the 17 characters after the dash run from 32
        // to 49.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 32, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line by 1.3, ending at 49 before its line breaks.
        span.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(span);

        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu built in onCreateContextMenu.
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
        // Both handled ids return true; any other item goes to the default handling.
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
        // Added here and removed in onPause, so preference changes restyle the page only while it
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
