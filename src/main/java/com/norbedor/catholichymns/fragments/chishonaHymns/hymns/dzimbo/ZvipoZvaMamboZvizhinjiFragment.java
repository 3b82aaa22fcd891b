/*
 * Shows hymn 1220 as a styled, scrollable page and lets the user copy or share the plain lyrics
 * from a long-press menu. onCreateView builds the lyrics string, styles fixed character ranges
 * with spans, and stores the string and the inflated root in fields. The context-menu handlers
 * read the string, and the preference callbacks restyle the stored root through
 * ScreenAppearanceHelper. onResume registers the fragment as a preference listener and reapplies
 * the saved appearance, and onPause unregisters it, so live changes are applied only while the
 * page is resumed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ZvipoZvaMamboZvizhinjiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Kept as a plain String beside the spanned copy so that copy and share send the words without
     * styling; it is null until onCreateView assigns it.
     */
    private String hymnLyrics;

    /**
     * The inflated root, held so that onResume and the preference callback restyle the same views;
     * in the normal lifecycle both run after onCreateView has set it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView hymLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are absolute character positions in this string, so editing any
        // text before a range moves where its styling lands.
        hymnLyrics ="1220. Zvipo ZvaMambo Zvizhinji – R. Augusto\n" +
                "\n" +
                "M: Zvipo zvaMambo zvizhinji\n" +
                "\n"+
                "V: S/A: Panazvo zvose zvipo \n" +
                "zvenyu ichi chomuviri neropa \n" +
                "renyu ndokuti imi pachenyu \n" +
                "imi pachenyu chipo \n" +
                "chinopfuura zvose\n" +
                "\n" +
                "B: Zvipo zvipo zvenyu neropa \n" +
                "renyu chipo chipo chipo \n" +
                "chinopfuura zvose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo mapinda mumoyo mangu \n" +
                "chido chenyu chakanyanya\n" +
                "\n" +
                "2. Munhu akandipa mvura yokunwa \n" +
                "ndoti kwaari wazviita asi \n" +
                "mvura chinhu chidukwana\n" +
                "\n" +
                "3. Mambo kutenda kwangu kunobva \n" +
                "kwaperevedzera kure kure\n" +
                "\n" +
                "4. Kuuya kwenyu hakushamisi \n" +
                "ini ndoga asi vangere vokudenga \n" +
                "vanoshamiswa nazvo\n" +
                "\n" +
                "5. Kuti iniwo zvangu chisikwa \n" +
                "chenyama chinovingwa naMambo \n" +
                "mukuru mukuru kudai\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mai vaYesu muri kudenga \n" +
                "nemi mose vangere navasande \n" +
                "ndibatsireiwo kutenda Mambo \n" +
                "wedu uyo anorunako rusingagumi\n" +
                "\n" +
                "B: Mai vaYesu muri kudenga nemi \n" +
                "mose vangere navasande \n" +
                "ndibatsireiwo kutenda --- \n" +
                "uyo anorunako rusingagumi\n";

        // "1220. " takes six characters, so "Zvipo ZvaMambo Zvizhinji" ends at index 30, the " – "
        // separator fills 30 to 32, and "R. Augusto" runs from 33 to 43. That is why the bold
        // range stops at 30, the italic starts at 33, and the 1.3x size covers 0 to 43. Every span
        // is exclusive-exclusive, so text inserted at its edges would not join it.
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Formatting hymn number and title
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Formatting composer
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),33,43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Increasing heading text size
        hymnLyricsSpannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3),0,43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Formatting verses heading
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),273,285, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Formatting chorus
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),650,890, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the spanned copy, while hymnLyrics stays unstyled for the menu
        // actions.
        hymLyricsTextView.setText(hymnLyricsSpannableStringBuilder);
        // Lets the TextView scroll its own text in response to touch and key input.
        hymLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu, and the item the user picks
        // arrives in onContextItemSelected.
        registerForContextMenu(hymLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // menu is built.
        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each handled item returns true to consume the selection, and any other item falls
        // through to the default at the end.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);

            return true;

        }

        if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(),hymnLyrics);

            return true;

        }

        // The Fragment default returns false, which leaves the item to other handlers.
        return super.onContextItemSelected(item);

    }

    /**
     * Called for each changed key while the fragment is registered; the key is passed on so the
     * helper can react to that setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Adjusts screen appearance based the newly set user preferences.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // This registration lasts until onPause, so changes are heard only while the page is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance on every resume, which also picks up settings changed
        // while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters from the same default preferences instance used in onResume, keeping the two
        // calls paired.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }

}
