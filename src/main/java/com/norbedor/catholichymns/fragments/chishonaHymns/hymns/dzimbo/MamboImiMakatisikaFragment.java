/*
 * Displays hymn 285 in one scrollable TextView, with its title line, verse heading and chorus
 * styled by fixed char ranges, and serves copy and share from a long-press menu. onCreateView sets
 * the text and spans and leaves the plain lyrics and the root view in fields for later callbacks.
 * While resumed, the fragment listens to default preferences and passes each change, with the root
 * view, to ScreenAppearanceHelper.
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

public class MamboImiMakatisikaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the lyrics for the clipboard and share actions.
     */
    private String hymnLyrics;
    /**
     * Layout root reused by the appearance helper calls.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets below run past 1000, so recheck them against the string's length after any
        // edit.
        hymnLyrics = "285. Mambo Imi Makatisika – S. Murambwi\n" +
                "\n" +
                "M: S/A: Mambo imi makatisika\n" +
                "\n" +
                "V: S/A: Imi Mambo --- imi-i makatisika \n" +
                "mukatiisa panyika kuti tigare norugare\n" +
                "nokufara pamwe semhuri imwe inokufadzai.\n" +
                "Bvisai zvose bvisaai zvosehe zvinoda\n" +
                "kutitsausaha, tipeiwo kuwirirana\n" +
                "kuwiriraana ha pakati pedu.\n" +
                "\n" +
                "B: Mambo imi makatisika mukatiisa\n" +
                "panyika kuti tigare norugare \n" +
                "nokufaraha semhuri imwe inokufadzai.\n" +
                "Bvisai zvose, bvisai zvosehe zvinoda\n" +
                "kutitsausaha, tipeiwo kuwirirana \n" +
                "kuwiriranaha pakati pedu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kunyange kukava nokugumbuusanaa\n" +
                "dzimwe nguva, tipeiwo runzwisisoho \n" +
                "\n" +
                "2. Kuti tigone kuregereraanaha \n" +
                "nokuchimbidza, tipeiwo runzwisisoho\n" +
                "\n" +
                "3. Kana pavavakidzani pane \n" +
                "chidoo imi munovaa pakati pavo.\n" +
                "Tipeiwo runzwisisoho\n" +
                "\n" +
                "4. Pasina kuwiriranaa imi \n" +
                "hamupo Mambo wedu. \n" +
                "Tipeiwo runzwisisoho \n" +
                "\n" +
                "5. Mambo weduu tipeiwo kufambidzana \n" +
                "kwakanaka zvikuru kufambidzanaha\n" +
                "\n" +
                "kunotisvitsa kwamuri kudenga. \n" +
                "Tipeiwo runzwisisoho\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Bvisaai zvose bvisaai zvosehe \n" +
                "zvinoda kutitsausaha tipeiwo kwirirana\n" +
                "kuwiriranaha pakati pedu.\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "285. Mambo Imi Makatisika" spans 0–24, so the end at 25 stops the bold before the dash.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. Murambwi" is the 11 chars 28–38, after " – " at 25–27.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets 1.3× size for the whole title; its newline sits at 39.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The B part's last line ends with its newline at 487. 488 is the blank line, and
        // "Madetembo:" fills 489–498.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 488, 499, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line before "Chorus:" and runs through the final chorus line. It
        // stops at 1027, the index of the string's last newline.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 917, 1027, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the text now raise the context menu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share each consume the event by returning true; any other id is left to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every default preference change made while the fragment is resumed lands here with its
        // key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration makes later changes arrive live, and the restore covers changes made while
        // the page was paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume; after this, preference changes reach the page only through the next
        // restore.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
