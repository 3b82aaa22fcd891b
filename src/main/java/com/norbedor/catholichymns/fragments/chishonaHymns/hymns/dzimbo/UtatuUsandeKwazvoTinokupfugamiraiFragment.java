/*
 * Shows one Shona hymn as styled, scrollable text, with a long-press menu to copy or share it.
 * onCreateView builds the page and stores the root view and the plain lyrics in fields that the
 * menu handlers and preference callbacks read later. Between onResume and onPause the fragment
 * listens for preference changes and hands each one, with the stored view, to
 * ScreenAppearanceHelper. onResume also reapplies the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class UtatuUsandeKwazvoTinokupfugamiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics. Copy and share send this text, so none of the spans below leave
     * the page.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can restyle the page after onCreateView has returned.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the hymn page layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are fixed positions in this exact string. Editing text before an
        // offset shifts what it styles, and an end past the string's length makes setSpan throw.
        hymnLyrics = "1007. Utatu Usande Kwazvo Tinokupfugamirai – T. Marovera\n\nM: S/A: Utatu usande kwazvo tinokupfugamirai\n\nV: S/A: Ipai vanhu vose kutendera-a kutendera \nmuchitendero chimwe chete vasimbarare \nmukutendera chitendero chechokwadi.\n\nB: --- Ipai vanhu vose --- kutendera \n--- muchitendero chimwe chetehe –\nnokubvuma chitendero chechokwadi.\n\nMadetembo:\n\n1. Tinokukumbirai chitendero nokuna Maria Musande. \n\n2. Tinokukumbirai kutendera kwechokwadi Amen.\n";
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0 to 42 is "1007. " (6 characters) plus the 36-character title.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 42, SPAN_EXCLUSIVE_EXCLUSIVE);//make section bold
        // Offsets 42 to 44 hold the space, dash and space, so 45 to 56 is exactly the 11-character
        // credit "T. Marovera".
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 45, 56, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        // Covers the whole heading line, bold title and italic credit alike, and draws it at 130%
        // size.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 56, SPAN_EXCLUSIVE_EXCLUSIVE);// change font size
        // A later 12-character range, styled like the credit.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 333, 345, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        hymnsTextViewLyrics.setText(spannableStringBuilderHymnLyrics);
        hymnsTextViewLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu to copy or share the hymn
        registerForContextMenu(hymnsTextViewLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //populate the context menu with options
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // copy hymn option
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        // share hymn option
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any item other than copy or share falls through to the default handling.
        return super.onContextItemSelected(item);
    }

    // Handle changes in user's preferences while they are on this hymn page
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplying here picks up appearance changes saved while the page was paused and not
     * listening.
     */
    @Override
    public void onResume() {
        super.onResume();
        // register a listener (this fragment) for shared preference changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Because the fragment listens only while resumed, requireContext() in the callback runs
        // on an attached fragment, and view is already set.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore appearance when the user is back on this fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the registration made in onResume, so the page stops reacting once it leaves the
        // foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
