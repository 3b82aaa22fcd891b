/*
 * Displays one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the lyrics, applies bold, italic and relative-size spans at
 * fixed offsets, and keeps the root view. onResume registers the fragment for preference changes
 * and reapplies the stored look, and onPause stops listening.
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

public class ZuvaRichibudaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics as a plain String. The copy and share helpers receive this rather than the styled
     * text.
     */
    private String hymnLyrics;
    /**
     * Kept after onCreateView so later callbacks can hand the page to the appearance helper.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView showLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below depends on the exact character positions in this text. Inserting or
        // deleting before a run moves it, and an end index past the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics = "1204. Zuva Richibuda – Sr. Philomena Rudzi (LCBL)\n\n" +
                "M: Zuva richibudaa\n\n" +
                "V: S/A: Zuva richibuda mwoyo \nunomukaa, zuva richidoka \nndiri kunamata Kristo, akudzwe \nmumba maMwarii ndinoreva \nkuti akudzwe, akudzwe Kristo.\n\n" +
                "B: --- Richibuda mwo-o-yo unomuka \n--- ndiri kunamata --- akudzwe \n--- mumba maMwari ndinoreva \nkuti akudzwe, akudzwe Kristo\n\n" +
                "Madetembo:\n\n" +
                "1. Nokuzvimbo dzose ndinokumbirazve. \n\n" +
                "2. Mukudya nokunwa mweya unotenda. \n\n" +
                "3. Mukutamba kwangu ndinofunga zvangu. \n\n" +
                "4. Mukutambudzika handimbonyunyuti. \n\n" +
                "5. Mukugarikawo ndinoimba dzimbo. \n\n" +
                "Chorus:\n\n" +
                "S/A: Ndinoreva kuti akudzwe Kristo.\n\n" +
                "B: Ndinoreva kuti akudzwe, akudzwe Kristo.\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //title and author
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced: 0–20 bolds "1204. Zuva Richibuda", the " – " at 20–22 stays plain, and 23–49
        // italicises the 26-character author credit. The heading span next enlarges 0–49 by 1.3,
        // so 15sp shows as 19.5sp.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 23, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //heading size
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses identifier
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 340, 352, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //actual chorus
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 543, 633, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        showLyricsTextView.setText(spannableString);
        // Scrolling is handled by the TextView itself when the lyrics overflow it.
        showLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Ties long presses on the lyrics to the menu inflated in onCreateContextMenu.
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
        // Copy and share return true to consume the selection. Anything else is left to the
        // superclass, which reports it unhandled.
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
        // Only reachable between onResume and onPause, while the fragment is attached, so
        // requireContext does not throw. The key identifies the changed setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    // listen for appearance changes and reapply the saved appearance each time the page comes back
    @Override
    public void onResume() {
        super.onResume();
        // Preference edits made while paused went unheard, so the full saved appearance is
        // reapplied just after registering.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Dropping the listener here prevents callbacks after detachment, where requireContext
        // would throw.
        super.onPause();
        // stop listening while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
