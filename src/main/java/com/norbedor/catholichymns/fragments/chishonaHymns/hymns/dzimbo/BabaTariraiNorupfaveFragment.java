/*
 * Shows one Chishona hymn as formatted, scrollable lyrics, with copy and share actions on a
 * long-press menu. onCreateView builds the lyrics once, keeping the plain string in hymnLyrics and
 * the inflated layout in view. The menu handler reads the string and the preference callbacks read
 * the view. Preference changes are heard only between onResume and onPause, and saved appearance
 * is reapplied on every resume.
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

public class BabaTariraiNorupfaveFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Unstyled lyrics, set in onCreateView and passed to copy and share, so what leaves the page
     * carries none of the bold, italic or size spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so onResume and onSharedPreferenceChanged can restyle the
     * page after onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each span offset below counts characters of this literal, every \n, trailing space and
        // dash included, so editing a line shifts every range after it.
        this.hymnLyrics = "38. Baba Tarirai Norupfave – T. S. Taoneyi\n" +
                "\n" +
                "M: Baba tarirai norupfave\n" +
                "Tarirai norupfave. \n" +
                "\n" +
                "V: S/A: Isu tose tiri pano, \n" +
                "sangano rose ravatenderi, \n" +
                "Papa muBhishopi navapriste vose. \n" +
                "\n" +
                "B: Isu tose --- tarirai rose \n" +
                "ravatenderi tarirai --- \n" +
                "muBhishopi navapriste. \n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "Chorus as above:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tiri vamwe tiri venyu. \n" +
                "\n" +
                "2. Jesu akatitenga neropa rake. \n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinokumbirira vasati vave neukama nemi. \n" +
                "\n" +
                "2. Tinokumbirira vahedheni navatsauki. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Pinzai vose mumba menyu pinzai vose \n" +
                "mumba menyuu rudzi rukuru rwenyu. \n" +
                "\n" +
                "B: Pinzai vose mumba menyu pinzai vose \n" +
                "mumba menyuu tive rudzi rukuru rwenyu. \n";
        Spannable fragmentHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // Worked title line: "38. Baba Tarirai Norupfave" fills 0 to 26 and is bold, " – " fills
        // 26 to 29, the attribution fills 29 to 42 and is italic, and 0 to 42 enlarges the whole
        // title 1.3 times.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 29, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting on, 261 is the blank line after the bass part and 300 is just past
        // "Madetembo:", so this range italicises the "Part 1:", "Chorus as above:" and
        // "Madetembo:" labels; an end beyond the text length makes setSpan throw.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 261, 300, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 360, 384, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 467, 636, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(fragmentHymnLyrics);
        // Lets the TextView scroll its own content when the lyrics are taller than it.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the selection for the two hymn actions; any other item id falls
        // through to the default handling.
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
        // Fires only while resumed, since the listener is added in onResume and removed in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        /* Register the preference change listener */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Picks up changes made while the page was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the preference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so a change made while this page is hidden
        // never reaches requireContext or the view.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
