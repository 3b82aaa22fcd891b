/*
 * Displays hymn 130 in the shared hymn layout with a bold, enlarged heading and italic section
 * labels, and offers copy and share through a long-press menu. The lyrics string is built once in
 * onCreateView. It is then styled for display, and its unstyled form is kept for the menu actions.
 * The inflated root view is kept so ScreenAppearanceHelper can be given it on resume and on each
 * preference change, while the listener registration is bounded by onResume and onPause.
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
 * Implements the preference listener itself, which is why this is passed when registering and
 * unregistering.
 */
public class ImbaSangano2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView; onResume and the preference callback both depend on it being non-null,
     * which the lifecycle order guarantees.
     */
    private View view;
    /**
     * Plain copy of the lyrics used by the menu, so shared text carries none of the display
     * styling.
     */
    private String hymnLyrics;

    public ImbaSangano2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //gets the lyrics container to set the hymn lyrics
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //sets the text
        hymnLyrics =
                "130. Imba Sangano – P. Tavarisa\n" +
                        "\n" +
                        "M: Imba Sangano\n" +
                        "\n" +
                        "V: All: Rumbidza Mambo wako\n" +
                        "\n" +
                        "M: Rumbidza ne-nziyo\n" +
                        "\n" +
                        "V: All: Rumbidza Mufudzi wako \n" +
                        "--- nenziyo...\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Onaka pamberi pedu tinoona --- \n" +
                        "chingwa chinopa vanhu upenyu \n" +
                        "\n" +
                        "2. Ndicho chakapiwa kuvadzidzi --- \n" +
                        "naMambo omene padara paya \n" +
                        "\n" +
                        "3. Yesu mufudzi wakanaka tinzweiwo --- \n" +
                        "mudotipa chingwa choupenyu \n" +
                        "\n" +
                        "4. Mutizadze noupenyu hwenyu --- \n" +
                        "mukasadaro tingapera kufa \n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "All: Rumbidza Mambo --- Mufudzi wako\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "130. " is 0–4 and "Imba Sangano" ends at 16, so the exclusive end 17 bolds the number
        // and title.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn Title
        // After the " – " at 17–19, characters 20–30 hold "P. Tavarisa", so the end 31 stops right
        // before the first newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 20, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//by writer
        // The 1.3× size spans the entire first line, 0–31, over both the bold and italic ranges.
        str.setSpan(new RelativeSizeSpan(1.3f),0,31,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the text, 148 is where "Madetembo:" starts, so 148–160 covers that
        // label and the two line breaks after it; editing earlier lines moves it.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 148, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//madetembo
        // The end 467 equals the full length of the string, so the italics run to the last
        // character; shortening the lyrics at all makes setSpan throw IndexOutOfBoundsException.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 419, 467, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
        lyricsContainer.setText(str);
        //makes the text scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //creates a contextual menu
        registerForContextMenu(lyricsContainer);
        return view;
    }

    //creates the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's menu inflater to fill the context menu with the entries whose ids
        // are checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //actions to be taken on the menu items are handled on the same class that implements the floating context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true marks the item as consumed so no other handler acts on it.
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unmatched ids go to the base implementation, which returns false and leaves the item
            // for other handlers.
            return super.onContextItemSelected(item);
        }
    }

    //handles the change of the settings
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the changed key along with the root view; what it restyles is
        // decided there, not here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register the listener for any settings change
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused are not delivered to the listener, so this resume call is
        // the only point where they reach the view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences instance used in onResume, so each pause
        // undoes the matching registration.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
