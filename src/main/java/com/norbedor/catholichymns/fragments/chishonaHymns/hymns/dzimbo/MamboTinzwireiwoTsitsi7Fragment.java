/*
 * Displays one hymn with a bold, enlarged title line and an italic part after the dash, scrolls it
 * inside the text view and offers copy and share of the plain lyrics from a long-press menu. The
 * lyrics and root view are stored in fields during onCreateView for use by the later callbacks.
 * From onResume to onPause the fragment listens to the default shared preferences and restyles the
 * page when one changes.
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

public class MamboTinzwireiwoTsitsi7Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept unstyled; copy and share send this string rather than the spanned text.
     */
    private String hymnLyrics;
    /**
     * The appearance helper gets this root view from onResume and the preference callback.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted in this string, so changing the first line shifts them.
        hymnLyrics = "359. Mambo Tinzwireiwo Tsitsi – Sr. Matthias Kuzwayo (HLMC)\n\n"
                + "M: Mambo tinzwireiwo tsitsi\n\n"
                + "V: All: Mambo tinzwireiwo tsitsii,\n"
                + "Mambo, Mambo tinzwireiwo tsitsi\n\n"
                + "M: Kristo tinzwireiwo tsitsi\n\n"
                + "V: All: Kristo tinzwireiwo tsitsi\n"
                + "Kristo Kristo tinzwireiwo tsitsi\n\n"
                + "M: Mambo tinzwireiwo tsitsi\n\n"
                + "V: All: Mambo tinzwireiwo tsitsi\n"
                + "Mambo Mambo tinzwireiwo tsitsi\n";

        SpannableStringBuilder span = new SpannableStringBuilder(hymnLyrics);
        // 0 to 29 covers the three-digit number, dot, space and 24-character title.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 32, past the space, dash and space at 29 to 31, and spans the 27 characters
        // after the dash, parenthesised part included, ending at 59.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 32, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line by 1.3 and ends at 59, before its two line breaks.
        span.setSpan(new RelativeSizeSpan(1.3f), 0, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(span);

        // Lets the text view scroll its content when the lyrics are taller than it.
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
        // Returning true consumes the click; other item ids fall through to the default handling.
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
        // Pairs with the unregister in onPause so preference changes restyle the page only while
        // it is resumed.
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
