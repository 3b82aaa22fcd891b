/*
 * Shows one hymn's lyrics in a scrollable TextView, styling the title line and the Madetembo:
 * heading with spans at fixed offsets into the string. A long press offers copy and share of the
 * plain string through Common. ScreenAppearanceHelper restores appearance settings on the kept
 * root view at each resume. Live preference changes are applied only while the fragment is
 * resumed.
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

public class NgaagarikeMwanaWenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text for copy and share; set in onCreateView before the menu can be shown.
     */
    private String hymnLyrics;
    /**
     * Inflated root, needed by the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    /**
     * Public no-argument constructor that the framework uses to recreate the fragment.
     */
    public NgaagarikeMwanaWenyuFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "788. Ngaagarike Mwana Wenyu – Fr. B. K. Mukumba\n" +
                "\n" +
                "M: S/A: Ngaagarike mwana wenyu\n" +
                "\n" +
                "V: S/A: Mupeiwo rugare rusina --- \n" +
                "mugumo --- chiedza-a\n" +
                "Chiedza chisande chimuvhenekere-e\n" +
                "\n" +
                "B: Ngaagarike mwana wenyu murugare \n" +
                "rusina mugumo-o \n" +
                "Chiedza chiedza chisande chimuvhenekere\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mupeiwo rugare rusina mugumo \n" +
                "\n" +
                "2. Rwamakatsidzira kuna vanotenda \n" +
                "\n" +
                "3. Musamutonge Mambo musamurangewo \n" +
                "\n" +
                "4. Chimuregererai mhaka dzake dzose dzose \n" +
                "\n" +
                "5. Kutambudzika kwose ngakumuperere \n" +
                "\n" +
                "6. Nhamo dzimuperere afare kudenga \n" +
                "\n" +
                "7. Kristo wakamufira wakamununura \n" +
                "\n" +
                "8. Neropa rake sande ngaamupinze denga\n" ;

        // Offsets below refer to positions in hymnLyrics
        SpannableStringBuilder lyricsFormatter = new SpannableStringBuilder(hymnLyrics);
        // Bold covers "788. Ngaagarike Mwana Wenyu", 27 chars: "788. " is 5 and the title 22.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.BOLD),0,27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " sits at 27..30, the dash being one char, so the 17-char composer "Fr. B. K.
        // Mukumba" spans 30..47 and ends the first line.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 30, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers the same 0..47 line, so both the bold and italic parts are
        // enlarged.
        lyricsFormatter.setSpan(new RelativeSizeSpan(1.3f), 0,47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 264 is the newline closing the last verse line, and "Madetembo:" fills 266..276, so the
        // span ends right after the colon. If the lyrics above change length these offsets must be
        // recounted, or setSpan may throw IndexOutOfBoundsException.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 264, 276, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsFormatter);
        // Lets the TextView scroll its own text under touch.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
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
        // true marks the click handled; other ids fall back to super.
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
        // Passes the changed key along; fires only while registered, so requireContext does not
        // throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so updates reach this page only while it is
        // in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
