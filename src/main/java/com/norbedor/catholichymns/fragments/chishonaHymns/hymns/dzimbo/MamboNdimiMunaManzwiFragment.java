/*
 * Displays a single Shona hymn whose lyrics live in a text block, styled with spans placed at
 * fixed character offsets and shown in a scrollable TextView. onCreateView is the only place the
 * text and spans are built; it also stores the root view and the plain lyrics in fields that later
 * callbacks rely on. Long-pressing the lyrics opens a menu whose copy and share items forward the
 * plain string to shared helpers. Appearance follows the default preferences: onResume registers
 * the fragment as a listener and restores the saved look, onPause unregisters it, and changes in
 * between are applied as they happen.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Listener registration uses this instance, so onResume and onPause must stay paired or the
 * preference store keeps calling a paused page.
 */
public class MamboNdimiMunaManzwiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once per view creation; onResume and the preference callback read it, which works
     * because both run after onCreateView.
     */
    private View view;
    /**
     * Plain lyrics for the copy and share items; the TextView gets a separate spanned copy.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout and lyrics container ids are the same shared ones the sibling hymn pages use, so
        // the appearance helper can handle all of them alike.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // This block has no \s escapes, so every line ends at its last visible character and blank
        // lines are empty. The offsets below count characters in exactly this string, line breaks
        // included.
        hymnLyrics =
                """
                        323. Mambo Ndimi Muna Manzwi – K. L. Tembaroshi
                        
                        M: Mambo imi ndimi muna manzwi
                        
                        B: Muna manzwi mambo-ho, manzwi
                        ohupenyu Mambo imi munamanzwi
                        --- ohupenyu --- husingaperi
                        
                        S/A: --- Mambo imi munamanzwi
                        oupenyu husingaperi, Mambo imi
                        munamanzwi oupenyu hu-singaperi
                        
                        Madetembo:
                        
                        1. Uyai vana munditerere onai
                        runako rwamambo, Ma-mbo imi...
                        
                        2. Tarisai kuna Mambo muchapenya
                        nembiri yake, Ma-mbo imi
                        """;

        //Format our text to make it more readable
        SpannableStringBuilder textFormatter = new SpannableStringBuilder(hymnLyrics);

        //Bold the title and italicize the composer, increase the heading size
        textFormatter.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "323. Mambo Ndimi Muna Manzwi" is 28 characters, so bold covers offsets 0 to 28; after
        // the space, dash and space the 16-character credit spans 31 to 47, ending where the first
        // line does. Spans that run past the string length make setSpan throw.
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 31, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full title line by 30%; the bold and italic spans it overlaps still apply.
        textFormatter.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize the verses heading
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 265, 277, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Apply new text format
        hymnLyricsTv.setText(textFormatter);

        //Enable scrolling text view
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Add a context menu
        registerForContextMenu(hymnLyricsTv);

        // Handing back the root lets the framework attach it, and the field keeps a reference for
        // the callbacks.
        return view;
    }

    /**
     * The menu is built anew on each long-press of the lyrics, using the shared hymn menu
     * resource.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //Use hymns context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true stops further dispatch of the selection; ids that are neither copy nor share
     * go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        //handle copy or share options clicks
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the plain string, so the receiving app gets text without styling.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Forwards the changed key and preferences to the helper along with the stored root, so a
     * change to one appearance setting redraws this page while it is open.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Let the helper class apply the changed appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registration happens before restoring, and the restore then brings the page up to date with
     * any setting changed while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Listen for screen appearance changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Change theme of current page to match selected theme
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters on the same default preferences used in onResume, so no appearance callback
     * reaches the page while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
