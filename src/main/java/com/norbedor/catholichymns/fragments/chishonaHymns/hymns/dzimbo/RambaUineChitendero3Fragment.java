/*
 * Shows hymn 864 as a styled, scrollable page and lets the user copy or share its words.
 * onCreateView builds the lyrics string, styles a copy of it with spans, and keeps both the
 * inflated view and the raw string in fields. The context-menu handlers later read the string, and
 * the preference callbacks read the view. Between onResume and onPause the fragment listens to the
 * default shared preferences, so appearance settings apply while the page is showing. Each return
 * to the foreground also reapplies the saved appearance.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class RambaUineChitendero3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so onResume and the preference callback can restyle the
     * page after onCreateView has returned; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share pass on this plain String, so the bold, italic and size
     * spans never go with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts UTF-16 characters in this literal, so editing text ahead
        // of an offset moves what that span covers; the title's dash counts as one character.
        hymnLyrics = "864. Ramba Uine Chitendero – N. Muchenu\n\n"
                + "M: S: Ra-mbaa uine chitendero\n\n"
                + "V: S/A: Ra-mbaa uine chitendero \n"
                + "ndigozoku-ga-dza chiremba, \n"
                + "chinova ndihwo hupe-nyu. \n"
                + "Ra-mbaa uine chitendero dakara ufe\n\n"
                + "B: Ra-mbaa uine chitendero --- \n"
                + "ndigozoku-ga-dza chiremba \n"
                + "--- chinova ndihwo hupe-nyu. \n"
                + "Ra-mbaa uine chitendero dakara ufe\n\n"
                + "Madetembo:\n\n"
                + "1. Nda-akasimudzira meso angu kwamuri, \n"
                + "munogara kudenga.\n\n"
                + "2. Sameso omurandakadzi, anotarira \n"
                + "ruoko rwatenzikadzi wake.\n\n"
                + "3. Saizvozvo meso edu anotarira \n"
                + "kuna Mambo Mwari wedu.\n\n"
                + "4. Tinzwire-iwo tsi-tsi Mwari, \n"
                + "tinzwire-iwo tsi-tsii, \n"
                + "nokuti taguta chose nokuku-ndwa.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bolds indices 0 to 26 (end exclusive), the text "864. Ramba Uine Chitendero": 5
        // characters for the number and space, plus 21 for the three words.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises the composer, which starts at 29 after the 3-character " – " separator and
        // runs 10 characters to 39, where the first line break sits.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                29, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the whole title line, 0 to 39, to 1.3 times the view's text size; because the
        // size is relative, it keeps that ratio if the base size changes.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicises the 12 characters from 319 to 331, around the "Madetembo:" heading that opens
        // the verse list; setSpan throws if an index passes the text's end, so shortening the
        // lyrics means rechecking these numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                319, 331, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder, not hymnLyrics, is shown, so the spans appear on screen; later changes to
        // the field would not reach the view.
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now routes to onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for copy_hymn and share_hymn to mark the choice as consumed; any other id falls
     * through to the Fragment default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;

        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, between onResume and onPause, so requireContext and view are
     * both available; the changed key tells the helper which setting to apply.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored settings, covering changes made while this page was paused and not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Unregisters from the same default preferences that onResume registered with, so the
        // listener is active only while the page is in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
