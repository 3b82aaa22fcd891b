/*
 * Shows a fixed lyrics text in a scrollable view, with a styled title, an italic verse heading and
 * an italic closing chorus, and copies or shares the plain text from a long-press menu.
 * onCreateView sets the two fields the other callbacks depend on. The string serves the menu, and
 * the root view serves appearance updates driven by the default SharedPreferences between onResume
 * and onPause.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the listener so the fragment itself receives preference changes once onResume
 * registers it.
 */
public class NgatikudzeMariaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Null until onCreateView runs; the appearance helper reads it afterwards.
     */
    private View view;

    public NgatikudzeMariaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves adding the view to the container to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "800. Ngatikudze Maria – W. Dube\n" +
                "\n" +
                "M: Ngatikudze Maria\n" +
                "\n" +
                "V: All: Ngatikudze Maria amai vaYesu \n" +
                "Kristo tinoramba tichikukudzai \n" +
                "nokuti muzere negirasiya\n" +
                "\n" +
                "B: --- Maria amai vaYesu-u kwaziwai --- \n" +
                "tichikukudzai nokuti muzere negirasiya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muponesi wedu anogara nemi\n" +
                "\n" +
                "2. Akakomborerwa mwana wenyu Yesu\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "All: Makakomborerwa-a pana vakadzi vose-e \n" +
                "Maria tinoramba tichikukudzai\n";

        SpannableStringBuilder hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Offsets count chars of hymnLyrics: "800. Ngatikudze Maria" is 5 + 10 + 6 = 21. After the
        // three-char " – ", the author "W. Dube" fills 24–31, the end of the title line.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 24, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size span over the whole title, 0–31, combined with the bold and italic spans.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 230 is the blank line before "Madetembo:", so the italic covers it, the heading and its
        // newline up to 242.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 230, 242, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at "Chorus:" (308) and ends at 391, the full text length, so the last newline is
        // included; adding text before it shifts both ends.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 308, 391, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymnLyricsSpan);

        //Allow scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Needed for a long press to open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unmatched ids fall through to the superclass and are not consumed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies saved settings on each resume, since changes made while paused reached no
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume so a paused fragment gets no callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
