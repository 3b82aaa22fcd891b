/*
 * Displays one fixed hymn text in a scrollable TextView and styles its heading and chosen ranges
 * by hard-coded character offsets. It offers copy and share from a context menu. onCreateView
 * stores the root view and the plain lyrics in fields. The menu handler reads the lyrics, while
 * onResume and the preference callback pass the root view to ScreenAppearanceHelper. The
 * preference listener lives only from onResume to onPause.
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

public class TenziInzwaiMuunamatoWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView; it stays null until then.
     */
    private View view;
    /**
     * Plain, unstyled text, so copy and share send no spans.
     */
    private String hymnLyrics;

    /**
     * Recreation of the fragment goes through this public no-arg constructor.
     */
    public TenziInzwaiMuunamatoWanguFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "928. Tenzi Inzwai Muunamato Wangu – S. Wenzeri\n\n" +
                "M: S/A: Tenzi inzwai munamato \nwangu Inzwai munamato wangu\n\n" +
                "V: S/A: Munamato wangu Tenzi, \ninzwai teeererai munzwe, \nchichemo changu imi makarurama\n\n" +
                "B: Munamato wangu Tenzi, \nteererai chichemo changu, \nimi makarurama\n\n" +
                "Madetembo:\n\n" +
                "1. Ndinosimudzira maoko angu kwamuri mumunamato\n\n" +
                "2. Ndiponesei sokunditsidzira kwamakaita\n\n" +
                "3. Regai ndinzwe, regai ndinzwe nezverudo rwenyu\n\n" +
                "Chorus:\n\n" +
                "S/A: Ndidzidzisei kuita kuda kwenyu, \nndinunure Tenzi kuvavengi vangu ---\n" +
                "Mweya wenyu ngaunditungamirire kuumambo hwenyu.\n\n" +
                "B: Ndidzidzisei, kuda kwenyu, ndinunurei, \nvavengi vangu, mweya wenyu, \nngaunditungamirire kuumambo hwenyu\n";

        SpannableStringBuilder SS = new SpannableStringBuilder(hymnLyrics);
        // Span ends are exclusive and counted by hand: 0 to 33 covers "928. Tenzi Inzwai Muunamato
        // Wangu", and 36 to 46 skips the three-character " – " to reach the ten characters after
        // it. Editing earlier text shifts every later span, and an end past the text length makes
        // setSpan throw.
        SS.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 36, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is relative to the TextView, so a factor of 1.3 on a 16sp TextView shows the
        // heading at 20.8sp.
        SS.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 265, 277, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 418, 657, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(SS);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register a context menu to be shown for the given view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids go to the base Fragment, which returns false so another handler can take
        // the item.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, between onResume and onPause, so requireContext succeeds
        // and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on each resume after registration, since preference changes made while paused
        // reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    //Called when the Fragment is no longer resumed and no longer needs to listen for changes
    @Override
    public void onPause() {
        super.onPause();

        // Keeps the preferences from calling into a fragment that is paused or gone.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
