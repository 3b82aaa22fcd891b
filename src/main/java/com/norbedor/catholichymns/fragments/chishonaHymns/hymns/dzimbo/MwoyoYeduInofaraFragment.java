/*
 * Shows the fixed lyrics of one hymn in a scrollable TextView, styles the heading with spans at
 * hand-counted character offsets, and offers copy and share from a long-press menu. onCreateView
 * builds the view and fills hymnLyrics, which the menu handler later reads. Between onResume and
 * onPause the fragment listens to the default shared preferences and passes each change, with the
 * root view, to ScreenAppearanceHelper. onResume also reapplies the stored appearance, so changes
 * made while the listener was off still show.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwoyoYeduInofaraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics TextView from the inflated layout; it holds the styled text and is the long-press
     * target.
     */
    private TextView hymnLyricsContainer;
    /**
     * Plain text without spans, so copy and share send unformatted lyrics.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper calls; it stays null until onCreateView runs.
     */
    private View view;

    public MwoyoYeduInofaraFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted on this exact string, so adding or removing any
        // earlier character shifts what gets styled.
        hymnLyrics = "671. Mwoyo Yedu Inofara – A. Shamu Maurunge\n\n" + "M: Mwoyo yedu\n\n"+ "V: All: Inofara munaMwari\n\n"+ "M: Mwoyo yedu\n\n" + "V: All: Nokuti tinovimba naye\n\n" + "Madetembo:\n\n" + "1. Farisai muna Mwari imi makarurama \n" + "rumbidzai Mambo nguva dzose\n\n" +"2. Tendai Mambo nembira muimbirei \n" + "nziyo dzokurumbidza...\n\n" + "3. Iye anoda kururama nokururamisa \n" + "nyika izere nounyoro hwake\n\n" + "4. Iye wakataura zvikaitika wakaraira \n" + "zvikamira zvikasimba\n\n" + "5. Mwari anoparadza zano ravasemi, \n" + "mifungo yendudzi dzavanhu anoishaisa simba \n\n" + "6. Rwakakomborerwa rudzi rwakaita \n" + "Mambo Mwari warwo, rudzi rwaakatsaura \n" + "kuva nhaka yake\n\n" + "7. Tarirai ziso raMwari rinotarira \n" + "vanomutya ivo vanogaririra tsitsi dzake\n";

        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 is "671. Mwoyo Yedu Inofara"; the span stops before the space and dash at 23 to
        // 25.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 to 43 is "A. Shamu Maurunge", ending just before the first blank line.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0 to 43, by 1.3 times, over both the bold and the italic
        // part.
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 131 to 143 covers the blank line at 131 and 132 and the "Madetembo:" heading that starts
        // at 133.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 131, 143, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration a long press on the lyrics opens no menu, and
        // onCreateContextMenu is never called.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids other than copy and share go to the superclass, which returns false, so they stay
        // unhandled here.
        return super.onContextItemSelected(item);
    }

    /**
     * This runs only while the listener is registered, between onResume and onPause, so
     * requireContext finds an attached fragment.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with the registration in onResume, so no preference change reaches a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
