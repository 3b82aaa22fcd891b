/*
 * Presents a Shona hymn text in a scrollable TextView, styling the number, title and composer line
 * and the Madetembo heading with spans. The unstyled lyrics String is kept so a long-press menu
 * can copy or share it through Common. A preference listener, active only from onResume to
 * onPause, passes each changed key and the inflated view to ScreenAppearanceHelper. Saved
 * appearance settings are reapplied every time the fragment resumes.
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

public class NyikaNdeyaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept from onCreateView so appearance changes can be applied to the whole page later.
     */
    private View view;
    /**
     * Plain lyrics used by copy and share, so styling spans are not included.
     */
    private String hymnLyrics;

    public NyikaNdeyaMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // "828. " (5 chars) plus the 17-char title ends bold at 22. After the 3-char " – ", the
        // 11-char "S. M. Ponde" spans 25–36, the same end as the 1.3x size span over the whole
        // heading line. The Madetembo span at 102–114 is also a fixed position. Edits before any
        // offset shift what it styles, and setSpan throws once an end exceeds the text length.
        hymnLyrics = "828."+" "+"Nyika Ndeya Mambo"+" "+
            "\u2013"+" "+"S. M. Ponde"+"\n\n"+"M: Nyika ndeya Mambo"+"\nNdeya Mambo"+"\n\n"+
                "V: All: Navanhu vose Alleluya"+"\n\n"+
                "Madetembo:" + "\n\n" +
                "1. Ndiani angakwira mugomo raMambo, "+"\n" +
                "ndiani angamira panzvimbo yake tsvene"+" \n\n" +
                "2. Uyo ana maoko akachena nomwoyo wakanaka" +
                "\n\n" +
                "3. Mwari ngaasimuke vavengi vake vaparadzwe" +
                "\n\n" +
                "4. Vachadzingwa sokudzingwa kwoutsi, "+"\n" +
                "vachiita sokunanauka kwenamo pamoto "+
                "\n\n" +
                "5. Vakarurama ngavafare kwazvo nokuti "+"\n" +
                "Mambo achauya"+
                "\n\n" +
                "6. Imbirai Mambo nziyo dzokurumbidza, " +"\n" +
                "achazviratidza pamusoro pamakore" + "\n";

        //a variable used to add Bold and italic fonts with different text size to lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //hymn title
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //hymn number and names
        builder.setSpan(
                new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 102, 114, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set the lyrics into the TextView and enable scrolling
        lyricsContainer.setText(builder);
        // Makes the TextView scroll its own text when it is taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Inflates floating_context_menu for the lyrics view registered in onCreateView. Its item ids
     * are checked in onContextItemSelected.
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
        // Handles copy and share by id and returns true to consume them. Any other id is passed to
        // the superclass default.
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
        // Only reached while the listener is registered, between onResume and onPause, so view is
        // set and requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here rather than in onCreateView so it pairs with the unregister in
        // onPause. The restore call covers changes made while no listener was active.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        //Restore appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same default preferences and same listener object as in onResume, so the registration is
        // removed when the fragment is paused.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
