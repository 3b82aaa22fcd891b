/*
 * Shows hymn 309 as styled, scrollable text with a long-press menu that copies or shares the
 * lyrics. onCreateView builds hymnLyrics, copies it into a SpannableStringBuilder with spans at
 * fixed character offsets, and puts the result in the layout's TextView. The inflated view and
 * hymnLyrics are kept in fields so that the later menu and preference callbacks can reach them.
 * onResume subscribes to the default SharedPreferences and reapplies the saved look through
 * ScreenAppearanceHelper, and onPause unsubscribes, so a preference change restyles this page only
 * while it is in the foreground.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * 309. Mambo Mwari Akukomborerei
 */
public class MamboMwariAkukomborereiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout. It is set in onCreateView and handed to ScreenAppearanceHelper
     * by onResume and onSharedPreferenceChanged, so those calls rely on onCreateView having run
     * first.
     */
    private View view;
    /**
     * Unstyled lyrics. The spans are set only on the builder copy, so copy and share receive plain
     * text.
     */
    private String hymnLyrics;

    public MamboMwariAkukomborereiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // With attachToRoot false, the container adds the returned view itself; attaching here as
       // well would add it twice.
       view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // 309. Mambo Mwari Akukomborerei
        hymnLyrics = "309. Mambo Mwari Akukomborerei \u2013 V. Zvichauya\n\n" +
                "M: Mambo Mwari akukomborerei\n\n" +

                "V: S/A: Akukomborerei Maambo,\n" +
                "Mambo Mwari wedu akukomborerei-hi,\n" +
                "akukomborerei Mwari wedu\n\n" +

                "B: Mambo Mwari wedu akukomborerei-hi,\n" +
                "Mwari wedu Mambo akukomborerei\n" +
                "Mwari wedu\n\n" +

                "Madetembo:\n\n" +

                "1. Tarirai vana inhaka inobva kuna\n" +
                "Mwari chibereko chechizvarwa ndiwo\n" +
                "mubairo waanopa.\n\n" +

                "2. Tarirai kunaka kwazvo kana hama\n" +
                "dzichigara pamwe chete norugare.\n\n" +

                "3. Kana mugariri asingachengeti musha,\n" +
                "mugariri anogarira pasina.\n\n" +

                "4. Kana Mwari asingachengeti musha,\n" +
                "vabati vanobata pasina\n";


        //Bold title, italic composer, enlarged heading line
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are end-exclusive character indices into hymnLyrics. "309. Mambo Mwari
        // Akukomborerei" is 30 characters, so 0–30 is the title; the space, en dash and space fill
        // 30–32, so "V. Zvichauya" spans 33–45.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 45 is the first newline, so the 1.3 size covers the whole first line, title and
        // composer alike.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicise the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 248, 260, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set lyrics to a Text view
        lyricsContainer.setText(spannableStringBuilder);

        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register context menu...
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items each time the menu opens on the TextView registered in
        // onCreateView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A matched id returns true to consume the selection; any other id goes to super, which by
        // default returns false.
        if(item.getItemId() == R.id.copy_hymn){
            // Passes hymnLyrics rather than the builder, so the copied text carries no styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key so the visible page is restyled at once instead of waiting for
        // the next onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering makes the page reflect any setting changed while it was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so no preference change reaches this fragment
        // once it leaves the foreground.
        super.onPause();
        //Unregister Preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
