/*
 * Presents hymn 284 as scrollable lyrics whose title, author and verse heading are styled by
 * hard-coded char ranges, with copy and share offered from a long-press menu. Creating the view
 * fills two fields: the unstyled lyrics for the menu actions, and the inflated root for
 * ScreenAppearanceHelper. Lifecycle callbacks bracket a default-preferences listener. onResume
 * adds it and also reapplies the saved appearance, and onPause removes it.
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

public class MamboChingwaChamunopaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Text used by copy and share, without spans.
     */
    private String hymnLyrics;
    /**
     * Saved so that appearance changes can reach the layout after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lines ending in a space keep that space, and each space counts toward the span offsets
        // below.
        hymnLyrics = "284. Mambo Chingwa Chamunopa – T. Chivanu\n" +
                "\n" +
                "M: S/A: Mambo chingwa chamunopa \n" +
                "Chingwa chamunopa\n" +
                "\n" +
                "V: S/A: Chinopa upenyu kuvanhu vose-e \n" +
                "Chamunopa chingwa chinopa upenyu \n" +
                "kuvanhu vose\n" +
                "\n" +
                "B: Chamunopa chingwa chamunopa-a \n" +
                "chinopa upenyu kuvanhu vose \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vakakomborerwa vane nzira yakarurama, \n" +
                "vanofamba mumurau waMambo, \n" +
                "chingwa chamunopa\n" +
                "\n" +
                "2. Vakaropafadzwa vanochengeta mitemo yake, \n" +
                "vanomutsvaga nomwoyo wose, \n" +
                "chingwa chamunopa\n" +
                "\n" +
                "3. Akatiraira zvirevo zvake kuti uzvichengete \n" +
                "zvakanaka, chingwa chamunopa \n" +
                "\n" +
                "4. Vakarurama havaiti chinhu chisina kururama \n" +
                "vanofamba munzira dzake, \n" +
                "chingwa chamunopa\n" +
                "\n" +
                "5. Haiwa dai nzira dzangu dzaigadzirirwa \n" +
                "kuchengeta mitemo yake, \n" +
                "chingwa chamunopa\n" +
                "\n" +
                "6. Handingakundwi nokusingaperi kana \n" +
                "ndichirangarira mirairo yake yose, \n" +
                "chingwa chamunopa\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "284. Mambo Chingwa Chamunopa" is 28 chars at indexes 0–27, so the exclusive end 28
        // bolds exactly the title.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 28–30, "T. Chivanu" covers 31–40.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 31, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the 41 visible chars of the title line by 1.3.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The M, V and B parts end at 244, so the range 245–257 contains the blank line and
        // "Madetembo:" at 246–255.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 245, 257, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu handed in on each long press.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Matches by id, and the copied or shared text is the plain string; anything else returns
        // the superclass result.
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
        // Runs only while registered, between onResume and onPause, and hands the key and the
        // saved root on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored settings so the page looks right even if they changed while it was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks once the fragment is no longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
