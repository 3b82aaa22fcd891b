/*
 * Shows hymn 948 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView builds the lyrics string, keeps a plain copy in hymnLyrics for the menu
 * actions, and wraps the same text in spans set at fixed character offsets. The inflated root is
 * kept in view so ScreenAppearanceHelper can restyle the page later. Preference changes are
 * listened for only between onResume and onPause, and each resume first reapplies the stored
 * appearance so changes made while paused still show.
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

/**
 * hymns 948
 */
public class TichazovaNaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and passed to ScreenAppearanceHelper by
     * onSharedPreferenceChanged and onResume.
     */
    private View view;
    /**
     * Unstyled lyrics handed to the copy and share actions, so they receive the plain string
     * rather than the spanned text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters from the start of this string, so any edit to
        // the text before a styled range shifts what gets styled.
        String hymn = "948. Tichazova NaMambo – J. L. Kaseke Chaleka\n" +
                "\n" +
                "M: S/A: Tichazova naMambo narini wose\n" +
                "\n" +
                "V: S/A: Hama dzangu hatisiri kuda kuti \n" +
                "musazive nezvavafi kana kuti murase\n" +
                "moyo pamusana pavo sezvinoitwa \n" +
                "navasina chitarisiro\n" +
                "\n" +
                "B/T: Hama dzangu --- kuda kuti \n" +
                "musazive nezvavafi --- murase \n" +
                "moyo pamusana pavo sezvinoitwa \n" +
                "navasina chitarisiro\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Izvi ndizvo zvandinokuudzai sedama raMambo\n" +
                "\n" +
                "2. Nokuti iye Mambo pachake achaburuka \n" +
                "kudenga pakudaidzira kwezwi raAngere \n" +
                "napakuridzwa kwehwamanda yaMwari\n" +
                "\n" +
                "3. Potai muchinyaradzana namashoko aya \n" +
                "sezvo tichazova naMambo narini wose \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Inga tinotendera kuti Yesu akafa \n" +
                "akamukazve inga tinotendera ndizvowo\n" +
                "zvichazoitwa naMwari kuna avo \n" +
                "vakafa vakabatana naKristo\n" +
                "\n" +
                "B/T: --- Inga tinotendera kuti \n" +
                "Yesu akafa akamukazve --- inga tinotendera\n" +
                "ndizvowo zvichazoitwa naMwari \n" +
                "--- avo vakafa vakabatana naKristo\n";
        hymnLyrics = hymn;

        Spannable spannable = new SpannableStringBuilder(hymn);

        // Bolds 0 to 22, "948. Tichazova NaMambo": "948. " takes 5 characters and the two words
        // end at index 21.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the author: the " – " separator fills 22 to 24, the name starts at 25 and
        // ends just before the newline at 45.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 25, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line, 0 to 45, to 1.3 times the text size, so the bold and italic
        // ranges above both sit inside it.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two more italic ranges at fixed positions, 12 and 286 characters long; if the text ever
        // becomes shorter than an end offset, setSpan throws IndexOutOfBoundsException and no view
        // is returned.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 331, 343, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 580, 866, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Lets the TextView scroll its own content when dragged.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from floating_context_menu; onContextItemSelected acts on its copy_hymn and
        // share_hymn ids.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass hymnLyrics and return true to mark the selection as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other item id is left to the superclass.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Runs only while the listener is registered, between onResume and onPause; the changed key
     * lets the helper restyle view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and removing it in onPause keeps preference changes from reaching a
        // fragment that is not on screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, covering changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume; without it the preferences object would keep
        // calling into a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
