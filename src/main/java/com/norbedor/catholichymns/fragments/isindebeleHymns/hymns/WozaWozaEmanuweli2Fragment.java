/*
 * Shows one hymn's fixed text in a scrolling TextView, styling the title bold and 1.3 times
 * larger, the opening chorus and the last credit line italic, and offering copy and share of the
 * plain lyrics from a long-press menu. onCreateView stores the plain string and the root view, and
 * later callbacks read them. onResume registers for default-preference changes and reapplies the
 * saved look, onPause unregisters, and ScreenAppearanceHelper gets each change in between.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class WozaWozaEmanuweli2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics for copy and share, so the spans never reach the clipboard or share targets.
     */
    private String hymnLyrics;
    /**
     * Root view, passed to ScreenAppearanceHelper on resume and on each preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attach is false since the host adds the returned view to container.
        view = inflater.inflate(
                R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "8. Woza, Woza Emanuweli (6)\n" +
                "\n" +
                "Chorus: Sisize, sisize, sisize. \n" +
                "Yehla Nkosi yehl’uvel’emazulwini \n" +
                "uzokusisindisa. \n" +
                "Sisize, sisize, sisize. \n" +
                "Sitsho njalo, Sitsho njengabantu \n" +
                "labo ababe kulindele. \n" +
                "\n" +
                "1. Yehlisani, yehlisan’uMsindisi, \n" +
                "yehlisani, lina mayez’ezulu. \n" +
                "Siyakhala, sikhala \n" +
                "inyembezi ezilosizi.  \n" +
                "\n" +
                "2. Batsho njalo, \n" +
                "batsho njalo abantu, \n" +
                "batsho njalo, \n" +
                "ababemelele yena. \n" +
                "UMsindisi, uMsindis’okwathiwa \n" +
                "uzakufika. \n" +
                "\n" +
                "3. Ezosindisa, ezosindis’abantu \n" +
                "ezonweni, ezonwen’zabo zonke. \n" +
                "Abasuse, Abasus’ebumnyameni \n" +
                "bezilingo. \n" +
                "\n" +
                "4. Olomusa, olomusa uBaba, \n" +
                "wezw’ukukhala, \n" +
                "wezw’ukukhala kwabo. \n" +
                "Wabathumela, \n" +
                "wabathumel’iNdodan’uJesu \n" +
                "Kristu. \n" +
                "\n" +
                "5. Wathuma, wathuma isithunywa, \n" +
                "kuMariya, kuMama uMariya. \n" +
                "Sathi kuye, sathi \n" +
                "uzazal’uMsindisi womhlaba. \n" +
                "\n" +
                "6. Wavuma, wavuma uMariya, \n" +
                "wavuma, wathi ngiyincekukazi. \n" +
                "Wavuma, akwenzeke kimi, \n" +
                "njengokutsho kwakho. \n" +
                "\n" +
                "7. Wasusehla, wasumehlel’uMoya, \n" +
                "uMoy’oNgcwele, uMoya \n" +
                "oyiNgcwele wathola, \n" +
                "wathola iNdodana, \n" +
                "uJesu Kristu. \n" +
                "\n" +
                "R. Somebody";
        // Span offsets from the start are fixed positions in hymnLyrics and must be recounted if
        // the text before them changes.
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "8. Woza, Woza Emanuweli (6)" is 27 chars, so 0 to 27 is the title line; the size span
        // below repeats the 27. The chorus span 29 to 193 starts after the title's newline and the
        // blank line, at "Chorus:", and its six lines of 32, 33, 16, 24, 33 and 22 chars plus
        // newlines end at index 193, the trailing space after "kulindele.", which the exclusive
        // end leaves out.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);

        //StyleSpan.ITALIC italics refrain 1
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 193, SPAN_EXCLUSIVE_EXCLUSIVE);


        //StyleSpan.ITALIC italics composer
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 11,
                lyricsBuilder.length(),
                SPAN_EXCLUSIVE_EXCLUSIVE);

        //RelativeSizeSpan font size title
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);


        // The credit span counts back 11, the length of "R. Somebody", so it follows the end of
        // the text whatever the body length.
        lyricsContainer.setText(lyricsBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu from onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items; requireActivity throws when the fragment is detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for the two handled ids and defers any other to the base class.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Registered only between onResume and onPause, so the fragment is attached here and view
        // is the live layout.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused reached no listener, so the saved look is reapplied on each
        // resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
