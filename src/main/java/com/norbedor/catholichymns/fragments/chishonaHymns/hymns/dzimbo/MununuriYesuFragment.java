/*
 * Shows one Shona hymn as a scrollable, styled text page whose words can be copied or shared from
 * a long-press menu. onCreateView builds the lyrics, styles parts of them by fixed character
 * offsets, and stores the root view and the plain lyrics in fields. The menu callbacks read the
 * lyrics field. onResume and onPause work as a pair, so preference changes reach
 * ScreenAppearanceHelper, with the stored view, only while the page is in front.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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

public class MununuriYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the unstyled lyrics set in onCreateView, so copying or sharing passes plain text
     * without the bold, italic or size spans.
     */
    private String hymnLyrics;
    /**
     * Null until onCreateView runs; the preference callbacks restyle the page through this
     * reference.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        @SuppressLint("WrongViewCast") TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters of this exact string, including each "\n" and
        // the spaced dash, so editing earlier text shifts what gets styled.
        hymnLyrics = "480. Mununuri Yesu – K. L. Banda\n\n" +
                "M: Mununuri Yesu\n\n" +
                "V: S/A: Mauya nhasi mununuri Yesu, \n" +
                "mugere neni zvino ndigere munemi mununuri Yesu, \n" +
                "ndochishamiso kwacho ndonenji rechido \n" +
                "pamutadzi ini mununuri Yesu o mwene wedenga\n\n" +
                "B: Mauya nhasihi mugere neni zvino ndigere \n" +
                "munemihi ndochishamiso kwacho ndonenji \n" +
                "rechido pamutadzi inihi o mwene wedenga\n\n" +
                "Madetembo:\n\n" +
                "1. Muviri waKristo murwiri wangu \n\n" +
                "2. Rugare ndiruwane naMwari navanhu \n\n" +
                "3. Kurwara dambudzo zvonaka nemi \n\n" +
                "4. Nesimba renyu Jesu ndatsungararawo\n";
        SpannableStringBuilder textFormattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0 to 18 covers "480. Mununuri Yesu": 5 characters for the number, dot and space, 8 for
        // the first word, a space and 4 more; end indexes are exclusive.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Bold for H1 heading
        // Characters 18 to 20 are the spaced dash, so 21 to 32 takes the 11 characters that finish
        // the first line.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 21, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for sub-heading
        textFormattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Heading is 1.3 times larger than the rest of desc

        // A fixed 12-character window; setSpan throws if 357 ever passes the string's length, so
        // shortening the lyrics can stop the page from building.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 345, 357, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for Madetembo heading

        hymnLyricsTextView.setText(textFormattedHymnLyrics);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics then runs onCreateContextMenu; without this call the copy and
        // share items never appear.
        registerForContextMenu(hymnLyricsTextView);


        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any id other than the two handled goes to Fragment's default, which returns false so
        // other handlers can see it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so the listener only fires while the page is
        // resumed.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on each resume, which also covers settings changed while
        // the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);

    }
}
