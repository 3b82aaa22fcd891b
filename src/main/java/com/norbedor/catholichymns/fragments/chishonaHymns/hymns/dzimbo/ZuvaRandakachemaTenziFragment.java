/*
 * Shows one Shona hymn as styled, scrollable text, with copy and share actions on a long press.
 * onCreateView builds the lyrics, sets bold, italic and size spans at fixed character offsets, and
 * keeps the root view. While the page is resumed, the preference callbacks restyle that view from
 * the default shared preferences.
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

public class ZuvaRandakachemaTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics. Copy and share send this String, so the shared text carries no bold or
     * italic.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated page, kept so the appearance helper can restyle it after onCreateView
     * returns. It is null until that method runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView showLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below find their runs by character index into this text. Editing anything
        // before or inside a run shifts what it covers, and an end past the text length makes
        // setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "1200. Zuva Randakachema Tenzi – Sr. Joseph Marimbanda (HLMC)\n\n" +
                "M: Zuva randakachema Tenzi\n\n" +
                "V: S/A: Zuva randakachema \nkwamuri Tenzi, Tenzi \nmakandibatsira mukandisimbisa \nnesimba renyu\n\n" +
                "B: --- Zuva randakachema \nkwamuri Tenzi makandibatsira \nmukandisimbisa nesimba renyu\n\n" +
                "Madetembo:\n\n" +
                "1. Kunyangwe Tenzi ari kumusoro \nanochengeta vakazvirereka \nvanodada havangazvivanzi kwaari\n\n" +
                "2. Kunyangwe ndikafamba pakati \npemhandu dzangu imi \nmunoponesa upenyu hwangu\n\n" +
                "3. Munopikisa vavengi vangu \nvakanditsamwira muchindiponesa \nnengoni dzenyu \n\n" +
                "4. Ndinokutenda Tenzi nomoyo \nwose ndinoimba ndichikurumbidzai\n\n" +
                "Chorus:\n\n" +
                "All: Makandibatsira mukandisimbisa \nnesimba re – nyu\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //title and author
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced: 0–29 is "1200. Zuva Randakachema Tenzi" and the " – " at 29–31 stays upright.
        // 32–60 is the author credit, and the size span next enlarges all of 0–60 by 1.3, so 20sp
        // text becomes 26sp.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 32, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //heading size
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses identifier
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 270, 282, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //actual chorus
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 596, 658, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        showLyricsTextView.setText(spannableString);
        // Lets the TextView itself scroll by dragging when the lyrics are taller than it.
        showLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu that onCreateContextMenu inflates from
        // floating_context_menu.
        registerForContextMenu(showLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True marks copy or share as handled. Any other id goes to the superclass, which reports
        // it unhandled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // This listener is added only in onResume and removed in onPause, so it runs while the
        // fragment is attached and requireContext does not throw. The key tells the helper which
        // setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    // listen for appearance changes and reapply the saved appearance each time the page comes back
    @Override
    public void onResume() {
        super.onResume();
        // Changes made while paused never reached the listener, which is why the saved settings
        // are applied again below.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Left registered, the listener could fire after the fragment detaches, where
        // requireContext would throw.
        super.onPause();
        // stop listening while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
