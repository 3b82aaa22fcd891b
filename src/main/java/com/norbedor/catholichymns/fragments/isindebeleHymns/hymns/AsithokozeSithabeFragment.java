/*
 * Shows a hymn with a bold, enlarged title, an italic chorus, and an italic scripture reference
 * and attribution at the end, in a scrollable text view. A long press gives copy and share actions
 * that use the unformatted text. onCreateView builds the text and keeps the root view. onResume
 * restores the page appearance on it and registers for preference changes, which are passed to the
 * appearance helper, and onPause unregisters.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class AsithokozeSithabeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept from onCreateView so the appearance helper can restyle it later.
     */
    private View view;
    /**
     * Plain text handed to copy and share. It carries no spans.
     */
    private String hymnLyrics;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "11. Asithokoze, Sithabe (9)\n\nChorus: Asithokoze, sithabe, \nngoba iWundlu, elisindisayo, \nselifikile, \naleluya, selifikile, \naleluya.      (2x)\n\n1. Kwathi, uJes’esezelw’eBethlehema, \nkwafika izazi zasempumalanga. \n\n2. Zabuza, eJerusalema zathi:  \nUngaphi ozelweyo oyiNkosi \nyakoJuda na? \n\n3. Sathi, siyibonile inkanyezi \nyakhe, \nkwelasempumalanga size \nukumkhonza. \n\n4. Abapristi, lababhali babantu \nbathi: EBethlehema laseJudiya! \n\n(c/f Mika 5, 1; Mat 2, 1-6) \nP. T. Ndlovu";
        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // The end offset 27 is the length of "11. Asithokoze, Sithabe (9)" (3 + 1 + 11 + 1 + 7 + 1
        // + 3).
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 29, after the title's two newlines. Its five lines take 30 + 30 +
        // 13 + 22 + 18 characters, so 29 + 113 = 142 ends the italic right after "(2x)" and before
        // the blank line.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 29, 142, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 43 characters are the two newlines before the reference, the reference line
        // with its trailing space and newline, and the attribution line. A change to either
        // closing line means recounting this value.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableHymnLyrics.length() - 43, spannableHymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shares the 0 to 27 title range, scaling the title by 1.3.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableHymnLyrics);
        // Gives the text view touch scrolling for long lyrics.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Wires a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy and share. Any other item goes to the superclass, which does not
        // handle it.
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
        // Paired with the unregister in onPause, so the helper is only called while the fragment
        // is resumed and its view exists.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Called after registering, so settings changed while paused are picked up.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
