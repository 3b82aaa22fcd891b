/*
 * Displays one hymn as styled, scrollable text, offers a long-press menu to copy or share the
 * plain lyrics, and keeps the page appearance in step with the default shared preferences.
 * onCreateView inflates the layout, styles the lyric literal with spans at fixed character
 * offsets, and keeps both the view and the text in fields. The menu callbacks read the text field,
 * and the preference callbacks restyle the stored view. The listener is added in onResume and
 * removed in onPause, so preference changes reach this fragment only while it is resumed.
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

public class KanaTakafaPamweNayeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so that onResume and the preference callback can restyle
     * it after onCreateView returns; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics; copy and share use this string, so the spans below never reach them.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "192. Kana Takafa Pamwe Naye – Mupambwa\n\nM: Kana takafa pamwe naye-e\n\nS/A: Tichazorarama takafa pamwe \nnaKristo, tichazora-rama, takafa \npamwe naye, tichazora-rama\n\nB: Tichazorarama --- naKristo \ntichazora-rama, pamwe naye-e \ntichazora-rama \n\nMadetembo:\n\n1. Handingakusiyii muri nherera, \nndinoenda ndichadzokera kwamuri, \nTakafa pamwe naye\n\n2. Kana mukamutswa pamwe naKristo, \nchitsvagai zviri kumusoro, \nTakafa pamwe naye\n\n3. Mwari anobata hushe ndudzi dzose, \nMwari anogara pachigaro chake-e choushe, \nTakafa pamwe naye\n";

        //Create the span object where the modification will take place

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters in the literal, with an exclusive end: "192. " fills 0–4 and
        // "Kana Takafa Pamwe Naye" fills 5–26, so 0..27 bolds the number and title. Any edit
        // before an offset shifts every later span.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 27–29, "Mupambwa" fills 30–37, so 30..38 italicises
        // only the name after the dash.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, indices 0–37, to 1.3 times the base size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 241 is the newline before "Madetembo:" at 242–251, so 241..254 italicises that
        // heading together with its line breaks.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 241, 254, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Set the generated text to the TextView widget
        textView.setText(stringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long-press on the lyrics now triggers onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for the copy and share ids to mark them handled; any other id falls
     * through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
     * Runs only while registered between onResume and onPause, and passes the changed key so the
     * helper can restyle the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reached onSharedPreferenceChanged, so the appearance is
        // restored on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no preference callback arrives while the
        // fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
