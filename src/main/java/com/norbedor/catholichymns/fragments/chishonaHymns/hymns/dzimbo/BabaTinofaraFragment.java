/*
 * Presents a single Chishona hymn as styled, scrollable text and lets a long press copy or share
 * it. The lyrics string is built in onCreateView and stored for the menu actions, while the
 * inflated root is stored for the appearance helper. While the fragment is resumed it is
 * registered on the default SharedPreferences, so setting changes restyle the page at once. Each
 * resume also restores the saved look, covering changes made while paused.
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

public class BabaTinofaraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{


    /**
     * Plain copy of the lyrics without spans; the copy and share actions send exactly this string.
     */
    private String hymnLyrics;
    /**
     * Inflated root saved for ScreenAppearanceHelper, which needs it outside onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are character positions in this literal, so added or removed
        // characters, even a trailing space, move every later range.
        hymnLyrics = "39. Baba Tinofara – L. Nyatwa\n" +
                "\n" +
                "M: Baba tinofara. \n" +
                "\n" +
                "V: S/A: Tinofara pamusana pechitendero \n" +
                "chinotiumba chinotiumba chitendero \n" +
                "nokutibatanidza semhuri imwe chete.\n" +
                "\n" +
                "B: Tinofara pamusana pechitendero \n" +
                "chitendero chinotiumba chitendero \n" +
                "nokutibatanidza semhuri imwe chete. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinoziva nokutya kuti undingoveni \n" +
                "hungatiparadzanise. \n" +
                "\n" +
                "2. Undingoveni nokungozvifunga \n" +
                "zvingatiparadzanise. \n" +
                "\n" +
                "3. Tibatsireiwo Baba tisimbaradzeiwo \n" +
                "muchitendero. \n" +
                "\n" +
                "4. Kuti tigosvika kwamunogara \n" +
                "muchitonga nokusingaperi. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwarii Baba – rambai \n" +
                "makatibatanidza norudo \n" +
                "Mwari Baba tinokumbira. \n" +
                "girasiya renyu ritisimbaradze \n" +
                "mumhuri imwe chete. \n" +
                "\n" +
                "B: --- Rambai makatibatanidza norudo \n" +
                "Baba tinokumbira girasiya renyu \n" +
                "ritisimba-radze mumhuri imwe chete \n";
        Spannable fragmentHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // Worked title line: "39. Baba Tinofara" occupies 0 to 17 and is bold, " – " occupies 17
        // to 20, the attribution occupies 20 to 29 and is italic, and 0 to 29 scales the full
        // title by 1.3.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 20, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bass part's final line ends at 271 with its newline, so 272 to 282 is exactly the
        // "Madetembo:" heading.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 272, 282, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises a fixed range further on; its end must stay within the string length or
        // setSpan throws.
        fragmentHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 511, 755, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(fragmentHymnLyrics);
        // Makes the TextView scroll its text itself, for lyrics longer than the screen.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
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
        // Only the copy and share ids are consumed with true; other items go to the superclass.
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
        // Receives the changed key plus the saved root; reachable only between onResume and
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        /* Register the preference change listener */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies appearance that may have changed while this page was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the preference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume so a hidden page gets no preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
