/*
 * Displays the lyrics of hymn 511 in a scrollable text view with a styled title line, and offers a
 * long-press menu that copies or shares the unstyled text. onCreateView builds the page and stores
 * the root view and the lyrics in fields that the later callbacks read, so it has to run first.
 * Between onResume and onPause the fragment listens to the default shared preferences and passes
 * each change, with the stored view, to ScreenAppearanceHelper.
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
 * This Fragment shows hymn "511. Muwani Wouya" with Chishona hymn number 511.
 */
public class MuwaniWouya2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stays null until onCreateView runs; onResume and the preference listener hand it to
     * ScreenAppearanceHelper to restyle the page.
     */
    private View view;

    /**
     * Kept without spans, so copying and sharing send plain text with none of the bold, italic or
     * size styling.
     */
    private String hymnLyrics;


    public MuwaniWouya2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, each "\n" included, so
        // changing any character ahead of a span moves that span.
        hymnLyrics = "511. Muwani Wouya – J. K. Dzingai\n" +
                "\n" +
                "M: Muwani wouya\n" +
                "\n" +
                "V: S/A: Vane ropa rakanaka muwani wouya, \n" +
                "budai muwani wouya mumuchingamidze muwani wouya\n" +
                "\n" +
                "B/T: Muwani budai mumuchingamidze muwani wouya, \n" +
                "mumuchingamidze muwani wouya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vanomutsvaga nomwoyo wose havaiti \n" +
                "chinhu chisina kururama \n" +
                "\n" +
                "2. Mweya wangu unopanga kuponeswa \n" +
                "kwenyu asi ndinotarira shoko renyu \n" +
                "\n" +
                "3. Meso angu apera nokutsvaga shoko \n" +
                "renyu neshoko renyu rakarurama \n" +
                "\n" +
                "4. Itirai muranda wenyu nounyoro \n" +
                "hwenyu mundidzidzise mitemo yenyu \n" +
                "\n" +
                "5. Ndinoda mirayiro yenyu kupfuura ndarama \n" +
                "zvokwadi, kupfuura ndarama yakaisvonaka\n" +
                "\n" +
                "6. Rurimi rwangu ngaruimbe shoko renyu \n" +
                "nokuti mirairo yose yakarurama \n" +
                "\n" +
                "7. Ruoko rwenyu ngarundibatsire nokuti \n" +
                "ndakatsanangura zvirevo zvenyu\n";

        Spannable startHymnBoldedText = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 17 cover "511. Muwani Wouya": "511. " fills indexes 0 to 4, the two words
        // end at index 16, and the end index is exclusive.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 33 is the first newline, so this span covers the name after the dash up to the end
        // of the title line.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 20, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startHymnBoldedText.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A fixed range that takes in the "Madetembo:" heading; an end past the string length
        // would make setSpan throw an IndexOutOfBoundsException.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 222, 234, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn_container.setText(startHymnBoldedText);

        hymn_container.setMovementMethod(new ScrollingMovementMethod());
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
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Only called while registered in onResume, so view is set and requireContext has an attached
     * fragment to read from.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences used in onResume, so changes made while
        // paused are only applied when the next onResume restores the appearance.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
