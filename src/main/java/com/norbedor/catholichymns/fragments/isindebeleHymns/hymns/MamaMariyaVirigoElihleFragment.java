/*
 * Displays hymn 499 in the shared hymn layout with a bold, enlarged title and an italic credit,
 * offers copy and share from a long-press menu, and follows the appearance preferences. The lyric
 * String is built once in onCreateView and reused by the menu handlers. The root view kept there
 * is what ScreenAppearanceHelper restyles. Preference listening is bounded by onResume and
 * onPause, with a full restore on each resume.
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

public class MamaMariyaVirigoElihleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text that is both the span source and the copy/share payload. It stays null until
     * onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Kept from onCreateView so the listener and restore calls can reach the layout after
     * creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);


        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title sits first and the credit last, and the span ranges below rely on that order.
        hymnLyrics = "499. Mama Mariya Virigo Elihle (256)\n" +
                "\n" +
                "1. Mama Mariya Virigo elihle,\n" +
                "wakukheth’uMdali, \n" +
                "ukuba ub’uMama wethu.\n" +
                "\n" +
                "2. Mariya, \n" +
                "sisize Mariya usicelele\n" +
                "thina kumntanakh’uJesu.\n" +
                "\n" +
                "3. E! wena luba elimangalisayo,\n" +
                "Lubel’iyinqaba, \n" +
                "akusikhangele ngomusa.\n" +
                "\n" +
                "4. Nkanyezi enhle, \n" +
                "nkanyezi yokukhanya,\n" +
                "sitshengise phela, \n" +
                "uJesu iNkosi yokukhanya.\n" +
                "\n" +
                "R. Velakhona";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title "499. Mama Mariya Virigo Elihle (256)" is 36 chars, so 0–36 covers it and
        // stops before the newline. Changing the title means changing this number. No refrain span
        // is set for this hymn.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 12 chars are "R. Velakhona", the credit. Counting from the end keeps the range
        // correct when the verses above change length.
        int startPos = spannableStringBuilder.length() - 12;
        int endPos = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0–36 range as the bold span, so only the title is enlarged by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentTextView.setText(spannableStringBuilder);
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());
        // With this registration, a long press on the lyrics opens the menu inflated in
        // onCreateContextMenu.
        registerForContextMenu(fragmentTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The handlers receive the unstyled String, not the spanned text. Returning true marks the
        // item as handled, and unknown ids fall through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Active only between resume and pause, so requireContext() in the callback has an
        // attached fragment.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on preference changes made while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
