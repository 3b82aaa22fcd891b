/*
 * Renders a single Shona hymn, with verses and a chorus, as formatted text that can scroll and be
 * copied or shared from a long-press menu. The lyrics are assembled once in onCreateView and
 * styled with spans whose positions are fixed numbers tied to that exact text. The inflated root
 * view and the unstyled lyrics are kept in fields: the menu handlers read the lyrics, and the
 * preference callback and onResume read the view. The preference listener is active only between
 * onResume and onPause.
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

public class MwariweKurasikaInyoreFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics that the copy and share actions hand to Common; spans applied to the builder
     * do not change this string.
     */
    private String hymnLyrics;
    /**
     * Root view that ScreenAppearanceHelper restyles; it is set only in onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstances) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted against this exact text, so changing any earlier line
        // shifts which characters get styled.
        hymnLyrics = "653. Mwariwe Kurasika Inyore – A. A. Mapurisa Simbi\n\n" +
                "M: S/A: Mwari we-e kurasika inyore\n\n" +
                "V: S/A: Kurasika inyorenyore \n" +
                "kurasika inyorenyore Mambo\n" +
                "Kurasika inyore asi kudzoka kunorema...\n" +
                "Baba vadiwa nzwiraiwo vana venyu ava \n" +
                "hurombo muvape simba Rokutendeuka kuti \n" +
                "tose tisvike kwamuri kudenga\n\n" +
                "B: Kurasika inyore --- inyorenyore Mambo\n" +
                "Kurasika inyore --- kudzoka kunorema...\n" +
                "Baba vadiwa nzwirai vana-a hurombo muvape\n" +
                "Simba rokutendeuka --- kuti tose \n" +
                "tisvike kwamuri kudenga\n\n" +
                "Madetembo:\n\n" +
                "1. Vazhinji vanokonewa kudzoka pamusana \n" +
                "penyadzi Baba kudzoka kunorema...\n\n" +
                "2. Vamwe vakarasa moyo uye vamwe vanotya \n" +
                "kusekwa nokutambudzwa Baba kudzoka...\n\n" +
                "3. Pamusana pavo tinozvinyima nhasi \n" +
                "kuti vawane moyo wokupfidza \n\n" +
                "4. Tinokumbirawo kuti tirege kuwira \n" +
                "munjodzi yakadaro uye tiyeukewo \n" +
                "kuti tiri vatadzi.\n\n" +
                "Chorus:\n\n" +
                "S/A: Baba vadiwa nzwiraiwo vana \n" +
                "venyu ava hurombo muvape simba\n" +
                "Rokutendeuka kuti tose tisvike \n" +
                "kwamuri kudenga \n\n" +
                "B: Baba vadiwa --- nzwirai vana hurombo\n" +
                "Muvape --- simba rokutendeuka \n" +
                "--- kuti tisvike kwamuri kudenga.\n";

        // "653. " uses indices 0 to 4, and "Inyore" ends at index 27, giving the bold end of 28.
        // The author text "A. A. Mapurisa Simbi" runs from 31 to 50, giving end 51. setSpan throws
        // IndexOutOfBoundsException if an end passes the text length, so the chorus end of 1029
        // must be updated whenever the lyrics get shorter.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Adding bold to the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the name of the author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Making the first line of the hymn bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 475, 487, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 800, 1029, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        // Makes the TextView scroll its own content.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering the lyrics view is what routes long presses to onCreateContextMenu below.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from floating_context_menu, whose copy_hymn and share_hymn ids are matched in
        // onContextItemSelected.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both handled ids return true to stop further dispatch; unknown ids get the Fragment
        // default of false.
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
        // Forwards each changed key with the stored root view; requireContext would throw if this
        // ran after the fragment was detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, because preference changes made while paused did not
        // reach this fragment.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
