/*
 * Shows one short hymn with no chorus in a scrollable TextView and gives it a long-press copy and
 * share menu. Only the title and the closing credit are styled, both at offsets fixed in
 * onCreateView. The same fields link the callbacks: hymnLyrics feeds the menu actions through
 * Common, and view is what ScreenAppearanceHelper restyles on resume or when a preference changes.
 * The change listener is alive only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UJesuKristuNguyeOwasifelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "310. UJesu Kristu Nguye Owasifela (528)\n\n" +

                        "UJesu Kristu, nguye owasifela \n" +
                        "UKristu, nguye owavuka, \n" +
                        "UKristu, uzabuya njalo.  (2x) \n\n" +

                        "K. Torvan";

        SpannableStringBuilder string = new SpannableStringBuilder(hymnLyrics);
        // Bold title, 0 to 39: "310. UJesu Kristu Nguye Owasifela (528)" is 39 characters long.
        // Unlike a hymn with a chorus, no middle italic span is set here.
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the last 9 characters, exactly the credit line after the final blank line.
        string.setSpan(new StyleSpan(Typeface.ITALIC),
                string.length() - 9,
                string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title range to 1.3 times; its end must stay equal to the bold span's.
        string.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Copies the unstyled lyrics to the clipboard via Common and consumes the event.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applied after registering, so both stored settings and later changes reach the view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops change callbacks while paused; onResume restores any settings missed meanwhile.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
