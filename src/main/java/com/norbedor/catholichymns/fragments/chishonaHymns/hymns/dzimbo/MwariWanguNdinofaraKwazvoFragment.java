/*
 * Builds and displays a styled hymn page and gives its text a long-press menu with copy and share
 * actions. In onCreateView the fragment inflates the common hymn layout, sets a span-decorated
 * copy of the lyrics on the text view, and saves the root view and raw lyrics for later callbacks.
 * Preference listening is bounded by onResume and onPause. During that window any change to the
 * default preferences is passed, with the saved view, to the appearance helper. Resuming also
 * restores the stored appearance first, to pick up changes made while the page was paused.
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
 * Implements the preference listener itself; onResume and onPause add and remove it.
 */
public class MwariWanguNdinofaraKwazvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved root view that the appearance helper restyles on resume and on each preference change.
     */
    private View view;
    /**
     * Raw text shared by the display builder and by the copy and share handlers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The first line is number, title, spaced dash and name; the span offsets below were
        // counted against this exact text.
        hymnLyrics = "644. Mwari Wangu Ndinofara Kwazvo – J. R. Examplewood\n\n" +
                "M: S/A: Mwari wangu ndinofara kwazvo\n\n" +
                "V: S/A: Ndinofara kwazvo nokuti muri kwose (x3)...\n" +
                "Muri kwose --- kwose kwandinenge ndiri\n\n" +
                "B/T: Mwari wangu --- kwandinenge ndiri --- \n" +
                "Mwari wangu muri kwose --- ndinofara kwazvo \n" +
                "--- muri kwose --- kwose kwandinenge ndiri.\n\n" +
                "Madetembo:\n\n" +
                "1. Kupi nokupi kwandinenge ndiri imi \n" +
                "Mwari wangu munenge muineni. \n\n" +
                "2. Munenge muchindiona muchindichengeta.\n\n" +
                "3. Munogara neni kuti mundibatsire.\n\n" +
                "4. Munogara parutivi pangu kuti mupote \n" +
                "muchindidzivirira nhamo navasemi vangu.\n\n" +
                "5. Munogara mandiri kuti murambe \n" +
                "makandibata ndirege kuwira pasi.\n\n" +
                "6. Munhu anokutsvagai nomoyo wake \n" +
                "wose anokuwanai kwose kwaanoenda. \n\n" +
                "7. Hapana anogona kuzvipiradzanisa nemi \n" +
                "nokuti iye pachake akabatwa noruoko rwenyu.\n\n" +
                "8. Zvino Mwari wangu ndipeiwo mwoyo unokudai, \n" +
                "unofarira mbiri yenyu yokudenga.\n\n" +
                "Chorus:\n\n" +
                "S/A: --- Nokuti Mwari wangu --- muri \n" +
                "kwose --- kwose kwandinenge ndiri. \n\n" +
                "B/T: Ndinofara kwazvo --- muri \n" +
                "kwose --- kwose kwandinenge ndiri.\n";

        // Spans index characters of hymnLyrics. "644. Mwari Wangu Ndinofara Kwazvo" ends at 33, "
        // – " takes 33 to 35, and the 17-character name starts at 36 and ends at 53, so the 1.3
        // size span over 0 to 53 covers the first line. The remaining italic spans are fixed
        // positions as well. Changing earlier text moves them, and an end beyond the string makes
        // setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and Hymn Title Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn composer Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title and composer
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 317, 329, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 864, 1015, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder carries the spans into the view.
        hymnTextView.setText(spannableStringBuilder);

        // Enables touch scrolling of the lyrics inside the text view.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Routes a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy_hymn and share_hymn items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * True marks copy or share as consumed; other items go to the superclass, which returns false
     * unless overridden.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

        } else {
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only reachable while registered, from onResume to onPause, so requireContext() succeeds
        // and view is non-null. The key lets the helper pick which setting to apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts only once the page is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies stored settings that may have changed while unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends listening so a paused page is no longer restyled.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

    }

}
