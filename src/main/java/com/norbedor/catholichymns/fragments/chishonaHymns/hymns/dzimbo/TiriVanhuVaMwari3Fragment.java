/*
 * Shows the lyrics of hymn 980, whose six verse lines stand apart, in a scrollable text view.
 * Spans are laid over the lyrics at hard-coded offsets: bold and enlargement on the title line,
 * and italics on the credit, the verse heading and the closing chorus. The same stored string is
 * what the copy and share menu items hand to Common. Preference listening is confined to the span
 * from onResume to onPause.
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

public class TiriVanhuVaMwari3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Filled in onCreateView and read by the menu handler. It is an unstyled String, so copies and
     * shares lose the formatting.
     */
    private String hymnLyrics;

    /**
     * The framework needs a public no-argument constructor to rebuild the fragment after a
     * configuration change.
     */
    public TiriVanhuVaMwari3Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below index straight into this literal. Any edit before a styled range moves
        // that range by the same number of characters, and an end beyond the length throws
        // IndexOutOfBoundsException from setSpan.
        hymnLyrics = "980. Tiri Vanhu VaMwari – L. Maphosa\n" +
                "\n" +
                "M: Tiri vanhu vaMwari\n" +
                "\n" +
                "V: All: Tiri vanhu vaMwari-i namakwai \n" +
                "anofudzwa, anofudzwa naye Mwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ipai Mwari imi mhuri dzavanhu\n" +
                "\n" +
                "2. Ipai kukudzwa nesimba\n" +
                "\n" +
                "3. Uyai nezvipo zvomupiro\n" +
                "\n" +
                "4. Mu-upinde muruvanze rwake\n" +
                "\n" +
                "5. Dudzirai mbiri yaMwari\n" +
                "\n" +
                "6. Pakati pavasingatenderi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Tiri vanhu vaMwari namakwai \n" +
                "anofudzwa naye\n";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 covers "980. Tiri Vanhu VaMwari", the hymn number and title.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 to 36 covers "L. Maphosa". It is two characters longer than in hymn 979 because this
        // surname is longer.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 26, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same 0 to 36 range, so the whole heading line is drawn at 130 percent size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 132 to 144 runs from the blank line after the verse through "Madetembo:\n".
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 132, 144, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 316 to 375 starts at the blank line before "Chorus:" and ends at the string's length,
        // including its final newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 316, 375, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(spannable);
        // Without this movement method the text view would not scroll the lyrics past its visible
        // height.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics view.
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids return true to mark the selection consumed. Anything else falls to
        // super, which returns false.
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
        // Delegates every key change to the helper along with the root view. requireContext is
        // usable here because the listener exists only while the fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // view is already set here because onCreateView runs before onResume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this removal, the listener would keep receiving changes while the fragment was
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
