/*
 * Displays one hymn from a hardcoded lyrics string. The string is wrapped in a
 * SpannableStringBuilder, and bold, italic and size spans are placed at fixed character offsets
 * before it is set on a scrolling TextView. Long-pressing the text offers copy and share, both of
 * which use the unstyled string. The inflated view is stored so that ScreenAppearanceHelper can
 * restyle it on resume and whenever a default shared preference changes while the page is resumed.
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
 * USHAMWARI HWEZVIROKWAZVO fragment showing the hymn
 */
public class UshamwariHwezvirokwazvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled in onCreateView, before any context menu can open; copy and share read it as plain
     * text, and the span offsets are counted against it.
     */
    private String hymnLyrics;
    /**
     * Set by onCreateView and used afterwards by the appearance helper calls; it is null before
     * then.
     */
    private View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get the lyrics container
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn lyrics
        hymnLyrics = "1003. " + "Ushamwari Hwezvirokwazvo – " +
                "J. Pise\n\n" +
                "M: S/A: Ushamwari Hwezvirokwazvo\n\n" +
                "V: All: Munhu anomukanwa munotapira \n" + "" +
                "munhu munyoro anofarirwa navazhinji,\n" + "" +
                "tamba zvako neshamwari zhinji, \n" + "" +
                "asi iva nomumwe chete waunoita\n" + "" +
                "waunoita wako wepamoyo\n\n" +
                "Madetembo:\n\n" +
                "1. Kana uchida kuita ushamwari nomumwe, \n" + "" +
                "tanga wamuedza usachimbidze kutendeseka nayehe, \n" + "" +
                "uchenjerere shamwari dzako\n\n" +
                "2. Imwe ishamwari yamazuva anonakirana navo, \n" + "" +
                "asi nemazuva renhamo hauzoiona, uchenjerere\n\n" +
                "3. Imwe ishamwari inozova muvengi, \n" + "" +
                "yokunyadzisa nokuparidziriravamwe \n" + "" +
                "nokuparadzana kwamakaita, uchenjerere\n\n" +
                "4. Imwe ishamwari pakudya chete, \n" + "" +
                "asi kana pava nenhamo hauzoiona, \n" + "" +
                "uchenjere \n\n" +
                "5. Shamwari inotendeseka idiziro kwaro, \n" + "" +
                "uyoo ane shamwari yakadai mupfumi,\n" + "" +
                "uchenjerere\n\n" +
                "Chorus: \n\n" +
                "B: Shamwari – dzamazvirokwazvo \n" + "" +
                "mushonga woupenyu, anotya Mwari ndiye \n" + "" +
                "anowana shamwari dzamazvirokwazvo\n\n" +
                "S/A: --- Shamwari dzamazvirokwazvo \n" + "" +
                "mushonga woupenyu, uye anotya Mwari anowana\n";

        // Format the lyrics
        Spannable formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);

        // Hymn number and title style
        StyleSpan stanzaNumberTitleComposerStyle = new StyleSpan(Typeface.BOLD);
        // "1003. " (6 chars) plus "Ushamwari Hwezvirokwazvo" (24 chars) gives 30, so the bold ends
        // just before " – ". The end index is exclusive.
        formattedHymnLyrics.setSpan(stanzaNumberTitleComposerStyle, 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Composer and hymn part style
        StyleSpan voiceStyle = new StyleSpan(Typeface.ITALIC);
        // Starting at 33 skips the 3-char separator, and "J. Pise" is 7 chars, so the range ends
        // at 40.
        formattedHymnLyrics.setSpan(voiceStyle, 33, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 235, 247, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both later ranges are tied to the text as written. Inserting or removing even one
        // character earlier in the lyrics moves what they cover, and an end past the string length
        // makes setSpan throw.
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 736, 932, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        // Enlarges the header line (0–40, number through composer) to 1.3 times the base text
        // size.
        formattedHymnLyrics.setSpan(textSize, 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Lyrics scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Set lyrics
        lyricsContainer.setText(formattedHymnLyrics);

        // Register view to create pop-up menu
        registerForContextMenu(lyricsContainer);

        // Inflated with attachToRoot false, so the fragment's container adds this view itself.
        return view;
    }

    // Create the menu when the view is long-clicked
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Called because registerForContextMenu was applied to the lyrics TextView; the superclass
        // runs first and the shared menu resource is then inflated into the menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    // Handle copy and share menu options
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled branches return true to consume the selection. Unknown ids fall back to the
        // default handling.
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
        // Passes the changed key and the stored root view to the helper, which restyles the page.
        // The listener is active only while the fragment is resumed, so requireContext does not
        // throw here.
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
