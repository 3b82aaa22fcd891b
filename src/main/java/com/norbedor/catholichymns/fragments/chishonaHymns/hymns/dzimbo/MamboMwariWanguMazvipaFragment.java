/*
 * Shows one hymn as styled, scrollable text that can be copied or shared from a long-press menu.
 * onCreateView inflates the shared hymn layout, stores the root view and the plain lyrics in
 * fields, styles a copy of the lyrics by fixed character offsets and registers the text for a
 * context menu. onResume subscribes to the default SharedPreferences and reapplies the saved
 * appearance. onPause unsubscribes, so preference changes reach ScreenAppearanceHelper only while
 * the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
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

public class MamboMwariWanguMazvipaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept because onResume and the preference callback pass it to
     * ScreenAppearanceHelper after onCreateView returns.
     */
    private View view;
    /**
     * Unstyled lyrics for the copy and share actions; the spans live only on the builder shown in
     * the TextView.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are character indices into this exact string, so an edit before
        // an offset shifts what it styles, and an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics = "314. Mambo Mwari Wangu Mazvipa – L. P. Maphosa\n" +
                "\n" +
                "M: Mambo Mwari wangu\n" +
                "\n" +
                "V: S/A: Mazvipa kuneni pauzima \n" +
                "chitarisai Mambo ini ndinozvipirawo \n" +
                "kwamuri ndinokupai kufunga \n" +
                "kwangu namabasa angu ose\n" +
                "\n" +
                "B: Mazvipa kuneni pauzima Mambo \n" +
                "--- tarisai --- Mambo --- \n" +
                "ndinozvipirawo ndinokupai kufunga \n" +
                "kwangu namabasa angu ose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Munezvi zvose zvandinoti ndinokupai \n" +
                "hazvisiri zvangu ndezvenyu \n" +
                "\n" +
                "2. Mambo muna masimba ose gamuchirai \n" +
                "nengoni mupiro wangu ini muranda wenyu\n" +
                "\n" +
                "3. Nyangwe ndiri murombo zvangu \n" +
                "ndinoda kukupai chipo kuti \n" +
                "ndikufadzeyi \n" +
                "\n" +
                "4. Chipo changu ndechichi \n" +
                "ndini ini ndava wenyu\n" +
                "\n" +
                "5. Itai kuti ndikudei imi chete \n" +
                "ndikushandirei imi navanhu vose\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 30 is "314. Mambo Mwari Wangu Mazvipa"; the en dash and its spaces take 30 to 32,
        // so the author "L. P. Maphosa" runs 33 to 46, just before the first newline.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers the whole heading, 0 to 46, and stacks with the bold and italic
        // spans.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The B part ends with a newline at 312, a blank line sits at 313, and "Madetembo:" fills
        // 314 to 323, so this italicises that label.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 312, 324, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics then opens the menu that onCreateContextMenu builds.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matched ids return true to mark the item handled; any other id goes to the Fragment
        // default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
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
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so the listener is only attached between
        // resume and pause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused were not heard, so the saved appearance is reapplied on each
        // resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
