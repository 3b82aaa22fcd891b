/*
 * Builds the text of hymn 895 and shows it as styled, scrollable text, with a long-press menu that
 * copies or shares the plain text. onCreateView fills the lyrics field once and sets a spanned
 * copy on the lyrics TextView. onContextItemSelected passes that field to Common. The appearance
 * follows ScreenAppearanceHelper: it is restored on each resume and updated through
 * onSharedPreferenceChanged while the listener is registered, between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ShokoRenyuMamboChiedzaChangu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //widgets
    private View view;

    /**
     * Holds the unstyled lyrics for copy and share; it is set before the menu can be opened.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Worked offsets: "895. Shoko Renyu Mambo Chiedza Changu" is 37 chars, and " – " brings
        // the author's start to 40. "T.E.S Zvarevashe" is 16 chars, so the header ends at 56.
        hymnLyrics = "895. Shoko Renyu Mambo Chiedza Changu – T.E.S Zvarevashe\n\n"
                + "M: S/A: Shoko renyu Mambo chiedza changu \n\n"
                + "Kudavira & Chorus:\n\n"
                + "S/A: Shoko renyu Mamboo chiedza changu Alleluya\n"
                + "Shoko renyu Mambo chiedza changu\n\n"
                + "B: --- Mambo chiedza changu shoko renyu-u\n"
                + "Shoko renyu Mambo chiedza changu\n\n"
                + "Madetembo:\n\n"
                
                + "1. Uyai vana munditerere, onai \n"
                + "runako rwaMambo, shoko renyu Mambo \n\n"
                
                + "2. Tarisai kuna Mambo-o, muchapenya\n"
                + "nembiri yake, shoko renyu Mambo\n";

        // bold title and italic author in an enlarged header, then italic sections
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges title, separator and author to 1.3 times the TextView's text size. The blank
        // lines from index 56 onward keep the normal size.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single italic range from 98 to 290, given as raw indices. An end past the string
        // length makes setSpan throw IndexOutOfBoundsException, so shortening the lyrics needs
        // this recomputed.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 98, 290, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(builder);

        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // requireContext throws if the fragment is detached, but this listener exists only while
        // the fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the registration made in onResume, using the same default preferences instance.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
