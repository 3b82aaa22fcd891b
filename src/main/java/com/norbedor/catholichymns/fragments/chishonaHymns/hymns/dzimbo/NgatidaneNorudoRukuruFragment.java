/*
 * Shows a fixed block of lyrics as scrollable, span-styled text and offers copy and share from a
 * long-press menu. onCreateView builds the text, keeps the plain string for those menu actions and
 * keeps the root view for appearance changes. Between onResume and onPause the fragment listens to
 * the default SharedPreferences and passes each change, with that view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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

public class NgatidaneNorudoRukuruFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled text; copy and share send this string, not the spans.
     */
    private String hymnLyrics;
    private View view;

    /**
     * Kept public and empty because the framework recreates fragments through a no-argument
     * constructor.
     */
    public NgatidaneNorudoRukuruFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "797. Ngatidane Norudo Rukuru – A. G. Mutetwa\n" +
                "\n" +
                "M: Ngatidane norudo rukuru \n" +
                "nokunzwana nokubatsirana \n" +
                "\n" +
                "V: All: Ngatidane norudo \n" +
                "rukuru nokunzwana nokubatsirana\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vakaropafadzwa avo vane nzira \n" +
                "yakarurama vanofamba munzira dzaMambo, \n" +
                "norudo --\n" +
                "\n" +
                "2. Vakaropafadzwa vanochengeta mitemo \n" +
                "yake-e, vanomutsvaga nomwoyo wose, \n" +
                "norudo --\n" +
                "\n" +
                "3. Vakarurama havaiti chinhu chisina \n" +
                "kururama vanofamba munzira dzake-e, \n" +
                "norudo --\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: Norudo – ngatidane – nokunzwana-a\n" +
                "\n" +
                "V: All: Ngatidane – norudo rukuru - nokubatsirana\n";

        SpannableStringBuilder hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Offsets are hard-coded char indices into hymnLyrics and must be recounted after any text
        // edit; setSpan throws IndexOutOfBoundsException past the text length, which is 526 here.
        // "797. Ngatidane Norudo Rukuru" is 28 chars, so bold covers 0–28; the en dash counts as
        // one char, putting the author at 31–44.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0–44, layered under the bold and italic spans.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 160–171 is the "Madetembo:" heading and its newline.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 160, 171, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line before "Chorus:" at 428 to 525, one short of the length, so the
        // final newline stays unstyled.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 428, 525, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymnLyricsSpan);

        //Allow scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this call, a long press on the lyrics opens no menu.
        registerForContextMenu(lyricsContainer);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true consumes the item; other ids go to the superclass.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());
        // Balanced by the removal in onPause, so only a resumed fragment gets change callbacks.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored settings to catch changes made while the fragment was paused and not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
