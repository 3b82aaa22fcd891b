/*
 * Shows one Isindebele hymn as a styled, scrollable text page, and a long press on it offers copy
 * and share. onCreateView builds the lyrics string, bolds and enlarges the title, italicises the
 * chorus and registers the text for a context menu. The menu handlers reuse the same plain string.
 * While the fragment is resumed it listens to the default shared preferences and passes each
 * change, together with the inflated view, to ScreenAppearanceHelper; onPause removes that
 * listener again.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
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

public class WozaniMakholwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics assigned in onCreateView. The copy and share actions read this string, so the
     * spans applied for display never reach the clipboard or the share target.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so that preference callbacks and onResume can restyle the
     * page; it stays null until onCreateView has run.
     */
    private View view;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout parameters.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView text = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "30. Wozani Makholwa (16)\n" +
                "\n" +
                "1. Wozani makholwa, \n" +
                "thokozani lamhla, \n" +
                "wozani, asiye eBetlehema. \n" +
                "Lamhla kuzelwe oyiNkosi yethu. \n" +
                "\n" +
                "Chorus: Asiye sikhuleke, \n" +
                "asiye sikhuleke, \n" +
                "asiye sikhuleke kuKristu! \n" +
                "\n" +
                "2. INkos’elamandla, \n" +
                "yehla ezulwini, \n" +
                "ilel’emgwembeni eBetlehema! \n" +
                "Nguye luMntwana ozasisindisa. \n" +
                "\n" +
                "3. Wozani simkhonze, \n" +
                "kanye lezithunywa, \n" +
                "ezimhlabelela eBetlehema. \n" +
                "Nanku umgwembe alaliswe kiwo!\n" +
                "\n" +
                "4. E! nangu uNina, \n" +
                "nang’uMondli wakhe, \n" +
                "beguqa ngakuye eBetlehema. \n" +
                "Namp’abelusi bekhuleka kuye. ";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 24 cover exactly "30. Wozani Makholwa (16)" and stop before its newline, so
        // editing the title means recounting both ends.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 125 to 195 begin at the blank line before "Chorus:" and end right after
        // "kuKristu!", which puts the whole chorus in italics; any edit to the title or first
        // verse shifts this range.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 125, 195, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same title range to 1.3 times the size of the surrounding text.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(stringBuilder);
        /*Make the lyrics scrollable*/
        text.setMovementMethod(new ScrollingMovementMethod());
        // After this call a long press on the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(text);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu with the copy and share items from the shared floating menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true after handling either item so the selection is consumed; any other id falls
        // through to the default handling.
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
        // Runs only while registered, that is between onResume and onPause. requireContext throws
        // IllegalStateException if the fragment is no longer attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * Registering here pairs with the removal in onPause, so the listener is held only while the
     * page is in the foreground. Edits made while paused are not delivered, and restoring the
     * appearance afterwards covers them.
     */
    @Override
    public void onResume() {
        super.onResume();
        /* Register the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        /* Restore the page appearance */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregisters from the same default preferences that onResume registered with.
        super.onPause();
        /* Unregister the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
