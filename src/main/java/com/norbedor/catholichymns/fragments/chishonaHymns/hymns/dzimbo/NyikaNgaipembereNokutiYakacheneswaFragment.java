/*
 * Displays a single Shona hymn whose only styled part is its heading line: number and title in
 * bold, composer in italics, both enlarged. This hymn has no Madetembo or Chorus spans, so
 * everything below the heading keeps the TextView's base style. onCreateView keeps the plain
 * lyrics for the copy and share context actions. The fragment follows appearance preference
 * changes only while resumed and restores the saved settings on each resume.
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

import org.jetbrains.annotations.NotNull;

public class NyikaNgaipembereNokutiYakacheneswaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, handed to ScreenAppearanceHelper on resume and on each
     * preference change.
     */
    private View view;
    /**
     * Lyrics without spans, which is what copy and share send.
     */
    private String hymnLyrics;

    public NyikaNgaipembereNokutiYakacheneswaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // "830. " is 5 chars and the title "Nyika Ngaipembere Nokuti Yakacheneswa" is 37, giving
        // the bold end 42. Skipping the 3-char " – " puts the 16-char "C. Shuro-Chihava" at 45–61,
        // where the 1.3x size span also stops. Changing the number or title length moves these
        // offsets, and setSpan throws if an end passes the text length.
        hymnLyrics = "830." + " " + "Nyika Ngaipembere Nokuti Yakacheneswa" + " " +
                "\u2013" + " " + "C. Shuro-Chihava" + "\n\n" + "M: Nyika ngaipembere nokuti yakacheneswa" + "\n\nV: " +
                "S: Nyika ngaipembere nokuti yakacheneswa " + "\n" + "\u2013 nokupenya kwaMambo-o ngaipembere --- nyika" +" " +
                "\n" + "\u2013 yakacheneswa nokupenya kwaMambo" + "\n\nB: Nyika ngaipembere-nokuti yakacheneswa-a" + " " +
                "\n" + "\u2013 nokupenya kwaMambo- ngaipembere-he nyika" + " " +
                "\n" + "yakacheneswa nokupenya kwaMambo" +"\n\n";

        //a variable used to add Bold and italic fonts with different text size to lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //hymn title
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 45, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //hymn number and names
        builder.setSpan(
                new RelativeSizeSpan(1.3f), 0, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set the lyrics into the TextView and enable scrolling
        lyricsContainer.setText(builder);
        // Enables scrolling inside the TextView itself for text longer than its visible area.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Supplies the long-press menu for the lyrics view. Its ids are the ones onContextItemSelected
     * reacts to.
     */
    public void onCreateContextMenu(@NotNull ContextMenu menu,
                                    @NotNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NotNull MenuItem item) {
        // Copy and share return true after handing hymnLyrics to Common. Any other id gets the
        // Fragment default, which returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Because the listener exists only between onResume and onPause, this never runs before
        // view is set or while the fragment is detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only while resumed. The restore call below reapplies the stored settings, which
        // matters when they changed while this fragment was paused.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        //Restore appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume, using the same preferences instance and the same
        // object, so paused fragments get no callbacks.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
