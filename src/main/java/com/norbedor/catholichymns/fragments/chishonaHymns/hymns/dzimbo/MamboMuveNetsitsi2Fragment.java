/*
 * Puts a repeated-response hymn on screen as scrollable text, with copy and share through a
 * long-press menu and a look driven by the default shared preferences. onCreateView sets the
 * lyrics, bolds the numbered title, italicises the name after the dash and enlarges that line,
 * then saves the view and the text. The menu handler sends the text to Common. Between onResume
 * and onPause a preference listener forwards each change and the view to ScreenAppearanceHelper.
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

public class MamboMuveNetsitsi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Saved for ScreenAppearanceHelper; unset until onCreateView.
     */
    private View view;
    /**
     * Copied or shared as plain text, so spans are not included.
     */
    private String hymnLyrics;
    public MamboMuveNetsitsi2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The "(x3)" markers are literal text, so they also appear in copied and shared lyrics.
        hymnLyrics = "308. Mambo Muve Netsitsi – S. M. Ponde\n\nM: Mambo muve netsitsi  (x3)\n\nV: All: Muve netsitsi muve \n" +
                "netsitsi muve netsitsi  (x3)\n" +
                "\nM: Kristo muve netsitsi  (x3)\n\nV: All: Muve netsitsi muve \n" +
                "netsitsi muve netsitsi  (x3)\n" +
                "\nM: Mambo muve netsitsi (x3)\n" +
                "\nV: All: Muve netsitsi muve \n" +
                "netsitsi muve netsitsi  (x3)\n";

        final SpannableStringBuilder hymnHighlight = new SpannableStringBuilder(hymnLyrics);

        // "308. " is five chars and "Mambo Muve Netsitsi" nineteen, so bold covers 0 to 24
        // exclusive.
        hymnHighlight.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 24 to 26, the eleven-char name fills 27 to 38.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line to 1.3 times the text size on top of its bold and italic spans.
        hymnHighlight.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnHighlight);

        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press then calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Each handled branch returns true; others defer to the superclass.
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
        // The key lets the helper apply only the setting that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the unregister in onPause, or the listener would keep firing after
        // the fragment leaves the screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
