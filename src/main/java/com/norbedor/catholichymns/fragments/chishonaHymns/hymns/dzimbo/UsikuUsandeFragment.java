/*
 * Shows one hymn in the shared hymn layout. The lyrics string is styled with bold, italic and size
 * spans at fixed offsets and set on a scrolling TextView. Long-pressing that view opens copy and
 * share of the plain string. The kept root view is restyled by ScreenAppearanceHelper on resume
 * and on default-preference changes while resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * USIKU USANDE fragment showing the hymn
 */
public class UsikuUsandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics used by copy and share; the span offsets count characters of this string.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by the appearance helper later; null before onCreateView.
     */
    private View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get the lyrics container
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn lyrics
        hymnLyrics = "1006. " + "Usiku Usande – " +
                "C. Chinyada\n\n" +
                "M: Usiku usande vose vanorinda\n\n" +
                "V: S/A: Usiku usande vose vanorinda \n" + "" +
                "vose vanorinda asi Maria naJosefe \n" + "" +
                "havana kurinda hope.\n\n" +
                "B: Usiku usande vose vanorinda vanorinda-haa. \n" + "" +
                "Asi Mariya naJosefe Havana kurinda hope.\n\n" +
                "Madetembo:\n\n" +
                "1. Mwari mucheche rinda, \n" + "" +
                "Mwari mucheche rinda.\n\n" +
                "2. Usiku usande Yesu anonyanya \n" + "" +
                "kutida hama dzake.\n\n" +
                "3. Vafudzi varongwa kuudzirwa \n" + "" +
                "navangere-hee vakaburuka kubva kudenga. \n\n" +
                "4. Mununuri wasvika mununuri wasvika.\n";

        // Format the lyrics
        Spannable formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);

        // Hymn number and title style
        StyleSpan stanzaNumberTitleComposerStyle = new StyleSpan(Typeface.BOLD);
        // "1006. " is 6 chars and "Usiku Usande" 12, so the bold range 0–18 covers the number and
        // title and excludes the separator.
        formattedHymnLyrics.setSpan(stanzaNumberTitleComposerStyle, 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Composer and hymn part style
        StyleSpan voiceStyle = new StyleSpan(Typeface.ITALIC);
        // 18 plus the 3-char " – " is 21, and "C. Chinyada" is 11 chars, so the italics end at 32.
        formattedHymnLyrics.setSpan(voiceStyle, 21, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only one range after the header is styled here, and these lyrics have no chorus section.
        // The offsets are tied to the exact text, and an end beyond its length makes setSpan
        // throw.
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 249, 261, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        // Enlarges 0–32, the full header line, to 1.3 times the base size.
        formattedHymnLyrics.setSpan(textSize, 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Lyrics scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Set lyrics
        lyricsContainer.setText(formattedHymnLyrics);

        // Register view to create pop-up menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    // Create the menu when the view is long-clicked
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Only the lyrics TextView is registered, so this menu appears only on long-pressing the
        // lyrics.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    // Handle copy and share menu options
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matching id is consumed with true; any other id falls back to the superclass default,
        // false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Called only between onResume and onPause, so the fragment is attached and the stored
        // view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register a shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restore theme
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister a shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
