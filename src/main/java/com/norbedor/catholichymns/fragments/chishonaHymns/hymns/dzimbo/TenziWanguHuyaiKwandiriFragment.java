/*
 * Fills one hymn page from a fixed string and keeps its look in step with the shared preferences.
 * onCreateView stores the string and the root view in fields that the context-menu and preference
 * callbacks read later, so those callbacks depend on it having run first. While resumed, the
 * fragment listens for preference changes. On each resume it also reapplies the saved appearance,
 * which covers changes made while it was paused, such as in SettingsActivity.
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

/**
 * Hymn page for "944. Tenzi Wangu Huyai Kwandiri". The project holds no lyrics for this hymn, so
 * the page shows only its number and title as ShonaHymnNamesData gives them, styled like the first
 * line of the other hymn pages; copy and share work on that text.
 */
public class TenziWanguHuyaiKwandiriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Copy and share hand out this plain string, so the bold and size spans never leave the page.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyrics_TV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "944. Tenzi Wangu Huyai Kwandiri";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Header: bold, enlarged number and title
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans end at 31, the length of the whole string: "944." is 4 characters, " Tenzi"
        // 6, " Wangu" 6, " Huyai" 6 and " Kwandiri" 9. A changed title needs a new end, because
        // setSpan throws for an end past the text. At 1.3 times, an 18sp text size draws the title
        // at 23.4sp.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyrics_TV.setText(spannable);

        hymnLyrics_TV.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the text now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyrics_TV);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true; any other id goes to the superclass, which returns false.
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
        // This runs only between onResume and onPause, so requireContext does not throw here; the
        // key names the setting that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reached the listener, so every setting is reapplied
        // here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no callback arrives once the page leaves the
        // foreground.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
