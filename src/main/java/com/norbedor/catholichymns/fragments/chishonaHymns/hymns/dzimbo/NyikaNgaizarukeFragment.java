/*
 * Shows a Shona hymn in a scrollable TextView, with spans for the heading line and the Madetembo
 * heading, and offers copy and share from a long-press menu. The lyrics are one String built in
 * onCreateView. It is kept plain for the menu actions and wrapped in a SpannableStringBuilder for
 * display. Appearance settings are restored on every resume and followed live through a preference
 * listener that is registered in onResume and removed in onPause.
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

public class NyikaNgaizarukeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so preference callbacks and onResume can pass the whole inflated page to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Unstyled lyrics for Common's copy and share helpers.
     */
    private String hymnLyrics;

    public NyikaNgaizarukeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // "831. " is 5 chars and "Nyika Ngaizaruke" is 16, so the bold title ends at 21. After the
        // 3-char " – ", the 13-char "J. K. Dzingai" occupies 24–37, also the end of the 1.3x size
        // span. The Madetembo span 151–163 is a fixed position too, so edits earlier in the text
        // shift it, and setSpan throws if an end passes the text length.
        hymnLyrics = "831." + " " + "Nyika Ngaizaruke" + " " +
                "\u2013" + " " + "J. K. Dzingai" + "\n\n" + "M: Nyika ngaizaruke" + "\n\nV: " +
                "All: Ibudise muponesi wedu nyika " + "\n" + "ngaizaruke, ibudise muponesi wedu, " +
                "\n" + "ngaizaruke nyika" + "\n\n" +
                "Madetembo:" + "\n\n" +
                "1. Tarirai Mambo achauya navasarudzi " + "\n" + "vake vose, nyika ngaizaruke" +
                " \n\n" +
                "2. Nezuva irero chiedza chikuru " + "\n" +
                "chichazopenya, nyika ngaizaruke" +
                "\n";

        //a variable used to add Bold and italic fonts with different text size to lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //hymn title
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //hymn number and names
        builder.setSpan(
                new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 151, 163, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set the lyrics into the TextView and enable scrolling
        lyricsContainer.setText(builder);
        // Lets long lyrics scroll within the TextView itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Builds the menu shown on a long press of the lyrics view from floating_context_menu, whose
     * ids are matched in onContextItemSelected.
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
        // The two handled ids return true to consume the event. Anything else goes to the
        // superclass, which returns false by default.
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
        // Only delivered while registered, between onResume and onPause, so view is already
        // inflated and requireContext will not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause. Restoring afterwards applies any preference
        // changes made while the listener was off.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        //Restore appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this fragment as a listener from the same default preferences used in onResume,
        // so it gets no updates while paused.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
