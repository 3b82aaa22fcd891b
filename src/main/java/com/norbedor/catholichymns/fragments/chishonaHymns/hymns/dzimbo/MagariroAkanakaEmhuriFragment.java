/*
 * Shows one hymn's lyrics in a scrolling text view with a styled heading line, and lets the reader
 * copy or share the plain lyrics from a long-press menu. onCreateView inflates the shared hymn
 * layout, builds the styled text, and stores the root view and the unstyled string in fields that
 * later callbacks read. onResume registers the fragment for default shared-preference changes and
 * reapplies the saved look through ScreenAppearanceHelper, and onPause unregisters it, so
 * appearance changes arrive only while the fragment is resumed. The view field must be set by
 * onCreateView before onResume or a preference callback uses it.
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

public class MagariroAkanakaEmhuriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so onResume and the preference callback can restyle the
     * page after onCreateView has returned.
     */
    private View view;
    /**
     * The unstyled lyrics, which copy and share send, so the spans built below never reach the
     * clipboard or the share target.
     */
    private String hymnLyrics;

    public MagariroAkanakaEmhuriFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView songLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "263. Magariro Akanaka Emhuri – Fr. J. Mvurandonga\n\n" +
                "M: S/A: Magariro akanaka, magariro emhuri\n\n" +
                "V: B: Madzimai --- zvininipisei panavarume \n" +
                "venyu --- zvinokodzerana nomunhu muna Tenzi \n" +
                "--- varume --- vakadzi venyu musave norushusho \n" +
                "kuvakadzi venyu, imi vana --- vabereki venyu-u \n" +
                "--- nokuti ndizvo zvinofadza Tenzi.\n\n" +
                "S/A: --- Madzimai --- zvininipisei panavarume \n" +
                "venyu --- sezvazviri izvo zvinokodzerana \n" +
                "nomunhu muna Tenzi. \nImi varume idai vakadzi venyu --- musave \n" +
                "norushusho kwavari -- teererai vabereki \n" +
                "venyu muna zvose --- zvinofadza Tenzi.\n\n" +
                "Madetembo:\n\n" +
                "1. Vana Baba musashatirise vana venyu \n" +
                "vangadaro vakarasa moyo\n\n" +
                "2. Imi varanda teererai muna zvose, vanhu \n" +
                "vanenge vari vaTenzi venyu pasi pano \n\n" +
                "3. Kwete zvekubata vanhu kumeso-o savanhu \n" +
                "vokungoda kufadza vanhu. \n\n" +
                "4. Sezvamunoziva kuti muchagamuchira \n" +
                "nhaka somubairo wenyu\n\n" +
                "5. Nekuti Tenzi Kristo ndiye wamuri kushandira\n\n" +
                "6. Ndinodaro nekuti muiti wezvakaipa \n" +
                "achawana mubairo wake pasina zvesaruro. \n\n" +
                "Chorus:\n\n" +
                "S/A: Zviitei nomoyo mumwe chete mutye Tenzi \n" +
                "chipi nechipi chamunoita chiitei nomoyo wose \n" +
                "nokuti munoshandira Tenzi kwete vanhu\n\n" +
                "B: Zviitei nomoyo mumwe chete mutye Tenzi, \n" +
                "chipi nechipi chamunoita chiitei nomoyo wose \n" +
                "--- munoshandira Tenzi munoshandira Tenzi\n";

        // Spans go on a builder copy of the text, so hymnLyrics itself stays plain.
        Spannable WordtoSpan = new SpannableStringBuilder(hymnLyrics);
        // Bold covers offsets 0 to 28, the number and title: "263. " is 5 characters and the four
        // title words bring the count to 28.
        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starts at 31 because the space, en dash and space after the title fill offsets 28
        // to 30, so only the credit text up to the end of the first line is italic.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 31, "263. Magariro Akanaka Emhuri – Fr. J. Mvurandonga".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line; the two line breaks after it keep normal size.
        WordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, "263. Magariro Akanaka Emhuri – Fr. J. Mvurandonga".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets are fixed numbers, not found from the text, so any edit to the lyrics
        // before them shifts what they cover, and an end beyond the text length makes setSpan
        // throw.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 548, 560, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 965, 1236, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        songLyrics.setText(WordtoSpan);
        // Lets the text view scroll its own content when the lyrics are taller than the view.
        songLyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(songLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        /*
         * perform different actions depending on which option was selected
         */
        if (item.getItemId() == R.id.copy_hymn) {
            // Returning true marks the item as handled so no other handler gets it.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any item other than copy or share falls through to the default handling.
            return super.onContextItemSelected(item);
        }
    }


    /**
     * Runs only between onResume and onPause, since that is when the listener is registered; the
     * changed key and the stored root view are passed on to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
         * changes appearance of the lyrics container when a specific Shared preference has changed
         * the lyrics container is found on this view
         */
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the removal in onPause, so callbacks only reach a resumed
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings on every resume, which covers any preference changed while
        // the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once the page leaves the foreground, matching the
        // registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
