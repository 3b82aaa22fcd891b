/*
 * Renders a single hymn as styled, scrollable text and offers copy and share of the unstyled
 * lyrics through a context menu. onCreateView fills the hymnLyrics and view fields, which the menu
 * handler and the preference callbacks later read. The fragment registers for preference changes
 * on resume and unregisters on pause. While resumed, each change is forwarded with the stored view
 * to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * One instance serves as the listener, so registration and removal match by identity.
 */
public class VanaVeAfricaMakafiraYesuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics kept for the copy and share actions, which receive plain text rather than
     * the spanned version shown on screen.
     */
    private String hymnLyrics;
    /**
     * Inflated root reused by the appearance helper calls; it stays null until onCreateView has
     * run.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);

        //get hymn container
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The spans below index into this literal char by char, with the dash counting as one
        // char. Any edit ahead of a span shifts its range, and an end past the string's length
        // makes setSpan throw.
        hymnLyrics = "1080. Vana VeAfrica Makafira Yesu – Br. L. Bvukumbwe\n\n" +
                "M: Vana veAfrica makafira Yesu\n\n" +
                "V: All: Vana veAfrica makafira Yesu, \n" +
                "mbiri kunemi, muchipupurira \n" +
                "chitendero chenyu\n\n" +
                "Madetembo:\n\n" +
                "1. Muchiri pasi maifadza Mwari \n\n" +
                "2. Muchinamata nokumuitira \n\n" +
                "3. Asi iniferino yakaita hasha \n\n" +
                "4. Yakaita hasha nounaki hwenyu \n";

        //Make Title bold
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // Index 33 ends "1080. Vana VeAfrica Makafira Yesu" (6 + 5 + 9 + 9 + 4 chars). The
        // composer "Br. L. Bvukumbwe" is 16 chars, hence 36 to 52. The italic range 172 to 184
        // covers just "Madetembo:" and the two newlines after it.
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                33,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make composer name italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                36,
                52,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make lyrics section italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                172,
                184,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make title bigger
        spannableString.setSpan(
                new RelativeSizeSpan(1.30f),
                0,
                52,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The TextView keeps the builder's spans, so the bold, italic and 1.3 times size styling
        // shows, while hymnLyrics stays plain.
        hymnTextView.setText(spannableString);

        //Enable scrooling of text view
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        //register context menu for text view
        registerForContextMenu(hymnTextView);

        // Returned without attaching, because inflate used attachToRoot false.
        return view;
    }

    /**
     * Builds the long-press menu for the lyrics view registered above, taking its items, including
     * copy_hymn and share_hymn, from floating_context_menu.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Dispatches on the item id; both actions read hymnLyrics, which onCreateView has always
        // set before the view can be long-pressed.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            //get hymn lyrics and copy to clipboard;
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // true tells the framework the selection is handled here.
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            //get hymn lyrics and share externally;
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids fall through to Fragment's default, which returns false.
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Runs only between onResume and onPause, while this listener is registered, and restyles the
     * stored view for the changed key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Update screen appearance when preferences change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the default preferences file, the same one onPause detaches from.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        //register preference changes listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //set appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Detaching here keeps callbacks from reaching a fragment that is no longer in the
        // foreground, where requireContext() can throw after detach.
        super.onPause();
        //unregister listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
