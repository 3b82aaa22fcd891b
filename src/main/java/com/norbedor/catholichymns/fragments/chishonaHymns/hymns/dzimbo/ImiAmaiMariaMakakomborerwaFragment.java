/*
 * Presents hymn 135, a longer text with two verse sections and a chorus, as a styled, scrollable
 * page with long-press copy and share of the raw lyrics. onCreateView builds the lyric string,
 * layers bold, italic and size spans over it at fixed indices, and keeps the root view for later
 * appearance changes. Preference changes reach ScreenAppearanceHelper only between onResume and
 * onPause. onResume also restores the saved look, and onPause removes the listener.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ImiAmaiMariaMakakomborerwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Source for both the displayed text and the copy and share actions. It stays unset until
     * onCreateView runs, so the menu callbacks depend on the view having been created.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title "135. Imi Amai Maria Makakomborerwa" fills indices 0 to 34, and the credit "R.
        // J. N. Sibaya" fills 37 to 52, with the dash and its spaces between them. One line here
        // has no trailing newline and is joined by the next "\n" literal, which the offsets count
        // as one character.
        hymnLyrics = "135. Imi Amai Maria Makakomborerwa – R. J. N. Sibaya\n" +
                "\n" +
                "M: Imi Amai Maria-aa makakomborerwa \n" +
                "\n" +
                "V: S/A: Makapihwa naMwari kuvatadzi \n" +
                "navatsvene, makakomborerwa mai Maria, \n" +
                "rufaroii nechitarisiro chamunopa, \n" +
                "avo vanovimba netsitsi dzaKristo \n" +
                "\n" +
                "B: Makapihwa naMwari kuvanhu vose, \n" +
                "makakomborerwa – Maria, \n" +
                "rufaroi nechitarisiro chamunopa \n" +
                "--- Maria makakomborerwa \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinokudai somwana mudiki, \n" +
                "ndinodokwairira rudo rwenyu Maria\n" +
                "\n" +
                "2. Kunyangwe zvangu ndisingakodzeri \n" +
                "amaii, ndiwanireiwo rudo \n" +
                "rwokuda Mwari narwo\n" +
                "\n" +
                "(Change of Drums)\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Makanakisa-a, makapfava Maria, \n" +
                "hapana watingaenzanisa norunako" +
                "\n" +
                "rwenyu, muzere netsitsi, norupfave-he \n" +
                "amai-hi --- rambai muchindireverera\n" +
                "\n" +
                "B: --- Makanakisa makapfavisa Maari-a, \n" +
                "hakuna akaita semi --- tsitsi norupfave \n" +
                "amaiii rambaaaaaai muchindireverera\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nokuti Mwari akandida kubva pakutangaha, \n" +
                "rambai muchindireverera \n" +
                "\n" +
                "2. Imi amai vasina rusaruro, rambai \n" +
                "muchindirevereraHazvina kumbonzwika \n" +
                "kana nakare kose-he kuti \n" +
                "mutadzi anochema ari \n" +
                "\n" +
                "3. Patsoka dzenyu, akashaya rubatsiro \n" +
                "\n" +
                "4. Makapona Yesu mwanakomana waMwari \n" +
                "woga, ndiye akatiponesa Mariaaaaa\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                37,52,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The 1.3 factor enlarges the full header, so at an 18sp base the title and credit render
        // at about 23.4sp.
        ssb.setSpan(
                new RelativeSizeSpan(1.3f),
                0,52,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The range 358 to 370 starts at the blank line before the first "Madetembo:" heading and
        // ends just after the newline that follows it.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                358,370,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // This single 302-character range italicises the "(Change of Drums)" note, the whole
        // chorus for both parts and the second "Madetembo:" heading. It opens at the blank line at
        // 520 and closes at 822, the newline after that heading, so the later numbered verses stay
        // upright.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                520,822,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnLyricsView.setText(ssb);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu whose copy_hymn and share_hymn ids are matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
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
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Runs after registration, so the page shows current settings even if they changed while
        // it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume, so no change events reach a paused page.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
