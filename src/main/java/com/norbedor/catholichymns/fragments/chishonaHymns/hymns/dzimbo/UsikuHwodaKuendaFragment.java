/*
 * Renders one hymn. onCreateView builds the lyrics string, bolds, italicises and enlarges parts of
 * it by fixed offsets, and shows it in the shared layout's scrollable TextView. A long press there
 * offers copy and share of the plain text. The stored root view lets ScreenAppearanceHelper
 * reapply display settings on resume and on each default-preference change while the page is
 * resumed.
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
 * USIKU HWODA KUENDA fragment showing the hymn
 */
public class UsikuHwodaKuendaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text handed to copy and share; every span offset in onCreateView is a char index into
     * this string.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout; it is read by the appearance helper and stays null until
     * onCreateView runs.
     */
    private View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get the lyrics container
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Set the hymn lyrics
        hymnLyrics = "1005. " + "Usiku Hwoda Kuenda – " +
                "R. Augusto\n\n" +
                "M: Usiku hwoda kuenda\n\n" +
                "V: S/A: Ngatichirasai mabasa erima sezvo \n" + "" +
                "usiku hwoda kuenda tishonge nhumbi dzeurwi \n" + "" +
                "ngatizvibatei neunhu sezvatinoita-a \n" + "" +
                "zvatinoita kana kwakachena\n\n" +
                "B: --- Mabasa erima --- usiku hwoda kuenda \n" + "" +
                "--- nhumbi dzeurwi dzechiedza nounhu \n" + "" +
                "--- sezvatinoita-a zvatinoita kana kwakachena\n\n" +
                "Madetembo:\n\n" +
                "1. Yava nguva yokuti timuke \n" + "" +
                "muhope tisingaiti udzemwe \n" + "" +
                "hwevanwidzani navararadzi\n\n" +
                "2. Yava nguva yokuti timuke \n" + "" +
                "muhope tisingaiti unzenza noufeve\n\n" +
                "3. Yava nguva yokuti timuke \n" + "" +
                "muhope tisingaiti bopoto neshanje\n\n" +
                "4. Yava nguva yokuti timuke \n" + "" +
                "muhope tichirega kuva nehanya nenyama\n\n" +
                "Chorus:\n\n" +
                "S/A: --- Shongai Mambo Yesu Kristo\n\n" +
                "B: Asika shongai Mambo Yesu Kristo\n";

        // Format the lyrics
        Spannable formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);

        // Hymn number and title style
        StyleSpan stanzaNumberTitleComposerStyle = new StyleSpan(Typeface.BOLD);
        // "1005. " (6) plus "Usiku Hwoda Kuenda" (18) ends at 24, so the bold stops before the " –
        // " separator; the end index is exclusive.
        formattedHymnLyrics.setSpan(stanzaNumberTitleComposerStyle, 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Composer and hymn part style
        StyleSpan voiceStyle = new StyleSpan(Typeface.ITALIC);
        // 24 plus the 3-char separator gives 27, and "R. Augusto" is 10 chars, ending at 37.
        formattedHymnLyrics.setSpan(voiceStyle, 27, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 341, 353, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These positions match only the text as currently written. Editing lyrics before them
        // shifts the styled text, and an end past the string's length makes setSpan throw.
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 631, 712, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        formattedHymnLyrics.setSpan(textSize, 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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

        // Fills the long-press menu from the shared menu resource after the superclass has run;
        // requireActivity throws if the fragment is detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    // Handle copy and share menu options
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two known items to consume the event; every other id falls through
        // to the superclass.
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
        // Triggered only while the listener is registered (onResume to onPause), so requireContext
        // and the stored view are valid.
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
