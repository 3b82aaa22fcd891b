/*
 * Renders one Chishona hymn as styled, scrollable text and lets a long press copy or share the
 * lyrics as plain text. onCreateView inflates the hymn layout, holds the root view and lyric
 * string in fields, formats the text with spans at hard-coded offsets, and registers the text view
 * for a context menu. The menu handler uses the held string, and the preference handlers use the
 * held view. From onResume to onPause the fragment is a listener on the default shared
 * preferences, passing every changed key to the appearance helper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class BabaNdinokutendai2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics with no spans; set in onCreateView and sent unchanged to the copy and share
     * helpers.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the preference callbacks; null until onCreateView, which runs before
     * onResume.
     */
    private View view;

    public BabaNdinokutendai2Fragment() {
        // Required empty public constructor
    }

    /**
     * Executes on each view creation; attachToRoot is false, so the fragment manager, not this
     * call, attaches the returned view.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // If the layout has no view with this id, the lookup returns null and setText below
        // throws.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count positions in this exact string, newlines included, so an edit before
        // an offset changes the range it styles.
        hymnLyrics = "37. Baba Ndinokutendai – J. K. Dzingai\n" +
                "\n" +
                "M: Baba ndinokutendai. \n" +
                "\n" +
                "V: S/A: Muna masimba osee mutsai-i-i \n" +
                "mwoyo wangu ndikutendei pane zvose \n" +
                "zvamakandiitira, ndinodaa kukutendai. \n" +
                "Mandipa simba rokukunda nokunyadzisa \n" +
                "muidzii, ndinoda kukutendai. \n" +
                "\n" +
                "T/B: Mwari munamasimba ose, mu-tsa-i \n" +
                "mwoyo wangu, ndi-no-da ndinodaa kukutendai. \n" +
                "Mandipa simba rokukunda nokunyadzisa muidzi, \n" +
                "ndinoda kukutendai. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Simba iro ndiro randinovimba naro nguva dzose. \n" +
                "\n" +
                "2. Handigoni kumira muururami. \n" +
                "\n" +
                "3. Ndinokumbira musambondisiya ndiri ndoga. \n" +
                "\n" +
                "4. Nditumirei mweya wenyu musimbisi. \n" +
                "\n" +
                "5. Ndinoda kukufadzai pose pandinenge ndiri. \n" +
                "\n" +
                "6. Handidi kukutadzirai. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndisina simba renyu ndinowa. \n" +
                "\n" +
                "B/T: Ndisina simba renyu Tenzi ndinowa. \n";

        // Spans take a zero-based start and an exclusive end. Worked example: "37. " is 4
        // characters and "Baba Ndinokutendai" is 18, so bold covers 0 to 22; the space, dash and
        // space take 22 to 24, placing the composer's first letter at 25. The size span from 0 to
        // 38 overlaps the bold and italic spans, and the styles add together.
        SpannableStringBuilder formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // hymn title
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 22,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // composer
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 25, 38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // title line size
        formattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // madetembo header
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 397, 408,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 654, 739,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the view receives the spans; the field keeps the unformatted string for copy and
        // share.
        textView.setText(formattedHymnLyrics);

        // Enables touch scrolling inside the TextView when the lyrics exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now leads to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // onContextItemSelected matches these menu items by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // true means the item was handled; other ids fall through to the superclass, which returns
        // false by default.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires for each changed key only while the listener is registered, and forwards it with
        // the held root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistered again in onPause, so the page gets no preference callbacks while paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // No callback arrives for changes made while paused, so current settings are reapplied
        // every time the page resumes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
