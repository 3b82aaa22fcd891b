/*
 * Fills a hymn page with lyrics whose heading and verse label are styled through spans at fixed
 * positions, then enables scrolling and a long-press copy/share menu. The same lyrics String is
 * used twice: styled once for display in onCreateView, and sent unstyled by the menu actions
 * later. The kept root view lets ScreenAppearanceHelper restore the appearance on every onResume
 * and apply each preference change while the page is resumed; onPause removes the listener.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboMakadzikinuraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view saved from onCreateView for later appearance updates.
     */
    private View view;
    /**
     * Raw lyrics handed to the clipboard and share helpers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view; attaching it here as well would be
        // wrong.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Trailing spaces are stripped per line unless kept with \s, and a blank line sits before
        // the closing delimiter, so the text ends with two newlines; all offsets below count this
        // processed text.
        hymnLyrics = """
                295. Mambo Makadzikinura – T. M. Dunduru
                            
                M: Mambo makadzikinura Makadzikinura
                            
                V: S/A Marudzi ose neropa renyu dzvene\s
                – Mambo maka-dzikinura neropa renyu
                            
                B: Marudzi neropa renyu dzvene –
                maka-dzikinura neropa renyu\s
                            
                Madetembo:
                            
                1. Munomirireiko kure pakundibatsira,\s
                napamashoko okuchema kwangu\s
                            
                2. Ndinodana masikati asi hamupinduri,
                nousiku asi handiwani zororo
                            
                3. Ini ndiri honye, handizi munhu,
                ndiri chinhu chinozvidzwa navanhu\s
                            
                4. Regai kuva kure neni,
                nokuti njodzi iri pedyo
                            
                5. Ndakaiswa kwamuri, kubva
                ndichiri mudumbu ramai vangu\s
                            
                6. Ndimi Mwari wangu, kubva\s
                ndichiri pazamu ramai vangu
                            
                """;

        SpannableStringBuilder span = new SpannableStringBuilder(hymnLyrics);
        // "295. Mambo Makadzikinura" is 4+1+5+1+13 = 24 chars, so [0, 24) bolds the number and
        // title.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0,
                24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "T. M. Dunduru" is 13 chars starting after the space, dash and space at 24 to 26, so it
        // spans 27 to 40.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 27,
                40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the heading line, 0 to 40, by 1.3.
        span.setSpan(new RelativeSizeSpan(1.3F), 0,
                40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers exactly "Madetembo:": tracing the lines, the V block and the B block end with the
        // newline at 218, 219 is the blank line, and the heading fills 220 to 230.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 220,
                230, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(span);
        // Lets the lyrics scroll inside the TextView.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // long-pressing the lyrics opens the copy/share context menu
        registerForContextMenu(hymnTextView);
        return view;
    }

    // Inflate the floating context menu for the lyrics TextView
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu resource provides the copy and share items checked below.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    // handles clicks on the floating context menu items
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A recognised item returns true so the selection stops here; otherwise super decides.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    // handles hymn TextView appearance changes (screen appearance)
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference change is relayed with the kept view; it runs only while the fragment is
        // resumed and attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    // Register the SharedPreferenceChangeListener object for when the app screen appearance changes.
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listen first, then restore, so no change in the preferences is missed.
        preferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    // unregister the SharedPreferenceChangeListener object.
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the onResume registration; the next onResume registers again.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
