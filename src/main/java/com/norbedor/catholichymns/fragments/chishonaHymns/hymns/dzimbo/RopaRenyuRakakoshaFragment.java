/*
 * Displays one hymn's lyrics in a scrollable TextView with a bold, italic and enlarged header and
 * two italic passages, plus a long-press menu to copy or share the words. Everything visible is
 * built in onCreateView, which stores the plain text in hymnLyrics, styles a
 * SpannableStringBuilder copy by fixed character offsets and keeps the root view. onResume
 * registers for default SharedPreferences changes and restores the saved appearance on that view
 * through ScreenAppearanceHelper, and onPause removes the registration.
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

public class RopaRenyuRakakoshaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, later given to copy and share; stays null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Kept for ScreenAppearanceHelper, which needs the root view after onCreateView has returned.
     */
    private View view;

    public RopaRenyuRakakoshaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextCell = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the spans below are counted in this string, newlines included; the first line
        // ends at index 41.
        hymnLyrics = "872. Ropa Renyu Rakakosha – A. B. Tendeka\n" +
                "\n" +
                "M: Ropa renyu rakakosha Mambo\n" +
                "\n" +
                "V: S/A: Mambo ropa renyu rakakosha kuti \n" +
                "vanhu vose varegererwe matadzo avo, \n" +
                "ndinokumbira kwamuri kuti \n" +
                "mundiregerereiwo matadzo angu\n" +
                "\n" +
                "B: --- Ropa renyu rakakosha kuti vanhu \n" +
                "vose varegererwe matadzo avo, \n" +
                "ndinokumbira kwamuri kuti \n" +
                "mundiregerereiwo matadzo angu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Makati kunyangwe matadzo asviba \n" +
                "zvakadini uyai kwandiri ndikuchenesei \n" +
                "\n" +
                "2. Hamungoitawo here izvozvi kuneni nhai \n" +
                "Baba ndinotarisirawo kuponeswa nemi \n" +
                "\n" +
                "3. Ndinorasa ndinorwarira matadzo angu \n" +
                "Mambo garai neni murupenyu rwangu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Garai neni ini mutadzi wamunoziva \n" +
                "Mambo kusimuka nokugara kwangu \n" +
                "\n" +
                "B: Garai neni wamunoziva Mambo \n" +
                "misi yose nokugara kwangu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        //Make the hymn title bold, the composer italic and the whole header bigger
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // '872. Ropa Renyu Rakakosha' is 25 characters, so bold is 0–25; ' – ' fills 25–27 and 'A.
        // B. Tendeka' (13 characters) starts at 28, giving 28 + 13 = 41, the same end as the size
        // span.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 28 + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Runs from the newline at 338 through 'Madetembo:' and the newline after it, putting that
        // heading in italics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 338, 350, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second, 142-character italic run placed only by position; any edit before or inside it
        // changes which words it styles.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 580, 722, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder, not hymnLyrics, is shown, so the styling exists only on screen.
        hymnsTextCell.setText(str);


        //Setup scrolling for the TextView
        hymnsTextCell.setMovementMethod(new ScrollingMovementMethod());

        //Make the TextView show a context menu on long press
        registerForContextMenu(hymnsTextCell);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Only copy and share are handled here; returning true stops further dispatch, and other
        // ids go to the superclass.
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
        // The listener is active only between onResume and onPause, after view has been assigned.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Called after registering so the page reflects current settings even if they changed
        // while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration so no preference callback reaches a page that is not
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
