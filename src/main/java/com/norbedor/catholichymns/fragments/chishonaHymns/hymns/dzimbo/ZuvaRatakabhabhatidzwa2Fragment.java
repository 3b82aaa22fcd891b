/*
 * Presents a single Shona hymn in the shared hymn layout as scrollable text, with a bold title,
 * italic author and chorus runs, and an enlarged heading. A long-press menu copies or shares it.
 * The root view saved in onCreateView is what the preference callback and onResume restyle, and
 * listening lasts only from onResume to onPause.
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

public class ZuvaRatakabhabhatidzwa2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept without spans. onContextItemSelected hands this plain String to the copy and share
     * helpers.
     */
    private String hymnLyrics;
    /**
     * Saved root view. The appearance helper needs it in callbacks that run after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView showLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The styling below indexes into this exact text. Adding or removing characters ahead of a
        // styled run moves the run, and an index beyond the length makes setSpan throw.
        hymnLyrics = "1202. Zuva Ratakabhabhatidzwa – T. K. Dzivaro\n\n" +
                "M: Zuva ratakabhabhatidzwa\n\n" +
                "V: All: Takarasa satani namabasa \nake ose noushe hwake hwose \nnhasi topamhidza kupika \ntinotendera Yesu Mwari Mambo wedu\n\n" +
                "Madetembo:\n\n" +
                "1. Kana diabore wotifurira \nwoteya kutadza Mwari, toti\n\n" +
                "2. Tarasa ushe hwose hwadiabhore, \nnahwo vanhu vake vose, toti \n\n" +
                "3. Torega kundofambidzana \nnavasemi vose vaMwari, toti\n\n" +
                "Chorus:\n\n" +
                "S/A: Ibva kure nesu-u iwe une \nmanomano une manomano ibva \nkre nesu-u une manomano\n\n" +
                "B: --- Kure nesu-u une manomano \nune manomano iwe une manomano \nibva kure nesu\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        //title and author
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the numbers: 0–29 bolds "1202. Zuva Ratakabhabhatidzwa", 29–31 leaves the " – "
        // plain, and 32–45 italicises the 13-character author credit. The next span scales 0–45 to
        // 1.3 times the view's size, so 18sp becomes 23.4sp.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 32, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //heading size
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses identifier
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 196, 208, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //actual chorus
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 385, 557, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        showLyricsTextView.setText(spannableString);
        // Lets the TextView scroll its own text by dragging when the hymn is taller than the view.
        showLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration, a long press on the lyrics would show no menu.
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
        // copy_hymn and share_hymn consume the event by returning true. Other items fall back to
        // the superclass, which returns false.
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
        // Reached only while registered, from onResume to onPause, so the fragment is attached for
        // requireContext. The key names the changed setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    // listen for appearance changes and reapply the saved appearance each time the page comes back
    @Override
    public void onResume() {
        super.onResume();
        // Edits made while paused were missed by the listener, hence the full restore that
        // follows.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removing the listener here keeps preference callbacks from reaching a fragment that may
        // be detached.
        super.onPause();
        // stop listening while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
