/*
 * Shows hymn 726 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView builds the lyrics string, formats parts of it with spans at fixed character
 * positions, and wires up the context menu. The copy and share actions reuse the same plain string
 * held in a field. While resumed, the fragment listens to the default shared preferences and
 * passes each change, with the inflated view, to ScreenAppearanceHelper; it stops listening on
 * pause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdinochemeraKwazvoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can hand it to
     * ScreenAppearanceHelper; it is set in onCreateView, which the fragment lifecycle runs before
     * either of them.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this String, so the bold, italic and size spans shown
     * on screen are not part of what leaves the app.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyrics = "726. Ndinochemera Kwazvo – L. Chando\n" +
                "\n" +
                "M: Ndinochemera kwazvo\n" +
                "\n" +
                "V: S/A: Ndinochemera kwazvo zvitema \n" +
                "zvangu-u ndinoteta kunemi mundisunungure\n" +
                "\n" +
                "B: Ndinochemera kwazvo-o, zvitema zvangu, \n" +
                "ndinoteta kunemi mundisunungure\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinotya kurayirwa kunozouya \n" +
                "pasi nomumoto, mundisunungure \n" +
                "\n" +
                "2. Ndinotya kurambidzwa kuona imi \n" +
                "misi isingaperi, mundisunungure \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Pamusana pezvitema zvangu, \n" +
                "Yesu wangu makafa-a pachipiyaniso\n";

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are hard-coded char indices into hymnLyrics. "726. " is 5 chars
        // and "Ndinochemera Kwazvo" is 19, so the bold ends at 24. " – " fills 24 to 26 and "L.
        // Chando" runs 27 to 35, so the composer span ends at 36, just before the first newline.
        // Editing earlier text shifts every later span, and an index past the string's length
        // makes setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Add bold to the hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Composer name
        // The size is relative, so whatever base text size the TextView gets, the first line stays
        // 1.3 times it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Increase the text size for the first line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 216, 228, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 362, 438, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus section

        lyricsTextView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//Enable scrolling

        /*Make the text clickable*/
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from floating_context_menu; onContextItemSelected matches copy_hymn and
        // share_hymn from it.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Returning true consumes the selection; other ids fall through to super, which returns
        // false so the event can go elsewhere.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for any key changed in the default preferences, not only appearance keys; the key
        // is passed on for the helper to act on. It only fires between onResume and onPause, while
        // the fragment is attached, so requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removal in onPause, so the fragment reacts to preference changes only while
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, not just the first, with the view from onCreateView. Changes made
        // while paused produce no callback, so this is where the page can catch up.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must unregister from the same default preferences that onResume registered on.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
