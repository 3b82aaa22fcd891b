/*
 * Shows hymn 300 as formatted, scrollable text and offers copy and share through a long-press
 * menu. onCreateView builds one lyric string, copies it into a SpannableStringBuilder, marks fixed
 * character ranges bold, italic or enlarged and sets the result on the layout's TextView. The
 * plain string is kept for the menu handlers, so copy and share never carry the styling. The
 * inflated root is kept as well; onResume registers the fragment for preference changes and
 * restores the page's appearance, and onPause removes the registration.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboMupeiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain copy of the lyrics; filled in onCreateView and passed to Common by the copy and share
     * menu items.
     */
    private String hymnLyrics;
    /**
     * Root view, kept so ScreenAppearanceHelper can restyle it from onResume and from preference
     * callbacks; null until onCreateView has run.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment's host attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView fragment_hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each setSpan below uses fixed offsets into this string, so adding, removing or rewording
        // text before a styled range shifts what that span covers.
        hymnLyrics = "300."+" Mambo Mupeiwo – F. Rukanyiso\n\nM: S/A: Mambo mupeiwo\n" +
                "\n" +
                "V: S/A: Rugare rusina mugumo, \n" +
                "Mambo mupeiwo rugare, \n" +
                "chiedza chisande chimuvhenekere\n" +
                "\n" +
                "B: --- Rugare rusina mugumo, \n" +
                "Mambo mupeiwo rugare --- \n" +
                "chisande chimuvhenekere\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mupeiwo rugare rwamakatsidzira \n" +
                "vanotenda\n" +
                "\n" +
                "2. Musamutonge, musamurange Mambo, \n" +
                "muregerereiwo mhaka dzake dzose \n" +
                "\n" +
                "3. Kutambudzika kwose ngakumuperere\n" +
                "\n" +
                "4. Nhamo dzose dzimuperere afare kudenga\n" +
                "\n" +
                "5. Kristo akamununura neropa rake \n" +
                "sande ngaamupinze denga\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Musamutonge musamurange Mambo, \n" +
                "muregerereiwo mhaka dzake dzose\n" +
                "\n" +
                "B: Musamutonge musamurange Mambo, \n" +
                "muregererei --- dzake dzose\n";

        //Add the hymn lyrics to a SpannableStringBuilder Object
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold from 0 to 18: "300." is 4 characters and " Mambo Mupeiwo" is 14.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic from 21 to 33 is the 12-character "F. Rukanyiso"; positions 18 to 20 hold the
        // space, en dash and space.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                21,
                33,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The 1.3 scale spans the whole heading line, 0 to 33, and stays relative to whatever text
        // size the TextView has.
        ssbuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                33,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic from 225 to 236 covers the "Madetembo:" label.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                225,
                236,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic from 493 to 635, where 635 is the full length of the lyrics, so it covers the
        // Chorus block to the last character; shortening the text below 635 characters makes
        // setSpan throw IndexOutOfBoundsException, and text added after it stays upright.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                493,
                635,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // The styled builder goes to the TextView; hymnLyrics itself carries no spans.
        fragment_hymns_layout_lyrics_container.setText(ssbuilder);

        // Gives the TextView its own scrolling, needed once the lyrics are taller than the view.
        fragment_hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());
        // Registering the TextView routes its long presses to onCreateContextMenu.
        registerForContextMenu(fragment_hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, whose copy_hymn and share_hymn items are handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy the hymn to your clipboard
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Consumes the selection so no other handler processes it.
            return true;
        }

        // Share the hymn with your friends
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unmatched items go to Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only delivered between onResume and onPause, so view is inflated by then; the helper
        // receives the preferences and the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is added on every resume and removed on every pause, so callbacks never
        // reach a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(MamboMupeiwoFragment.this);
        // Catches up on appearance changes made while the fragment was paused and unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same instance registered in onResume; leaving it registered would keep
        // callbacks coming while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(MamboMupeiwoFragment.this);
    }
}
