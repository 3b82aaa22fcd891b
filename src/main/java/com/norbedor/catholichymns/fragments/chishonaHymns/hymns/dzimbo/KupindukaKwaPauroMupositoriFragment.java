/*
 * Displays one hymn split into numbered parts on a scrollable page and offers copy and share
 * actions on a long press. The lyrics are built once in onCreateView and kept as plain text in
 * hymnLyrics. A SpannableStringBuilder over the same text carries a bold, enlarged title, an
 * italic composer and italic part and verse-list headings, each placed by a hard-coded character
 * range. The stored root view is handed to ScreenAppearanceHelper when the page resumes and
 * whenever a default preference changes between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class KupindukaKwaPauroMupositoriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain copy of the lyrics used by copy and share, so neither action carries the on-screen
     * styling.
     */
    private String hymnLyrics;
    /**
     * Set once per view creation and read by the preference callback and by onResume to reapply
     * the appearance settings.
     */
    private View view;

    /**
     * The layout resource and the lyrics view id are shared with the other hymn pages; only the
     * text and the span ranges differ.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact string, newlines included;
        // changing a word earlier in the text moves every range after it.
        hymnLyrics = "232. Kupinduka KwaPauro Mupositori – S. Mushete\n\n" +
                "Part 1:\n\n" +
                "M: S/A: Kupinduka kwaPauro mupositori\n\n" +
                "V: S/A/T: Ari munzira yeDamasiko,\n" +
                "chiedza chakamupenyera akawira pasi,\n" +
                "akanzwa inzwi richiti Sauro, nhai\n" +
                "Sauro unonditambudzireiko\n\n" +
                "B: Ari munzira yeDamasiko --- \n" +
                "chakamupenyera akawira pasi, \n" +
                "akanzwa inzwi richiti Sauro, \n" +
                "nhai Sauro unonditambudzireiko\n\n" +
                "Part 2:\n\n" +
                "All: Akapindura achiti ndimi aniko Tenzi\n\n" +
                "Part 3:\n\n" +
                "S/B: Ndimi aniko Tenzi, ndimi aniko \n" +
                "Tenzi, ndimi aniko Tenzi\n\n" +
                "A/T: Ndimi aniko Tenzi kupenya kudai, \n" +
                "Tenzi ndimi aniko, ndanzwa inzwi renyu \n" +
                "Tenzi ndimi aniko \n\n" +
                "Part 4:\n\n" +
                "A/T: Kupenya kudai, Tenzi ndimi aniko,\n" +
                "kupenya kudai, Tenzi ndimi aniko,\n" +
                "ndanzwa inzwi renyu Tenzi ndimi aniko\n\n" +
                "S: Tenzi ndimi aniko, Tenzi ndimi aniko,\n" +
                "Tenzi ndimi aniko\n\n" +
                "A: Tenzi ndimi anii, Tenzi ndimi aniko,\n" +
                "Tenzi ndimi aniko\n\n" +
                "B: Ndimi aniko Tenzi, ndimi aniko \n" +
                "Tenzi, ndimi aniko Tenzi\n\n" +
                "Part 5:\n\n" +
                "All: Simuka uende Damasiko\n\n" +
                "Madetembo:\n\n" +
                "1. Ndini Yesu wauri kutambudza\n\n" +
                "2. Uchanoudzwa zvaunofanira kuita\n\n" +
                "3. Uchaita mazuva matatu usingaoni,\n" +
                "usingadyi\n\n" +
                "4. Uchaita mazuva matatu usinganwi \n" +
                "chinhu usingadyi \n\n" +
                "5. Uchaombeka vanhu navasingaoni \n" +
                "vachabva vaonazve \n\n" +
                "Part 6:\n\n" +
                "All: Simuka uende, simuka uende, \n" +
                "simuka uende Damasiko\n\n" +
                "Madetembo:\n\n" +
                "1. Chisimuka hama yangu-u, hama yangu simuka uende\n\n" +
                "2. Usukwe zvitadzo zvako, hama yangu simuka uende\n\n" +
                "3. Uombekwe hama yangu, hama yangu simuka uende\n\n" +
                "4. Unoparidzira shoko, hama yangu simuka uende\n\n" +
                "5. Unamate zita rake, hama yangu simuka uende\n";

        // Adding bold, italic and larger font size features to text
        final Spannable hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Worked offsets: "232. Kupinduka KwaPauro" is 23 characters and " Mupositori" adds 11, so
        // the bold title ends at the exclusive index 34. " – " takes 34 to 36, and the composer
        // occupies 37 to 46, giving the exclusive end 47.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_POINT_MARK); // title (+ number) text
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 37, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // composer
        // The size span covers 0 to 47, so both the title and the composer appear 1.3 times the
        // current text size.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title + composer
        // "Part 1:" sits at 49 to 55 because a blank line (47 and 48) follows the title. The range
        // 48 to 57 also takes in the newline characters on either side, which draw nothing, so
        // only the heading shows in italics.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 48, 57, Spanned.SPAN_POINT_MARK); // "Part 1" word
        // The later part headings use the same pattern at fixed indexes. An end past the text
        // length makes setSpan throw IndexOutOfBoundsException, so cutting verses without
        // recomputing these ranges makes onCreateView fail.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 351, 360, Spanned.SPAN_POINT_MARK); // "Part 2" word
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 402, 411, Spanned.SPAN_POINT_MARK); // "Part 3" word
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 572, 581, Spanned.SPAN_POINT_MARK); // "Part 4" word
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 874, 882, Spanned.SPAN_POINT_MARK); // "Part 5" word
        // Covers the verse-list heading that follows Part 5, kept apart from the part heading span
        // above it.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 911, 923, Spanned.SPAN_POINT_MARK); // "Part 5" "Madetembo:" heading
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 1145, 1156, Spanned.SPAN_POINT_MARK); // "Part 6" word
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 1212, 1223, Spanned.SPAN_POINT_MARK); // "Part 6" "Madetembo:" heading
        // The TextView gets the styled Spannable, while hymnLyrics keeps the plain string for the
        // menu actions.
        hymnLyricsTextView.setText(hymnLyricsSpan);

        // makes the textview scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // register the textview to have a context menu for context menu events
        registerForContextMenu(hymnLyricsTextView);

        // Returning the root stored in view keeps later appearance changes pointed at the
        // displayed hierarchy.
        return view;
    }

    /**
     * The menu is built fresh on each long press from the shared floating context menu resource,
     * after the superclass has added its entries.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Get MenuInflater from a non-null Activity object
        final MenuInflater menuInflater = requireActivity().getMenuInflater();

        // Get the MenuItems (from floating_context_menu.xml in res/menu folder)
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * The copy and share branches each consume the item by returning true; any other item falls
     * through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // is the action when user selects/clicks the copy_hymn button from the context menu
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Hands the changed key and the stored root view to the helper so the open page follows the
     * new setting at once.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    /**
     * Runs after each return to this page. Registration comes first, then the saved appearance is
     * applied to view, so a setting changed while paused still takes effect.
     */
    @Override
    public void onResume() {
        super.onResume();

        // registering onSharedPreferenceChangeListener to our preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // restores screen appearance changes performed by user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Undoes the registration from onResume, so preference callbacks, which call requireContext,
     * arrive only while the page is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        // unregistering onSharedPreferenceChangeListener to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
