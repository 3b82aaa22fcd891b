/*
 * Shows hymn 337, a chorus-less text, with its title bold and enlarged, in a scrollable TextView.
 * The same plain string, hymnLyrics, backs both the display and the long-press copy and share
 * actions. The fragment registers on the default shared preferences in onResume and unregisters in
 * onPause. While registered, every changed key goes to ScreenAppearanceHelper with the view kept
 * from onCreateView, and each resume first reapplies the stored appearance.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AdunyisweUNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text, without spans, used by copy and share.
     */
    private String hymnLyrics;
    /**
     * Stored so the preference callbacks can reach the page after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "337. Adunyiswe UNkulunkulu" + "\n\n" +
                "1. Adunyiswe uNkulunkulu, " + "\n" +
                        "alidunyiswe ibizo lakhe eliNgcwele. " + "\n\n" +
                "2. Adunyiswe uJesu Kristu " + "\n" +
                        "uNkulunkulu lomuntu sibili. " + "\n\n" +
                "3. Alidunyiswe ibizo likaJesu.\n" +
                        "Adunyiswe uJesu eSakramenteni " + "\n" +
                        "leAlithare eliNgcwele sibili. " + "\n\n" +
                "4. Ayidunyiswe iNhliziyo eNgcwele " + "\n" +
                        "sibili kaJesu. " + "\n" +
                        "Adunyiswe uMoya oNgcwele " + "\n" +
                        "uMthokozisi. " + "\n\n" +
                "5. Kahlonitshwe uNina kaNkulunkulu, " + "\n" +
                        "uMariya oNgcwele sibili.\n" +
                        "Kakuhlonitshwe ukwemulwa kwakhe " + "\n" +
                        "okuNgcwele okungelacala. " + "\n\n" +
                "6. Kakuhlonitshwe ukukhwezwa " + "\n" +
                        "kwakhe okulobukhosi. " + "\n" +
                        "Alihlonitshwe ibizo likaMariya " + "\n" +
                        "iVirigo elinguMzali.\n\n" +
                "7. Kahlonitshwe uJosef’oNgcwele, " + "\n" +
                        "umkakhe olenhliziyo emhlophe sibili.\n" +
                        "Adunyiswe uNkulunkulu kuzithunywa " + "\n" +
                        "zakhe labangcwele bakhe.";


        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 26 is exactly the length of "337. Adunyiswe UNkulunkulu". Changing the title text means
        // updating both title spans.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title's size is 1.3 times the TextView's text size, so the heading keeps its
        // proportion under any text size the appearance helper sets.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(str);
        // Lets the TextView scroll its own text when the verses are taller than it.
        hymns.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics so a long press opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(hymns);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both send the unstyled string, and returning true marks the item as
        // handled. Other ids fall to the default handling.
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
        // Called only while registered, from onResume to onPause, so the view field has already
        // been assigned.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Settings changed while the fragment was paused were not delivered, so they are applied
        // here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with onResume, so the fragment receives no preference callbacks while it is not
        // resumed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
