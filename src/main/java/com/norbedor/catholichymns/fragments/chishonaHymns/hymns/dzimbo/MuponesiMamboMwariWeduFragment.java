/*
 * Renders one Shona hymn with a chorus as styled, scrollable text and offers copy and share
 * through a long-press menu. onCreateView assembles the lyrics, applies bold, italic and size
 * spans at hard-coded character positions, and then stores the root view and the plain lyrics for
 * the other callbacks. The menu handlers pass the plain lyrics to Common. The preference listener
 * is live from onResume until onPause and forwards each change, with the stored view, to
 * ScreenAppearanceHelper.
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

public class MuponesiMamboMwariWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text only; the spans live on a separate builder, so the copy and share actions send
     * the words without formatting.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned root is also kept in the view field because onResume and the preference
        // listener need it after this method ends.
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        @SuppressLint("WrongViewCast") TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below are placed by counting characters in this string, where each "\n", space
        // and dash counts as one, so the numbers must be recounted whenever the text changes.
        hymnLyrics = "482. Muponesi Mambo Mwari Wedu – P. M. Dube-Sibanda\n\n" +
                "M: S/A: Muponesi Mambo Mwari wedu\n\n" +
                "V: S/A: Nezuva rokuponiwa kwenyu makavanza \n" +
                "huMwari hwenyu muchioneso chomunhu mukava sesu \n" +
                "– mutizadze nomufaro wavafudzi navachenjeri\n" +
                "zvavakakuonai nokuziva kuti ndimi ruponeso \n" +
                "– ruponeso rwavanhu\n\n" +
                "B: Nezuva rokuponiwa kwenyu makavanza \n" +
                "huMwari hwenyu muchioneso chomunhu mukava \n" +
                "sesuu – mutizadze nomufaro uyo wavafudzi\n" +
                "zvavakakuonai nokuziva kuti ndimi ruponeso ruponeso\n\n" +
                "Madetembo:\n\n" +
                "1. Nhasi munovanza huMwari hwenyu nohwumunhu \n" +
                "hwenyu muchioneso chechingwa nehwaini\n\n" +
                "2. Makava mwana wavanhu kuti tive vana vaMwari\n\n" +
                "3. Mwari wedu nehama yedu tinokutendai \n" +
                "chose nokuti makatipfumisa\n\n" +
                "Chorus:\n\n" +
                "All: Mutizadze nomufaro wavafudzi navachenjeri \n" +
                "zvavakakuonai nokuziva kuti ndimi ruponeso – \n" +
                "ruponeso rwavanhu\n";
        SpannableStringBuilder textFormattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // Title span: "482. " is 5 characters, and the four words with their three spaces add 25,
        // ending at 30.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Bold for H1 heading
        // 33 starts right after the spaced dash at 30 to 32 and runs 18 characters to the end of
        // the first line.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 33, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for sub-heading
        textFormattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Heading is 1.3 times larger than the rest of desc

        // Starts at 464, so it moves with any change to the header, verses or response lines
        // before it.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 464, 476, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for Madetembo heading

        // Italicises 122 characters from 676 onward; if the lyrics end before 798, setSpan throws
        // and the page is not created.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 676, 798, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for Chorus inline


        hymnLyricsTextView.setText(textFormattedHymnLyrics);
        // Lets the TextView scroll its own text by touch inside the fixed layout.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);


        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the host activity's inflater; requireActivity throws IllegalStateException if the
        // fragment is not attached.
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

        // Unhandled ids fall through to Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Restores the saved look on every resume, so settings changed while the listener was off
        // still take effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);

    }
}
