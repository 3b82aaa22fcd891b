/*
 * Presents hymn D84, whose lyrics have a title, a chorus and two verses. onCreateView builds a
 * spanned copy with a bold, enlarged title and an italic chorus block. It keeps the plain string
 * for the copy and share menu and the root view for appearance changes. Preference listening is
 * set up in onResume and removed in onPause, and each resume also restores the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.annotation.SuppressLint;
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

public class YosefeMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics read by the copy and share actions. They are only set once onCreateView
     * has run.
     */
    private String hymnLyrics;

    /**
     * Kept for the appearance helper, which restyles the page after creation.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);

        TextView textLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        textHeader.setText("D84");

        // The italic span indices below depend on every character up to the chorus end, including
        // the trailing spaces on some lines.
        hymnLyrics = "Yosefe Musande\n" +
                "\n" +
                "Yosefe Musande \n" +
                "Tinokuvingewe \n" +
                "Kundokukumbira \n" +
                "Zvose zvatashaya\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Yosefe Musande \n" +
                "Tinokukwazisa \n" +
                "Nokuimbira kwedu \n" +
                "Gamuchira rumbo\n" +
                "\n" +
                "Yosefe Musande \n" +
                "Una magirasiya \n" +
                "Mazhinji akanyanya \n" +
                "Pana vamwe vose\n";

        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // "Yosefe Musande" is 14 characters, so 0 to 14 covers the title and leaves out its
        // newline.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Start 80 is the blank line before "Chorus:", since 15 + 1 + 16 + 15 + 16 + 17 = 80. The
        // chorus's last line, "Gamuchira rumbo", ends with a newline at 154, so end 156 also
        // includes the blank line at 155.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 80, 156, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textLyrics.setText(lyrics);

        // Lets the lyrics view scroll when its text overflows.
        textLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Registers both text views for long-press context menus.
        registerForContextMenu(textHeader);

        registerForContextMenu(textLyrics);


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
            // Shares the plain lyrics without spans or the header code. True marks the item as
            // consumed.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Passes unknown items to Fragment, whose default returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs only between onResume and onPause, when requireContext has an attached fragment.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(requireContext());

        // The listener lives only while resumed, so background preference edits are picked up by
        // the restore call instead.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the current saved appearance every time the page comes back.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the onResume registration on the same default preferences store.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }

}
