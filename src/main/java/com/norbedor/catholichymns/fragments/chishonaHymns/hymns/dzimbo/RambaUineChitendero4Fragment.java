/*
 * Shows hymn 865 as a styled, scrollable page whose words can be copied or shared through a
 * long-press menu. onCreateView fills two fields: the inflated view, which the appearance
 * callbacks restyle later, and the plain lyrics, which copy and share send out. The page listens
 * to the default shared preferences only between onResume and onPause. onResume also restores the
 * saved appearance, so settings changed elsewhere show up when the page returns.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class RambaUineChitendero4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, shared with onResume and onSharedPreferenceChanged; it is null
     * before onCreateView.
     */
    private View view;
    /**
     * Plain text used by copy and share; the styled builder is built from it but is never stored.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are hard-coded indices into this literal; changing any character
        // before an offset shifts the styled range.
        hymnLyrics = "865. Ramba Uine Chitendero – E. Chigoromondo\n\n"
                + "M: Ra-mbaa uine chitendero\n\n"
                + "V: S: Ndigozokugadza chiremba chiremba \n"
                + "ramba uine chitendero dakara ufe\n\n"
                + "B: Ramba uine chitendero ndigozokugadza \n"
                + "chiremba upenyu dakara ufe\n\n"
                + "Madetembo:\n\n"
                + "1. Ndaakasimudzira meso angu\n\n"
                + "2. Kwamuri, munogara kudenga\n\n"
                + "3. Sameso omurandakadzi, \n"
                + "anotarira ruoko rwatenzikadzi wake... \n\n"
                + "4. Saizvozvo meso edu anotarira \n"
                + "kuna Mambo Mwari wedu... \n\n"
                + "5. Tinzwire-iwo tsi-tsi Mwari, \n"
                + "tinzwire-iwo tsi-tsii\n\n"
                + "6. Nokuti taguta chose nokukundwa\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds 0 to 26, "865. Ramba Uine Chitendero": 5 characters of number and space plus 21 of
        // title words.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises "E. Chigoromondo", 15 characters from 29 (after the " – " separator at 26 to
        // 28) to 44, where the first line break sits.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                29, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the whole title line, 0 to 44, to 130% of the TextView's size; this overlaps the
        // bold and italic spans, and all three apply together.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises the 12 characters from 216 to 228, around the "Madetembo:" heading before the
        // numbered verses; an end index past the text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                216, 228, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Sets the styled builder; hymnLyrics itself stays unstyled.
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu's copy_hymn and share_hymn items are matched by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Unmatched ids fall to the superclass, which returns false by default, so other handlers
        // may process the item.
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
        // Only called while registered, so the fragment is attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Listener registration is paired with the unregister in onPause, so each foreground
        // period adds the listener once and removes it once.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, covering settings changed while this page was not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        // After this point, preference changes are picked up only by the next restore in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
