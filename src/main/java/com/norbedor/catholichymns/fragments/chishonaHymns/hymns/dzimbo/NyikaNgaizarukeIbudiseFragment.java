/*
 * Renders a Shona hymn in a scrollable TextView, enlarging and styling the heading line and
 * italicising the Madetembo heading through spans. A long press opens a menu whose copy and share
 * items pass the plain lyrics String to Common. Appearance preference changes are applied to the
 * inflated view through ScreenAppearanceHelper while the fragment is resumed. Saved settings are
 * restored each time it resumes.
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

public class NyikaNgaizarukeIbudiseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Inflated root, reused when ScreenAppearanceHelper restyles the page after creation.
     */
    private View view;
    /**
     * Lyrics as a plain String, so copied or shared text carries no spans.
     */
    private String hymnLyrics;

    public NyikaNgaizarukeIbudiseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // "832. " is 5 chars and "Nyika Ngaizaruke Ibudise" is 24, so bold covers 0–29. The 3-char
        // " – " is skipped, putting the 11-char "R. Tonganai" at 32–43, the same end as the 1.3x
        // size span. The Madetembo span 197–209 also depends on exact lengths before it, and
        // setSpan throws if an end goes past the text length.
        hymnLyrics = "832." + " " + "Nyika Ngaizaruke Ibudise" + " " +
                "\u2013" + " " + "R. Tonganai" + "\n\n" + "M: Nyika ngaizaruke ibudise" + "\n\nV: " +
                "S/A: Ibudise muponesi Alleluyaha " +"\n"+ "ibudise muponesi wedu"+"\n\n" +
                "B: Ibudise muponesi wedu nyika " +"\n" +"Alleluya ibudise muponesi wedu" +
                "\n\n" +
                "Madetembo:" + "\n\n" +
                "1. Tarirai Mambo achauya navasarudzi vake vose " +
                "\n\n" + "2. Nezuva irero chiedza chikuru chichazopenya" +
                "\n";

        //a variable used to add Bold and italic fonts with different text size to lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //hymn title
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //hymn number and names
        builder.setSpan(
                new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 197, 209, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set the lyrics into the TextView and enable scrolling
        lyricsContainer.setText(builder);
        // Makes the TextView scroll its own text when it exceeds the view height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Inflates the long-press menu for the lyrics view. onContextItemSelected checks its copy and
     * share ids.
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
        // Copy and share consume the event by returning true. Other ids fall back to the
        // superclass default of false.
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
        // Runs only while the listener is registered, between onResume and onPause, so the
        // fragment is attached and view is non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening as the fragment becomes visible. The restore call reapplies saved
        // settings that may have changed while it was paused.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        //Restore appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener added in onResume from the same default preferences, ending
        // callbacks while the fragment is paused.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
