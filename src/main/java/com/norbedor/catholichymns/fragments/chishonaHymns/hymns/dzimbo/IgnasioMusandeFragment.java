/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView inflates the shared hymn layout, keeps the root view and the plain
 * lyrics in fields, and styles the text with spans at fixed character offsets. The lyrics field
 * later feeds the copy and share actions. The root view goes to ScreenAppearanceHelper on resume
 * and on every preference change. The preference listener lives only from onResume to onPause, so
 * setting changes arrive only while the fragment is in the foreground.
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

public class IgnasioMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; null until onCreateView runs, and read only by callbacks that
     * come after it.
     */
    private View view;
    /**
     * Unstyled lyrics, so copy and share send plain text without the bold, italic and size spans.
     */
    private String hymnLyrics;

    public IgnasioMusandeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //gets the lyrics container to set the hymn lyrics
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //sets the text
        hymnLyrics =
                "128. Ignasio Musande – T. R. Rukwavo\n" +
                        "\n" +
                        "M: Ignasio Musande \n" +
                        "\n" +
                        "V: S/A: Ndimi makatsva norudo \n" +
                        "nomwoyo wenyu wose kudzorera rudo \n" +
                        "rwatakaitirwa naMwari itai \n" +
                        "kuti nomwoyo wanguwo ini \n" +
                        "ubatidzwe norudo rwakadai \n" +
                        "\n" +
                        "B: Ndimi makatsva norudo nomwoyo \n" +
                        "wenyu wose rudo rwatakaitirwa \n" +
                        "naMwari itai kuti nomwoyo wangu \n" +
                        "ubatidzwewo norudo rwakadai \n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Kuti nditevere kuda kwaMwari Baba \n" +
                        "\n" +
                        "2. Munzira dzose dzapasi pano \n" +
                        "\n" +
                        "3. Sezvavanodiwa naYesu Kristo \n" +
                        "\n" +
                        "4. Zvokuti iye ndiye akadururira \n" +
                        "ropa rake sande \n" +
                        "\n" +
                        "5. Kuti vamwe vangu vaponeswe \n" +
                        "\n" +
                        "6. Neniwo mwana waBaba. Amen \n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "All: Nditsvage mbiri yavo yoga \n" +
                        "ndizvikanganwe ndizvidukupise \n" +
                        "ndichiona kururama kwavamwe \n" +
                        "kupinda kwangu ini\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters of hymnLyrics: "128. " is 0–4 and "Ignasio Musande" ends at 19,
        // so the exclusive end 20 bolds only the number and title.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn Title
        // The " – " separator takes 20–22 (the dash is one character), so 23–36 italicizes exactly
        // "T. R. Rukwavo".
        str.setSpan(new StyleSpan(Typeface.ITALIC), 23, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//by writer
        // Enlarges the first line from 0 up to its newline at 36, so title and writer share one
        // size while keeping their own styles.
        str.setSpan(new RelativeSizeSpan(1.3f),0,36,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These are absolute positions in the string above: adding or removing any character
        // before them shifts the styled region, and an end past the text's length makes setSpan
        // throw IndexOutOfBoundsException.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 332, 345, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//madetembo
        // Covers 563–686 and depends on the exact text in the same way as the span above.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 563, 686, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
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
        // Runs on each long press of the lyrics view registered above; this menu supplies the
        // copy_hymn and share_hymn ids handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //actions to be taken on the menu items are handled on the same class that implements the floating context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id falls through to the default handling, which returns false so other
            // handlers can still receive the item.
            return super.onContextItemSelected(item);
        }
    }

    //handles the change of the settings
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached between onResume and onPause, while the listener is registered, so the
        // fragment is attached and view is already inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register the listener for any settings change
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while the fragment was paused never reach the listener, so this call on the
        // inflated view is the only hook for them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
