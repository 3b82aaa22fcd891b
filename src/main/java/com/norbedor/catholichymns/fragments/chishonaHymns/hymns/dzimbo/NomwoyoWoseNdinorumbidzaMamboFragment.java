/*
 * Shows one Shona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView builds the lyrics string, marks the heading parts with spans and
 * registers the TextView for the context menu. The plain string stays in a field for the copy and
 * share actions. While the fragment is resumed it listens for preference changes and passes each
 * one to ScreenAppearanceHelper together with the inflated view, and it stops listening on pause.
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

public class NomwoyoWoseNdinorumbidzaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so that the preference callbacks, which run after
     * onCreateView, can restyle the whole page.
     */
    private View view;
    /**
     * Plain lyrics with no spans. Copy and share send this String, so the bold, italic and size
     * styling applied below does not go with it.
     */
    private String hymnLyrics;

    public NomwoyoWoseNdinorumbidzaMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are hand-counted character positions in this string. "827. " is 5
        // chars and the title 32, so bold ends at 37. The " – " separator fills 37 to 39, and the
        // 9-char "A. Mugabe" runs from 40 to 49, where the 1.3x size span also ends. The Madetembo
        // span 254–266 ends right after "Madetembo:", and the Chorus span 408–472 stops just
        // before the last newline of this 473-char text. Editing any text before an offset shifts
        // what it covers, and setSpan throws if an end passes the text length.
        hymnLyrics = "827." + " " + "Nomwoyo Wose Ndinorumbidza Mambo" + " " +
                "\u2013" + " " + "A. Mugabe" + "\n\n" + "M: Nomwoyo wose ndinorumbidza Mambo" + "\n\nV: " +
                "S/A: Ndinorumbidza Mambo nomwoyo-oo wose-e" + " " + "\n" +
                "ndinorumbidza Mambo nomwoyo wangu wose-e" + "\n\n" +
                "B: Ndinorumbidza Mambo nomwoyo wangu \n" +
                "wose ndinorumbidza Mambo nomwoyo wose-e"+"\n\n"+
                "Madetembo:"+"\n\n" +
                "1. Mabasa aMwari makuru"+"\n\n" +
                "2. Anocherechedzwa navose vanoafarira"+"\n\n" +
                "3. Akaratidza vanhu vake simba ramabasa ake"+" \n\n" +
                "4. Zvaakavapa nhaka yokudenga" + "\n\n" +
                "Chorus:"+"\n\n" +
                "All: Mabasa ake anoshamisa-a"+" \n" +
                "Mwari ane ngoni netsitsi"+"\n";

        //a variable used to add Bold and italic fonts with different text size to lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //hymn title
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //hymn number and names
        builder.setSpan(
                new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 254, 266, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 408, 472, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set the lyrics into the TextView and enable scrolling
        lyricsContainer.setText(builder);
        // Lets the TextView scroll its own content when the text is taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Builds the long-press menu for the lyrics view registered in onCreateView from the
     * floating_context_menu resource, whose item ids onContextItemSelected checks.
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
        // Only the copy and share ids are handled here, and returning true marks the item as
        // consumed. Any other id falls through to the Fragment default, which returns false.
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
        // This runs only between onResume and onPause because of the register and unregister pair
        // below, so the fragment is attached for requireContext and view has already been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits updates to the visible
        // fragment. The restore call after it reapplies the stored settings, so changes made while
        // paused still show.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        //Restore appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same listener from the same default preferences used in onResume, so no
        // callbacks reach this fragment after it leaves the foreground.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
