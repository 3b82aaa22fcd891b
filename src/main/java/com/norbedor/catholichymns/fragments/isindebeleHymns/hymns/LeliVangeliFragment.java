/*
 * Presents a short hymn as scrollable styled text, with a long-press menu to copy or share the
 * plain lyrics. onCreateView sets the bold, enlarged title, the italic chorus and the italic
 * attribution, then stores the lyric string and root view for later callbacks. Between onResume
 * and onPause the fragment listens for preference changes and forwards them to
 * ScreenAppearanceHelper. Each resume also restores the saved page appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class LeliVangeliFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics; the copy and share actions send this string.
     */
    private String hymnLyrics;
    /**
     * Root view reused by the appearance helper after creation.
     */
    private View view;

    public LeliVangeliFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are counted against the title and chorus text here.
        hymnLyrics = "246. Leli Vangeli (128)\n\n" +
                "Chorus: Leli, leliVangeli leli, \n" +
                "leliVangeli leli, leliVangeli \n" +
                "ngelabakholwayo. \n\n" +
                "1. LeliVangeli lileqiniso, ngoba \n" +
                "nguMsindisi owalakha edwaleni. \n\n" +
                "2. Dumisan’iNkosi, ngoba \n" +
                "kulotshiw’ukuthi wonke amadolo, \n" +
                "azaguqa phambi kwayo. \n\n" +
                "P. Mathebe";
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // "246. Leli Vangeli (128)" is 23 characters: "246." is 4, " Leli" brings it to 9, "
        // Vangeli" to 17 and " (128)" to 23.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting after the two newlines at 23 and 24, the chorus lines add 33 and 31 characters
        // to reach 89. "ngelabakholwayo. " adds 17, so the span stops at 106, just before that
        // line's newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 25, 106,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are exactly "P. Mathebe", and counting from the end keeps this
        // span on the attribution.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 10, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 23,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Lets the TextView scroll its own text on drag.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the long-press menu with the items checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids other than copy and share are left to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key; view is non-null because registration happens only after the
        // view is created.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause so callbacks arrive only while the page is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
