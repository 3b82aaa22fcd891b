/*
 * Displays one hymn as styled, scrollable text with a long-press menu to copy or share it.
 * onCreateView inflates the shared hymn layout, builds the lyrics, and applies bold, italic and
 * size spans at fixed offsets. The view and the plain lyrics are kept in fields for later
 * callbacks: the menu handler passes the lyrics to Common, while onResume and the preference
 * listener pass the view to ScreenAppearanceHelper. The listener is added in onResume and removed
 * in onPause.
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

public class ThumelaUMoyaONgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Set in onCreateView and read by onResume and onSharedPreferenceChanged, which both run after
     * the view exists.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "113. Thumela UMoya ONgcwele (645)\n\n" +

                        "Chorus: Thumela Nkosi, \n" +
                        "uMoy\u2019ongcwel\u2019      (3x)\n" +
                        "ahlale kithi kokuphela.\n\n" +

                        "1. Woza, Moya wokulunga, senze, \n" +
                        "silunge njengoBaba osezulwini.\n\n" +

                        "2. Woza, moya wothando, \n" +
                        "senze, sithande \n" +
                        "uNkulunkulu phezu kwakho konke. \n\n" +

                        "3. Woza, Moya wobumnene, senze, \n" +
                        "sibe msulwa njengoJesu Kristu. \n\n" +

                        "4. Woza, Moya wesibindi, siphe \n" +
                        "isibindi sokutshumayela iVangeli. \n\n" +

                        "5. Woza, moya wenkalipho, \n" +
                        "sambulele, \n" +
                        "im\uFB01hlakalo ezingcwele. \n\n" +

                        "R. Tamba";

        SpannableStringBuilder string = new SpannableStringBuilder(hymnLyrics);
        // Bold covers the title: "113. Thumela UMoya ONgcwele (645)" is 33 characters, so the span
        // ends just before the first newline. These offsets are counted by hand and must be
        // recounted if the title or chorus text changes.
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic chorus: 35 skips the title and its two newlines, and 107 ends just past the
        // newline after "kokuphela.", so all three chorus lines are covered.
        string.setSpan(new StyleSpan(Typeface.ITALIC), 35, 107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end, so only the length of the credit line matters: 8 is exactly
        // the closing credit.
        string.setSpan(new StyleSpan(Typeface.ITALIC),
                string.length() - 8,
                string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 33 range as the bold span, drawing the title at 1.3 times the text size.
        string.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu.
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
            // The plain String is handed over, so the copy carries no bold or italic styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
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
        // Reapplies the stored appearance, picking up changes made while paused, when no listener
        // was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
