/*
 * Shows one hymn as scrollable styled text and offers to copy or share it from a long-press menu.
 * onCreateView inflates the common hymn layout, puts fixed-offset bold, italic and size spans over
 * the lyrics string, and attaches the result to the TextView. The same plain string is later given
 * to the copy and share helpers, and the stored view is passed to ScreenAppearanceHelper.
 * Preference changes are applied live between onResume and onPause, and each resume also restores
 * saved appearance.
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

public class ChiriChoseChamunokumbiraFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The lyrics without spans, used for copying and sharing.
     */
    private String hymnLyrics;
    /**
     * Stored root view, set by onCreateView and needed by the appearance callbacks.
     */
    private View view;

    /**
     * The framework needs this empty public constructor to recreate the fragment.
     */
    public ChiriChoseChamunokumbiraFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "65. Chiri Chose Chamunokumbira \u2013 P. Q. Sampler\n\nM: Chiri chose chamunokumbira. \nChose chamunokumbira. \n\nV: S/A: Mukanamata --- muchitendera \nmuchachigamuchira kuna Mambo \n\nB: --- Namata --- tendera \nmuchachigaamuchira kuna Mambo \n\nMadetembo:\n\n1. Ndiani angakwira mugomo raMambo, \nndiani angamira panzvimbo yake tsvene. \n\n2. Uyo ana maoko akachena nemwoyo wakanaka. \n\n3. Mwari ngaasimuke vavengi vake vaparadzwe.\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Stylize the contributor and hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With a 30-character title, bold covers 0 to 30. The 13-character contributor starts at
        // 33, after the space, en dash and space, and ends at 46.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33,
                46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0 to 46 by 1.3. These numbers and the Madetembo range are counted by hand, so
        // they must be redone whenever the lyrics text changes.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Display the Madetembo heading in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 230, 243,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);
        // Allows the TextView to scroll through the lyrics itself.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view up to the context menu so that a long-press opens copy and share.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the floating menu's items using the hosting activity's MenuInflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share is done. Other ids fall back to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key goes to ScreenAppearanceHelper along with the stored view, and the
        // helper decides what to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered from resume to pause, so restyling happens only while the fragment is active.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies stored settings that may have changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener so the paused fragment receives no further preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
