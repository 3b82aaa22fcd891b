/*
 * Presents hymn 129 with a styled heading and an italic verse label, scrollable, with copy and
 * share on long press. onCreateView builds the text, applies spans at fixed offsets, and keeps
 * both the plain lyrics and the inflated root view in fields. The menu callbacks read the lyrics
 * field. The preference callback and onResume hand the root view to ScreenAppearanceHelper.
 * Preference notifications are received only between onResume and onPause.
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

public class ImbaSanganoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; later callbacks use it, so those callbacks run only after
     * inflation.
     */
    private View view;
    /**
     * Kept without spans so the copy and share actions pass plain text.
     */
    private String hymnLyrics;

    public ImbaSanganoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager places the returned view into the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //gets the lyrics container to set the hymn lyrics
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //sets the text
        hymnLyrics =
                "129. Imba Sangano – N. Mutasvora\n" +
                        "\n" +
                        "M: Imba sangano rumbidza Mambo \n" +
                        "\n" +
                        "V: S: Rumbidzaa rumbidza Mambo rumbidza \n" +
                        "mufudzi wakoo nenziyo sangano rumbidza \n" +
                        "mufudzi wako nenziyo\n" +
                        "\n" +
                        "B: Rumbidza Mambo – Mambo wako rumbidza \n" +
                        "mufudzi wakoo nenziyo sangano rumbidza \n" +
                        "mufudzi wako nenziyo\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Onaka pamberi pedu tinoona, \n" +
                        "chingwa chinopa vanhu upenyu \n" +
                        "\n" +
                        "2. Ndicho chakapiwa kuvadzidzi, \n" +
                        "naMambo omene padara paya \n" +
                        "\n" +
                        "3. Yesu mufudzi wakanaka tinzweiwo, \n" +
                        "mugotipa chingwa choupenyu \n" +
                        "\n" +
                        "4. Mutizadze noupenyu hwenyu, \n" +
                        "mukasadaro tingapera kufa\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "129. " fills 0–4 and "Imba Sangano" ends at 16, so end 17 bolds just the number and
        // name.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn Title
        // Skips the " – " at 17–19; 20–31 is "N. Mutasvora", and the exclusive end 32 is the first
        // newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 20, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//by writer
        // Scales the first line, 0–32, to 1.3× without touching the rest of the lyrics.
        str.setSpan(new RelativeSizeSpan(1.3f),0,32,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text of this hymn has no Chorus heading, so only this label span follows the heading
        // spans; its offsets shift if anything earlier in the string changes.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 273, 285, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//madetembo

        // Handing the builder rather than the String to setText keeps the spans visible.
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
        // Fills the menu on each long press of the registered lyrics view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //actions to be taken on the menu items are handled on the same class that implements the floating context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            // Copies the unstyled hymnLyrics, not the spanned builder.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Lets ids this fragment does not own reach other handlers through the default false
            // result.
            return super.onContextItemSelected(item);
        }
    }

    //handles the change of the settings
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, so the fragment is attached and the root view already
        // exists.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register the listener for any settings change
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while the listener was off arrive through this call, since
        // onSharedPreferenceChanged never saw them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume from the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
