/*
 * Shows hymn 1165 as styled, scrollable text that the user can copy or share from a long-press
 * menu. onCreateView inflates the shared hymn layout and keeps the plain lyrics in a field. It
 * styles a copy of those lyrics with spans at fixed character offsets. The menu callbacks read the
 * stored lyrics, and the preference callbacks pass the stored root view to ScreenAppearanceHelper.
 * The preference listener is added in onResume and removed in onPause, so appearance changes are
 * handled only while the fragment is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuMutungamirireiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // variables
    private View view;
    /**
     * Unstyled lyrics for copy and share, so those actions receive the plain String and not the
     * spanned builder. This is set in onCreateView, so the menu callbacks depend on the view
     * having been created first.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onResume and onSharedPreferenceChanged pass this root view to
        // ScreenAppearanceHelper, and both run only after onCreateView has returned.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // find out which lyrics to display
        TextView lyricsTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1165. Yesu Mutungamirireiwo – P. O. Katsukunya\n\nM: S/A: Ye-su mutungamiri-reiwo\n\nV: S/A: Kude-nga --- kuna \nBaba wenyu Yesu --- nzira \nyoko haaizi-vi --- asinemi\nYesu --- haasviki.\n\nB: --- Kudenga kuna \nBaba wenyu Yesu, nzira yoko \n--- haaizivi, asinemi\nasinemiYesu kudenga haa-sviki.\n\nMadetembo:\n\n1. A-ndoona huso hwaBaba, \nhunopenya nokuvaima.\n\n2. A-ndoona huso hwaBaba \nhunobwinya nokuyevedza. \n\n3. A-ndoona kwavanogara, \nvakafamba nenzira yenyu. \n\n4. A-ndoona vose vose \nvakaenda pamberi pake. \n\n5. A-ndofara navo nariini \nkumabiko enyu edenga.\n";

        // format hymn title and headings
        SpannableStringBuilder spanString = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters in hymnLyrics: "1165. " is 6, "Yesu " is 5 and
        // "Mutungamirireiwo" is 16, so 0 to 27 stops just before the space ahead of the dash.
        // Editing the heading means recounting every offset below.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold title (hymn no and title)
        // The three characters space, dash, space start at 27, so the composer begins at 30; "P.
        // O. Katsukunya" is 16 long and ends at 46.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 30, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic composer
        spanString.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // make title and composer bigger
        // Hard-coded position deep in the lyrics: any edit to earlier text moves it, and setSpan
        // throws if an end passes the string length.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 285, 297, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic verses heading

        //set the formatted hymn text
        lyricsTxtView.setText(spanString);

        //scrollbar
        lyricsTxtView.setMovementMethod(new ScrollingMovementMethod());

        // register for floating context menu
        registerForContextMenu(lyricsTxtView);

        return view;
    }

    /**
     * Runs when the lyrics view registered in onCreateView is long-pressed; the inflated menu
     * supplies the copy_hymn and share_hymn ids checked in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // display relevant menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) { // copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { // share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // register OnSharedPreferenceChangeListener to listen to changes in preferences
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, not only the first, because preference changes made while paused
        // reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, no preference callback reaches the fragment once it leaves the resumed
        // state, including after detach, when requireContext would throw.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // stop listening to changes in preferences
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
