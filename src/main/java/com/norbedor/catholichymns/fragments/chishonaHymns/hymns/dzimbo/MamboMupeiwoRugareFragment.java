/*
 * Shows hymn 301 in the common hymn layout as styled, scrollable text and lets a long press copy
 * or share it. onCreateView keeps the lyrics as a plain string, styles fixed character ranges of a
 * SpannableStringBuilder copy and sets that copy on the TextView. Copy and share use the plain
 * string, so they pass on only the words. Preference changes reach the fragment only while it is
 * resumed: onResume registers it and restores the saved appearance onto the kept root view,
 * onPause unregisters it, and each change in between restyles that same view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboMupeiwoRugareFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, written once in onCreateView and read by the copy and share handlers.
     */
    private String hymnLyrics;
    /**
     * Inflated root shared with onResume and onSharedPreferenceChanged; it is only set after
     * onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the host attaches the view this method returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView fragment_hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The four spans below depend on exact character positions in this string, so any change
        // to the text ahead of a styled range has to be matched by new offsets.
        hymnLyrics = "301."+" Mambo Mupeiwo Rugare – D. Vhurumo\n\nM: Mambo mupeiwo\n" +
                "\n" +
                "V: S: Rugare rusina mugumo chiedza \n" +
                "chisande chimuvhenekere\n" +
                "\n" +
                "T: Ngaagarike mwana wenyu ngaagarike\n" +
                "\n" +
                "B: Rugare rusina mugumo mwana \n" +
                "wenyu chimuvhenekere \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mupeiwo rugare\n" +
                "\n" +
                "2. Rusina mugumo\n" +
                "\n" +
                "3. Rwamakatitsidzira\n" +
                "\n" +
                "4. Kuna vanotenda\n" +
                "\n" +
                "5. Musamutonge mambo\n" +
                "\n" +
                "6. Musamurangewo\n" +
                "\n" +
                "7. Chimuregererai\n" +
                "\n" +
                "8. Mhaka dzake dzose\n" +
                "\n" +
                "9. Kutambudzika kwose\n" +
                "\n" +
                "10. Ngakumuperere\n" +
                "\n" +
                "11. Nhamo dzimuperere\n" +
                "\n" +
                "12. Afare kudenga\n" +
                "\n" +
                "13. Kristu wakamufira\n" +
                "\n" +
                "14. Wakamununura\n" +
                "\n" +
                "15. Neropa rake sande\n" +
                "\n" +
                "16. Ngaamupinze denga\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Chiedza chisande chimuvhenekere\n" +
                "\n" +
                "B/T: Mwana wenyu chimuvhenekere\n";

        //Add the hymn lyrics to a SpannableStringBuilder Object
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold from 0 to 25: "301." gives 4 characters and " Mambo Mupeiwo Rugare" gives 21.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic from 28 to 38 covers "D. Vhurumo", 10 characters, after the space, en dash and
        // space at 25 to 27.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                28,
                38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Enlarges the whole heading line, 0 to 38, to 1.3 times the TextView's size, keeping that
        // ratio when the base size changes.
        ssbuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic over 210 to 222, the stretch holding the "Madetembo:" label.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                210,
                222,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic from 551 to 631 covers the closing Chorus block with its S/A and B/T lines; 631
        // must not exceed the text's length, or setSpan throws IndexOutOfBoundsException.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                551,
                631,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // Spans go only to the displayed text; hymnLyrics stays unformatted.
        fragment_hymns_layout_lyrics_container.setText(ssbuilder);

        // Makes the TextView scroll lyrics that do not fit its height.
        fragment_hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics will now call onCreateContextMenu.
        registerForContextMenu(fragment_hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries from floating_context_menu; their ids must match the
        // ones tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        //Copy the hymn to your clipboard
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true ends handling of this selection.
            return true;
        }

        // Share the hymn with your friends
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else goes to the default handler, which reports the item as not handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Arrives only while registered, from onResume to onPause, so view is non-null here; the
        // helper gets the store and the key that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on each resume, matching the removal in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(MamboMupeiwoRugareFragment.this);
        // Applies any appearance changes that happened while the fragment was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same instance added in onResume, so a paused fragment gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(MamboMupeiwoRugareFragment.this);

    }
}
