/*
 * Presents hymn 514 as a scrollable page whose first line is bold, italic and enlarged, and whose
 * long-press menu copies or shares the words. The plain lyrics and the root view are kept in
 * fields after onCreateView so that the menu and appearance callbacks can reach them. Appearance
 * changes arrive from the default shared preferences while the fragment is resumed and are applied
 * through ScreenAppearanceHelper.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This Fragment shows hymn "514. Mwana Wenyu Ngaagarike" with Chishona hymn number 514.
 */
public class MwanaWenyuNgaagarikeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;

    private String hymnLyrics;

    public MwanaWenyuNgaagarikeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset used below counts characters of this string, including each "\n" and
        // the single dash character.
        hymnLyrics = "514. Mwana Wenyu Ngaagarike – J. L. Kaseke Chaleka\n" +
                "\n" +
                "M: S/A: Mwana wenyu ngaagarike\n" +
                "\n" +
                "V: S/A: Mupeiwo rugare-e rusina mugumo-o \n" +
                "chiedza chisande chimuvhenekere. \n" +
                "\n" +
                "B: Mwana wenyu rugare rusina mugumo-o \n" +
                "chiedza chisande chimuvhenekere\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musamutonge, Mambo, musamurangewo \n" +
                "\n" +
                "2. Chimuregererai, mhaka dzake dzose dzose \n" +
                "\n" +
                "3. Kutambudzika kwose, ngakumuperere \n" +
                "\n" +
                "4. Nhamo dzimuperere, afare kudenga \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Kristo wakamufira, wakamununura, \n" +
                "neropa rake sande, ngaamupinze, denga\n" +
                "\n" +
                "B: --- Wakamufira, wakamununura, \n" +
                "neropa rake sande, ngaamupinze, denga\n";

        Spannable startHymnBoldedText = new SpannableStringBuilder(hymnLyrics);
        // "514. Mwana Wenyu Ngaagarike" has 27 characters, so the bold span ends at the exclusive
        // index 27.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at 30, past the space, dash and space at 27 to 29, and runs up to the newline at
        // 50.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 30, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startHymnBoldedText.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This and the next range are fixed positions lower in the text; editing words above them
        // moves them onto other characters, and an end past the length makes setSpan throw.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 232, 244, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 404, 564, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn_container.setText(startHymnBoldedText);

        hymn_container.setMovementMethod(new ScrollingMovementMethod());
        // A long press now shows the menu built in onCreateContextMenu.
        registerForContextMenu(hymn_container);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both send the unformatted hymnLyrics and report the item as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, so requireContext does not throw here and view holds the
        // page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for setting changes for as long as the page is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with the current settings, which may have changed while it was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops the listening started in onResume so a paused page is not restyled.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
