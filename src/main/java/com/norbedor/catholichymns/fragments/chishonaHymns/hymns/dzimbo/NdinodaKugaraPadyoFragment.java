/*
 * Shows hymn 729 as styled, scrollable text with a long-press menu for copying or sharing it.
 * onCreateView builds the lyrics, formats the first line and the verses heading with spans at
 * fixed offsets, and registers the TextView for the context menu. The menu handlers send the
 * unstyled lyrics string kept in a field. Between onResume and onPause, default shared preference
 * changes go to ScreenAppearanceHelper along with the inflated view.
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

public class NdinodaKugaraPadyoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Layout root set in onCreateView and reused later by the preference callback and onResume,
     * which both come after view creation.
     */
    private View view;
    /**
     * Kept as a plain String so copy and share send the text without its on-screen styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyrics = "729. Ndinoda Kugara Padyo – J. Chando\n" +
                "\n" +
                "M: Ndinoda kugara padyo penyu Mwari\n" +
                "\n" +
                "V: S/A: Ndinoda kugara padyo penyu \n" +
                "Mwari ndichiita basa ndichirara \n" +
                "ndichifamba kure ndichigara mumba \n" +
                "ndinoda kugara padyo penyu Mwari\n" +
                "\n" +
                "B: Kugara padyo penyu Mwari imi basa \n" +
                "ndichirara hongu Mwari ndinooda ndinoda \n" +
                "kugara padyo penyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Murupenyu rwangu nomukufa-a, \n" +
                "mukufara kwangu nokutambudzika. \n" +
                "\n" +
                "2. Hongu imi Mwari munozadza mwoyo \n" +
                "wangu wose imi moga. \n" +
                "\n" +
                "3. Makwana kuneni munopinda zvose-e, \n" +
                "ndinoda kugara padyo penyu \n" +
                "\n" +
                "4. Garayi padyo pangu musabvume \n" +
                "ndipatsane nemi Mwari wangu.\n";

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Worked offsets for the first line: "729. " is 5 chars and "Ndinoda Kugara Padyo" is 20,
        // so the bold ends at 25. " – " takes 25 to 27 and "J. Chando" 28 to 36, so the italic
        // composer and the size span both end at 37. These are fixed numbers, so changing any text
        // before them misplaces the styling.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Add bold to the hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Composer name
        // Relative size: the first line is drawn 1.3 times whatever base size the TextView has.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Increase the text size for the first line
        // These lyrics have no chorus section, so this is the last span set. Its end index must
        // stay within the string's length, or setSpan throws.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 313, 325, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Verses heading

        lyricsTextView.setText(spannableStringBuilder);

        // Makes the lyrics scrollable inside the TextView when they are longer than the view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//Enable scrolling

        /*Make the text clickable*/
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's inflater. Its copy_hymn and share_hymn entries are
        // the ids handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Ids other than copy_hymn and share_hymn go to super, which does not consume them; the
        // two handled ids return true.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked for any changed key while the listener is registered; the key is forwarded
        // unchanged so the helper can choose what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes it, so no callbacks reach a paused
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Repeats on every resume, after registration, using the view built in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume on the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
