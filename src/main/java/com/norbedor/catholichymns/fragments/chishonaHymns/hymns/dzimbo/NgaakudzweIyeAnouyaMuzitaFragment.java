/*
 * Shows one short hymn's lyrics in a scrollable TextView, with spans on the title line and the
 * Madetembo: heading at fixed offsets. A long-press menu copies or shares the plain string.
 * ScreenAppearanceHelper handles page appearance on resume and on preference changes while the
 * fragment is resumed.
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

public class NgaakudzweIyeAnouyaMuzitaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain string read by copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view for the appearance helper; set in onCreateView, which runs before onResume.
     */
    private View view;

    public NgaakudzweIyeAnouyaMuzitaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "791. Ngaakudzwe Iye Anouya Muzita – S. M. Ponde\n" +
                "\n" +
                "M: Ngaakudzwe-e iye --- ngaakudzwe-e iye\n" +
                "\n" +
                "V: All: Anouya muzita raMambo --- Areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai marudzi ose pfugamirai Mambo Yesu Kristo \n" +
                "\n" +
                "2. Wakakomborerwa uyu anorangarira mashoko aMwari nguva dzose\n" ;

        // Offsets below refer to positions in hymnLyrics
        SpannableStringBuilder lyricsFormatter = new SpannableStringBuilder(hymnLyrics);
        // 0..33 is "791. Ngaakudzwe Iye Anouya Muzita": "791. " plus a 28-char title.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.BOLD),0,33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 33..36, with one char for the dash, the 11-char composer "S. M. Ponde"
        // takes 36..47.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 36, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole first line is enlarged by 1.3 on top of its bold and italic parts.
        lyricsFormatter.setSpan(new RelativeSizeSpan(1.3f), 0,47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 133 is the blank line and "Madetembo:" fills 134..144, so the range ends after its
        // newline. Editing the lyrics shifts these offsets, and one past the length makes setSpan
        // throw IndexOutOfBoundsException.
        lyricsFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 133, 145, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(lyricsFormatter);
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
        // Returns true for the two handled ids; the rest go to super.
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
        // Only fires while registered between onResume and onPause, so the fragment is attached
        // here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Re-applies appearance on each resume, covering changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
