/*
 * Renders a Shona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView does the one-time setup and stores the root view and plain lyrics
 * for the other callbacks. The menu handlers send the lyrics to Common. The preference listener,
 * active only from onResume to onPause, sends each changed key with the view to
 * ScreenAppearanceHelper, and onResume also restores the saved look.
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

public class UyaYesuChidoChanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics as plain text. The copy and share actions use this instead of the styled builder.
     */
    private String hymnLyrics;
    /**
     * Stored root view, later reused by the appearance helper calls.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the hymn page layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The five ranges below are hard-coded positions in this literal. Changing text before a
        // range shifts it, and an end past the length makes setSpan throw.
        hymnLyrics = "1010. Uya Yesu Chido Changu – R. D. Chivaro\n\nM: Uya Yesu chido changu\n\nV: S: Uya Yesu chido changu ndinokusuwaiii, \nmusafunga matadzo angu, uyai kwandiri\n\nB: --- Uya Yesuu, ndinokusuwaii, \nmatadzo angu, uyai kwandiri\n\nMadetembo:\n\n1. Ndinoda kukuitirai nomwoyo mukuruu, \nndinoshaya rubatsiroo mubasa guru \n\n2. Uyai, uya, Mambo wangu pindai munenii, \nndinokupai zviro zvangu zvino narini \n\nChorus:\n\nS/A: Yesu wangu Yesu wangu, ndinokusuwa, \nuya Yesu chido changuu, uyai kwandiri\n\nB: --- Yesu wangu, Yesu --- chido \nchangu, uyai kwandiri\n";
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // "1010. " is 6 characters and "Uya Yesu Chido Changu" is 21, so the bold part ends at 27.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);//make section bold
        // The space, dash and space sit at 27 to 29, leaving 30 to 43 for the 13-character "R. D.
        // Chivaro".
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        // Enlarges the complete heading line to 1.3 times normal size.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 43, SPAN_EXCLUSIVE_EXCLUSIVE);// change font size
        // A 12-character italic range at a fixed offset.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 217, 229, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        // A longer italic range, 147 characters from 387 to 534, which must stay within the
        // string's length.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 387, 534, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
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

        // Any other menu item gets the superclass result.
        return super.onContextItemSelected(item);
    }

    // Handle changes in user's preferences while they are on this hymn page
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener exists only between onResume and onPause, so both the context and view are
        // available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restores the appearance on each return, covering preferences changed while unregistered.
     */
    @Override
    public void onResume() {
        super.onResume();
        // register a listener (this fragment) for shared preference changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister call in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore appearance when the user is back on this fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends preference listening for this page until the next onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
