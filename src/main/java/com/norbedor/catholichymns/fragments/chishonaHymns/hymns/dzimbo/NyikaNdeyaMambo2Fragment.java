/*
 * Displays another Shona hymn with its number, title and composer enlarged and styled, plus italic
 * section headings, in a scrollable TextView. The lyrics text is built once in onCreateView. That
 * text is used twice: as the plain String kept for the copy and share menu actions, and as the
 * source of a SpannableStringBuilder for display. Appearance preferences reach the page through
 * ScreenAppearanceHelper. Live updates go through the listener registered only while resumed, and
 * saved settings are restored each time the fragment resumes.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import org.jetbrains.annotations.NotNull;

public class NyikaNdeyaMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root view, reused by onResume and onSharedPreferenceChanged when passing the page
     * to ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Span-free copy of the lyrics that the copy and share actions hand to Common.
     */
    private String hymnLyrics;

    public NyikaNdeyaMambo2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Heading offsets follow from the text: "829. " is 5 chars and "Nyika Ndeya Mambo" is 17,
        // so bold covers 0–22. The three chars of " – " are skipped, so the 13-char "J. H.
        // Chikomo" sits at 25–38, which the 1.3x size span also ends at. The Madetembo (174–186)
        // and Chorus (447–512) spans are fixed positions further on. Any change to earlier text
        // moves what they mark, and setSpan throws if an end lies past the text length.
        hymnLyrics = "829." + " " + "Nyika Ndeya Mambo" + " " +
                "\u2013" + " " + "J. H. Chikomo" + "\n\n" + "M: Nyika ndeya Mambo" + "\n\nV: " +
                "S/A: Navanhu vose vose \u2013 " + "\n" + "ndiani angakwira mugomo raMambo" +
                "\n\nB: --- Alleluya, ndiani "+"\n" +
                "angakwira mugomo raMambo"+"\n\n" +
                "Madetembo:"+"\n\n" +
                "1. Ndiani angamira panzvimbo yake tsvene" +
                " \n\n" +
                "2. Uyo ana maoko akachena nomwoyo wakanaka" +
                "\n\n" +
                "3. Mwari ngaasimuke vavengi vake vaparadzwe" +
                "\n\n" +
                "4. Vachadzingwa sokudzingwa kweutsi, "+"\n" +
                "vachiita sokunanauka kwenamo pamoto "+
                "\n\n" +
                "5. Vakarurama ngavafare kwazvo nokuti "+"\n" +
                "Mambo achauya"+
                "\n\n" +
                "Chorus:"+"\n\n" +
                "All: Nyika ndeya Mambo, ndeya Mambo navanhu vose vose"+"\n";

        //a variable used to add Bold and italic fonts with different text size to lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //hymn title
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //hymn number and names
        builder.setSpan(
                new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 174, 186, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 447, 512, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set the lyrics into the TextView and enable scrolling
        lyricsContainer.setText(builder);
        // The text scrolls inside the TextView itself instead of relying on an outer scrolling
        // container.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Fills the menu opened by a long press on the lyrics view. The resource's item ids are the
     * ones matched in onContextItemSelected.
     */
    public void onCreateContextMenu(@NotNull ContextMenu menu,
                                    @NotNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NotNull MenuItem item) {
        // Copy and share both receive hymnLyrics, the unstyled String, and return true so the
        // event stops here. Unknown ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change is forwarded with the saved view. This callback fires only while
        // registered, between onResume and onPause, so the fragment is attached and requireContext
        // is safe to call.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is tied to the resumed state. Changes made while the fragment was paused are
        // not delivered, so the restore call that follows reapplies whatever is stored.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        //Restore appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume with the same listener, so this fragment stops
        // receiving preference callbacks while paused.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
