/*
 * Shows one hymn's lyrics in a scrollable TextView, with bold, italic and size spans at hard-coded
 * offsets into the lyrics string. The root view and the plain string are kept in fields. The view
 * goes to ScreenAppearanceHelper, which restores the appearance on each resume and applies
 * preference changes while the listener is registered. The string feeds the copy and share items
 * of the long-press menu.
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

/**
 * The fragment is its own preference listener, so onResume and onPause register and unregister the
 * same object.
 */
public class NgaagarikeMwanaWenyu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held unstyled so copy and share send plain text, not the spans.
     */
    private String hymnLyrics;
    private View view;

    /**
     * Kept empty and public: the framework recreates fragments through a no-argument constructor.
     */
    public NgaagarikeMwanaWenyu2Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "789. Ngaagarike Mwana Wenyu – E.N.M. Dhliwayo Chimuti\n" +
                "\n" +
                "M: S: Ngaagarike mwana wenyu\n" +
                "\n" +
                "V: All: Mupeiwo rugare\n" +
                "\n" +
                "M: S: Mwana wenyu\n" +
                "\n" +
                "V: All: Rusina mugu-mo-o\n" +
                "\n" +
                "M: S: Mwana wenyu ngaagarike\n" +
                "\n" +
                "V: All: Mupeiwo rugare\n" +
                "\n" +
                "M: S: --- Mwana wenyu\n" +
                "\n" +
                "V: All: Rusina mugumo (x2)\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mupeiwo rugare rusina mugumo \n" +
                "\n" +
                "2. Rwamakatsidzira kuna vanotenda \n" +
                "\n" +
                "3. Musamutonge Mambo musamurangewo \n" +
                "\n" +
                "4. Chimuregererai mhaka dzake dzose-dzose \n" +
                "\n" +
                "5. Kutambudzika kwose ngamuperere \n" +
                "\n" +
                "6. Nhamo dzimuperere afare kudenga\n" +
                "\n" +
                "7. Kristo wakamufira wakamununura \n" +
                "\n" +
                "8. Neropa rake sande ngaamupinze denga\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "V: All: Chiyedza chisande\n" +
                "\n" +
                "M: S: (zita) --- mwana wenyu\n" +
                "\n" +
                "V: All: Chimuvhenekere\n" ;

        // Offsets below refer to positions in hymnLyrics
        SpannableStringBuilder lyricsFormatter = new SpannableStringBuilder(hymnLyrics);
        // 0..27 is "789. Ngaagarike Mwana Wenyu": 5 chars of number and space, then 22 of title.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.BOLD),0,27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the en dash counted as one char, " – " takes 27..30 and the 23-char composer
        // "E.N.M. Dhliwayo Chimuti" runs 30..53.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 30, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line by 1.3, stacking with the bold and italic spans above.
        lyricsFormatter.setSpan(new RelativeSizeSpan(1.3f), 0,53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 258 is the blank line before "Madetembo:", which fills 259..269; the range ends just
        // after its newline.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 258, 270, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 570 is the start of "Chorus:" and 660 is the length of the string, so the chorus is
        // italic through the end. setSpan throws IndexOutOfBoundsException if an end goes past the
        // length, so editing the lyrics means recounting.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC),570,660, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsFormatter);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu from onCreateContextMenu.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the copy and share ids from the floating context menu are handled here; anything
        // else goes to super.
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
        // Runs only while registered, between onResume and onPause, so the fragment is attached
        // and requireContext does not throw.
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
        // Same preferences and same listener object as in onResume, so this removes exactly that
        // registration.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
