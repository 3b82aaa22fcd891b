/*
 * Displays one hymn as spanned, scrollable text and exposes copy and share actions through a
 * long-press context menu. onCreateView assembles the lyrics from concatenated literals, keeps the
 * plain string in a field, and styles the title line and section labels by character position. The
 * context-menu handlers pass that plain string to Common, so exported text has no styling. While
 * resumed, preference changes flow from the default shared preferences to ScreenAppearanceHelper
 * along with the root view, and onResume reapplies the stored appearance before the page is shown
 * again.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Hymn 818
 */
public class NhasiKanaMonzwaInzwiRakeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set once in onCreateView; the copy and share actions read it, so they see exactly the
     * displayed words without spans.
     */
    private String hymnLyrics;
    /**
     * Root view kept for appearance updates; null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot stays false because the fragment manager attaches the view; passing the
        // container lets the layout's parameters resolve.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "818. Nhasi Kana Monzwa Inzwi Rake \u2013 S. Mutandavi\n\nM: Nhasi kana monzwa inzwi ra-ke"
                + " \u2013 \nmusazoomesa moyo...\n\n"
                + "V: S/A: Nhasi kana monzwa inzwi ra-ke \u2013 \nnhaasi kana monzwa inzwi rake \u2013 "
                + "nhasi kana \nmonzwa inzwi ra-ke \u2013 musazoomesa moyo \n\u2013 moyo yenyu-u\n\n"
                + "B: Kana monzwa \u2013 inzwi ra-ke kana \nmonzwa \u2013 musazoomesa moyo \u2013 moyo yenyu-u\n\n"
                + "Madetembo:\n\n"
                + "1. Nhai vanhu moyo yenyu ichaomarara \n"
                + "\u2013 kusvikira rini.\n\n"
                + "2. Muchada zvisina maturo nokukwasha \n"
                + "zvenhema kudzamara \u2013 rini \u2013 \n\n"
                + "3. Asi zivai Mwari anoitira zvino \u2013 \n"
                + "shamia munhu wake munaki \u2013 \n\n"
                + "Chorus:\n\n"
                + "S/A: Musazoomesa moyo \u2013 kana monzwa \n"
                + "inzwi rake\n\n"
                + "B: Musazoomesa moyo --- inzwi ra-ke\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // "818. Nhasi Kana Monzwa Inzwi Rake" is 33 characters, so bold spans 0..33; skipping the
        // 3-character " – " gives 36, and italic 36..48 covers the 12-character credit. Changing
        // the title text without recounting misplaces these spans.
        str.setSpan(new StyleSpan(BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 36, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0..48, the full first line, to 1.3 times the text size while the bold and
        // italic spans keep their own ranges.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 322..334 starts on the two newlines before "Madetembo:" (the label begins at 324) and
        // ends right after it; 525..620 italicizes the closing Chorus section. An end beyond the
        // text length would make setSpan throw.
        str.setSpan(new StyleSpan(ITALIC), 322, 334, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(ITALIC), 525, 620, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);

        // The TextView scrolls its own text when the lyrics are taller than it is.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Rebuilt from the shared menu resource each time; the item ids copy_hymn and share_hymn
        // must exist there for the handler to match.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each recognised item returns true to consume the selection; unknown ids go to the
        // superclass, which returns false.
        if ( item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if ( item.getItemId() == R.id.share_hymn ){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so the context and view are
        // available; the key tells the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers this instance, which onPause must unregister.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance after registering, so changes made elsewhere while paused
        // still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks once the page leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
