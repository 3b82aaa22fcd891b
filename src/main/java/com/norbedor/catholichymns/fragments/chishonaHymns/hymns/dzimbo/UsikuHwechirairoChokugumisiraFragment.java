/*
 * Presents a single hymn page. A fixed lyrics string is styled with spans at hard-coded character
 * offsets and shown in a scrollable TextView that offers copy and share on long press, both
 * working on the plain string. The root view kept from onCreateView is restyled by
 * ScreenAppearanceHelper when the page resumes and when a default shared preference changes during
 * the resumed period.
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
 * USIKU HWECHIRAIRO CHOKUGUMISIRA fragment showing the hymn
 */
public class UsikuHwechirairoChokugumisiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The plain lyrics string; the span offsets index into it, and the context menu actions copy
     * or share it without formatting.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, needed later by the appearance helper; null until inflation.
     */
    private View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get the lyrics container
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn lyrics
        hymnLyrics = "1004. " + "Usiku Hwechirairo Chokugumisira – " +
                "J. H. Chikomo\n\n" +
                "M: Usiku hwechirairo chokugumisira Yesu\n\n" +
                "V: S/A: Akabata chingwa akatenda \n" + "" +
                "ndokuchimedura akapa vadzidzi vake oti, \n" + "" +
                "uyu muviri wangu. \n" + "" +
                "Akaitawo izvi nomukombe wehwaini \n" + "" +
                "akati kwavari inwai iri iropa rangu\n\n" +
                "B: Akabata chingwa akatenda \n" + "" +
                "ndokuchimedura akapa vadzidzi vake oti, \n" + "" +
                "gamuchirai mudye muviri wangu. \n" + "" +
                "Akaitawo izvi nomukombee nomu \n" + "" +
                "kombe wehwaini inwai iropa rangu\n\n" +
                "Madetembo:\n\n" +
                "1. Nguva yose yamunodya muviri wa-aKristo \n\n" +
                "2. Nguva yose yamunonwa ropa ra-aKristo \n\n" +
                "3. Munenge muchiparidza rufu rwa-aTenzi \n\n" +
                "Chorus:\n\n" +
                "B: Itai izvi kuti mugosindiyeuka nazvo \n" + "" +
                "itai izvi itai izvi mundiyeuke \n\n" +
                "S/A: --- Itai izvi kuti mugosindiyeuka \n" + "" +
                "nazvo itai izvi kuti mundiyeuke\n";

        // Format the lyrics
        Spannable formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);

        // Hymn number and title style
        StyleSpan stanzaNumberTitleComposerStyle = new StyleSpan(Typeface.BOLD);
        // "1004. " is 6 chars and "Usiku Hwechirairo Chokugumisira" 31, so bold covers 0–37, the
        // number and title, with the end index excluded.
        formattedHymnLyrics.setSpan(stanzaNumberTitleComposerStyle, 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Composer and hymn part style
        StyleSpan voiceStyle = new StyleSpan(Typeface.ITALIC);
        // 37 plus the 3-char " – " gives 40, and "J. H. Chikomo" is 13 chars, so italics run to
        // 53.
        formattedHymnLyrics.setSpan(voiceStyle, 40, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 427, 439, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These two ranges depend on the exact lyrics above; any edit earlier in the string shifts
        // them, and an end beyond the string's length makes setSpan throw
        // IndexOutOfBoundsException.
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 565, 721, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        // Scales the first line, 0–53, by 1.3 relative to the TextView's text size.
        formattedHymnLyrics.setSpan(textSize, 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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

        // The menu comes from the shared floating_context_menu resource; this runs only for views
        // passed to registerForContextMenu, here the lyrics TextView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    // Handle copy and share menu options
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Ids are checked in turn. A handled item returns true so that no other handler receives
        // it, and the rest go to the superclass, which returns false.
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
        // Runs only while registered, from onResume to onPause, so the fragment is attached and
        // view is non-null when the helper gets it.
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
