/*
 * Shows hymn 299 in the shared hymn layout and offers copy and share through a long-press menu.
 * onCreateView builds the lyrics as one string, styles fixed character ranges of a
 * SpannableStringBuilder copy and puts that copy in the TextView. The unstyled string stays in a
 * field for the menu handlers. The view field lets ScreenAppearanceHelper restore the page on
 * resume and restyle it on each preference change, for as long as the fragment is registered as a
 * listener between onResume and onPause.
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

public class MamboMunodaKuzvipaKunaVoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics shared between onCreateView, which sets them, and onContextItemSelected,
     * which copies or shares them; the spans live only on the builder.
     */
    private String hymnLyrics;
    /**
     * Inflated root, read later by onResume and onSharedPreferenceChanged; it is only valid after
     * onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment's
        // host.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView fragment_hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are tied to this text character by character, so any edit before
        // or inside a styled range means recounting them.
        hymnLyrics = "299."+" Mambo Munoda Kuzvipa Kuna Vose – L. Matanda\n\nM: S/A: Mambo munoda kuzvipa kuna \n" +
                "vose vane moyo yakanaka... Tinoswedera \n" +
                "kuAtari renyu tichikushuwai kwazvo...\n" +
                "Munoziva kupanga kwemoyo yedu\n" +
                "\n" +
                "B: Munoda kuzvipa kuna vose vane moyo \n" +
                "--- yakanaka... KuAtari renyu \n" +
                "tichikushuwai kwazvo...\n" +
                "Munoziva --- kupanga kwemoyo yedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pakuuya kwenyu marudzi ose akanga \n" +
                "akakumirirai \n" +
                "\n" +
                "2. Tinoswedera kuAtari renyu \n" +
                "tichikushuwai kwazvo \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mutinyaradze sezvamakanyaradza\n" +
                "nekuuya kwenyu Marudzi ose --- \n" +
                "akanga akakumirirai\n" +
                "\n" +
                "B: Mutinyaradze sezvamakanyaradza nekuuya \n" +
                "kwenyu... Marudzi o-se akakumirirai\n";

        //Add the hymn lyrics to a SpannableStringBuilder Object
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold over 0 to 35: "299." takes 4 characters and " Mambo Munoda Kuzvipa Kuna Vose" takes
        // 31.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                35,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic from 38 to 48 covers the 10-character "L. Matanda", after the space, en dash and
        // space at 35 to 37.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                38,
                48,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Enlarges the full heading line, 0 to 48, by 1.3 relative to the TextView's own text
        // size.
        ssbuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                48,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicises the range from 321 to 334, which holds the "Madetembo:" label.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                321,
                334,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Runs from 440 to 618, the full length of the lyrics, so the whole Chorus block with its
        // S/A and B parts is italic; text appended later would stay upright, and trimming the
        // lyrics below 618 characters makes setSpan throw IndexOutOfBoundsException.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                440,
                618,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // Only the TextView gets the spans; hymnLyrics stays plain.
        fragment_hymns_layout_lyrics_container.setText(ssbuilder);

        // Without this the TextView would not scroll text longer than its height.
        fragment_hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu, so a long press opens the menu.
        registerForContextMenu(fragment_hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from floating_context_menu, whose copy_hymn and share_hymn ids are
        // matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy the hymn to your clipboard
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // true tells the framework the item was consumed.
            return true;
        }

        // Share the hymn with your friends
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items that are neither copy nor share go to the default handler, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, when view is set; the helper receives the
        // store and the key that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister call in onPause, so callbacks arrive only while the fragment
        // is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(MamboMunodaKuzvipaKunaVoseFragment.this);
        // Restores saved appearance settings that may have changed while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same instance as onResume so the registration is actually removed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(MamboMunodaKuzvipaKunaVoseFragment.this);
    }
}
