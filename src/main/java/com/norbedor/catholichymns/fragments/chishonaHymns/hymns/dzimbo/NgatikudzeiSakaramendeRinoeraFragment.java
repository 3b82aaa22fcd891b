/*
 * Shows hymn 802 as styled, scrollable text in the shared hymn layout and offers copy and share of
 * the plain lyrics from a long-press menu. onCreateView builds the lyrics string, applies bold,
 * italic and size spans to a copy of it, and keeps the root view and the string in fields for
 * later callbacks. onResume registers the fragment with the default preferences and reapplies the
 * saved page appearance. onPause unregisters it, so preference changes reach the view through the
 * listener only while the fragment is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NgatikudzeiSakaramendeRinoeraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and passed to both appearance helpers; the
     * framework runs onCreateView before onResume, so it is set by the time those helpers run.
     */
    private View view;
    /**
     * Unstyled lyrics: copy and share receive this plain string, so they carry none of the spans
     * added in onCreateView.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one has
     * to stay.
     */
    public NgatikudzeiSakaramendeRinoeraFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count characters in this exact string, with each \n counting as
        // one.
        hymnLyrics = "802. Ngatikudzei Sakaramende Rinoera – G. Murairo\n\n" +
                "M: S/A: Ngatikudzei sakaramende rinoera\n\n" +
                "V: S/A: Ngatikudzei sakaramende, \n" +
                "sakaramende rinoera --- ngatikudzei\n" +
                "ngatikudzei tose takapfugama.\n\n" +
                "B: Ngatikudzei sakaramende-e \n" +
                "sakaramende rinoera ngatikudzei\n" +
                "sakaramende tose takapfugama\n\n" +
                "Madetembo:\n\n" +
                "1. Chitendero chedu chave kuzadzisa, \n" +
                "kuziva kwedu kwanga kwakaziyama \n\n" +
                "2. Mwari Baba tinokukudzai, \n" +
                "mose namwanakomana\n\n" +
                "3. Tinokurumbidzai kuti imi mufare, \n" +
                "tinokukudzai imi mune simba \n\n" +
                "4. Tinokudzawo naiwoyo mutoo \n" +
                "mweya musande anobva mamuri\n\n" +
                "Chorus:\n\n" +
                "S/A: Watorerwa nzvimbo watorerwa \n" +
                "nzvimbo nomupiro nomupiro\n" +
                "wechitenderano chitsva \n" +
                "ngatikudze tose takapfugama\n\n" +
                "B: Mupiro wakare --- nomupiro \n" +
                "mutsva watorerwa nzvimbo nomupiro\n" +
                "wechitenderano chitsva \n" +
                "sakaramende tose takapfugama\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "802. " is 5 characters and "Ngatikudzei Sakaramende Rinoera" is 31, so 0 to 36 bolds
        // the numbered title; " – " fills 36 to 38, and 39 to 49 italicises the 10-character "G.
        // Murairo".
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line, 0 to 49, to 1.3 times the base size; the blank line
        // after it stays normal.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range and the next are also hard-coded; any edit earlier in the text moves the text
        // they cover, so recount them after changing the lyrics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 284, 296, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 542, 783, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(str);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu that onCreateContextMenu builds.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the selection; other ids fall through to super so another
        // handler can take them.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the preferences keep no listener reference to
        // a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, after registration, so settings changed while the fragment was
        // paused are applied here rather than through the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
