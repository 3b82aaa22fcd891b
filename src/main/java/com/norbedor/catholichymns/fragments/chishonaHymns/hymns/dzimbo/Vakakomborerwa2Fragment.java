/*
 * Presents one fixed hymn with voice parts, numbered verses and a chorus, styling the title line,
 * verse heading and chorus with spans, and lets the reader copy or share the lyrics from a
 * long-press menu. onCreateView creates the view and the styled text and saves the root view and
 * plain lyrics to fields that the later callbacks read. Copy and share hand the plain lyrics to
 * Common; the preference callback and onResume hand the root view to ScreenAppearanceHelper. The
 * preference listener is live only from onResume to onPause.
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

public class Vakakomborerwa2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text of the hymn; it is assigned in onCreateView and copied or shared as-is, without
     * the spans.
     */
    private String hymnLyrics;
    /**
     * The inflated root, saved so appearance updates can reach the page after onCreateView
     * returns.
     */
    private View view;

    /**
     * Fragments need a public no-argument constructor for the framework to recreate them.
     */
    public Vakakomborerwa2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1058. Vakakomborerwa – J. K. Mocks\n" +
                "\n" +
                "M: Vakakomborerwa\n" +
                "\n" +
                "V: S/A: Vakakomborerwa vakachena \n" +
                "vakachena pamwoyo vachaona chiso \n" +
                "chaMwari vakachena pamwoyo\n" +
                "\n" +
                "B: Vakakomborerwa, vakakomborerwa, \n" +
                "vakachena pamwoyo --- \n" +
                "chiso chaMwari pamwoyo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Misodzi yangu yakanga iri \n" +
                "kudya kwangu masikati nousiku \n" +
                "\n" +
                "2. Pakutaura kwavavengi kwandiri \n" +
                "vachiti Mwari wako aripiko \n" +
                "\n" +
                "3. Unoshuvireiko mweya wangu \n" +
                "unoshaiwa rugare neiko mukati mangu \n" +
                "\n" +
                "4. Tarira kuna Mwari ndichazokurumbidza \n" +
                "nokuda kwokuponeswa kwako \n" +
                "\n" +
                "5. Akakomborerwa ane hanya navarombo, \n" +
                "Mwari achamununura nemusi wezvakaipa\n" +
                "\n" +
                "6. Imi muchamuchengeta nokumuraramisa \n" +
                "muchakomborerwa panyika\n" +
                "\n" +
                "7. Mwari achamutsigira panhoo yourwere \n" +
                "achamushanyira pakurwadziwa kwake \n" +
                "\n" +
                "8. Mwari Mambo wedu ngaarumbidzwe \n" +
                "zvisingaperi nokusingaperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mweya wangu une nyota yaMwari \n" +
                "mupenyu ndichasvika riniko \n" +
                "ndione chiso chaMwari\n" +
                "\n" +
                "B: Mweya wangu, mweya wangu, \n" +
                "mweya wangu-hu Mwari Mwari chiso chaMwari\n";
        // The indices below are counted against this string exactly, including newlines and
        // trailing spaces on lines.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "1058." plus a space plus the 14-character title ends at 20, so this title is shorter
        // than in the neighbouring hymns and the offsets differ from theirs.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Space, en dash and space take 20 to 22; the 11-character name runs 23 to 34, the end of
        // the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line's 34 characters by 30 percent.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading that introduces the numbered verses.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 233, 245, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing Chorus section with its two voice parts.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 788, 956, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Enables scrolling inside the TextView when the hymn is taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Ids are compared one by one; a match returns true to consume the event.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else uses the Fragment default handling.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every changed key together with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so callbacks occur only while the fragment is
        // resumed and attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches up on settings changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops preference callbacks once the fragment leaves the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
