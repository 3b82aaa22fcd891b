/*
 * Shows hymn 1069 as scrollable, styled lyrics and handles copy and share from a long-press menu.
 * The plain text stays in hymnLyrics for the menu actions, while onCreateView gives the TextView a
 * span-styled copy built from fixed character offsets. Between onResume and onPause the fragment
 * relays default SharedPreferences changes with its stored root view to ScreenAppearanceHelper,
 * and each resume reapplies the saved appearance.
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

public class Vakanyanyokomborerwa2Fragment extends Fragment  implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for the appearance calls made after onCreateView has returned.
     */
    private View view;

    /**
     * Unstyled lyrics used by copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // This hymn has no chorus section, so only one italic range follows the heading; the
        // offsets still count every character of this string.
        hymnLyrics = "1069. Vakanyanyokomborerwa – M. B. Gumbo\n\n" +

                "M: S/A: Vakanyanyokomborerwa" +
                "\n\nV: S/A: Vanonzwa dama raMwari avo " +
                "\nvakanyanyokomborerwa vachirichengeta " +
                "\n– vanonzwa dama raMwarihi\n\n" +
                "B: --- Dama raMwari, dama raMwari, " +
                "\ndama raMwari --- chengeta vanonzwa" +
                " dama raMwarihi\n\n" +

                "Madetembo:\n\n" +

                "1. Mambo musarangarire matadzo edu " +
                "\nngoni dzenyu dzikurumidze kutizorodza " +

                "\n\n2. Tibatsireiwo Mwari ndimi muponesi " +

                "\nwedu mutinunure nokuda kworudo rwenyu.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title in bold, the rest of the heading and marked sections in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 26-character title ends before index 26, " – " fills 26 to 28, and 29..40 covers the
        // 11-character "M. B. Gumbo".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line up to the newline after the author.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the verse part, the blank line before "Madetembo:" falls at 257 and
        // 258, so this 12-character range is the newline at 258, the heading and the newline after
        // it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 258, 270, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // Touch scrolling for lyrics longer than the view.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics build the menu in onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy and share items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share act on the plain hymnLyrics and return true; any other item goes to the
        // superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while resumed, given where the listener is registered and removed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for appearance changes only while this page is in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look on every resume, covering changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume so a paused page stops receiving changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
