/*
 * Displays a single hymn as scrollable text with bold, italic and enlarged ranges in the shared
 * hymn page layout. The plain lyrics string serves both the styled display and the long-press copy
 * and share actions handled through Common. Appearance follows the default shared preferences.
 * onResume reapplies the saved appearance and starts listening, and onPause stops listening, so
 * changes are forwarded to ScreenAppearanceHelper only while the page is resumed.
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
 * A simple {@link Fragment} subclass.
 */
public class BabaVeduYosefaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain copy of the lyrics, so copying or sharing yields the text without the styling spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root handed to ScreenAppearanceHelper in onResume and on preference changes; it
     * stays null before onCreateView.
     */
    private View view;

    /**
     * The framework recreates fragments through this no-argument constructor, so all content is
     * built in onCreateView instead.
     */
    public BabaVeduYosefaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "49. Baba Vedu Yosefa – A. Mugabe\n" +
                "\n" +
                "M: Baba vedu Yosefa\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S/A: Yosefa tinotarisira kunemi \n" +
                "tichikumbira kurevererwa nemi-i \n" +
                "pana zvose zvatinoshaya \n" +
                "\n" +
                "B: Baba tinotarisira kunemi-i \n" +
                "kurevererwa nemi panazvose \n" +
                "zvatinoshaya. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imi muchengeti wakasimba \n" +
                "kwazvo Yosefa Musande.\n" +
                "\n" +
                "2. Imi makachenjera kwazvo \n" +
                "mukuchengeta mhuri sande \n" +
                "tibatsireiwo mukuchengeta \n" +
                "mhuri dzedu.\n" +
                "\n" +
                "3. Tirevereiwo tigofa norufu \n" +
                "rwakanaka tigowana mufaro \n" +
                "kudenga.\n";


        // The offsets below are character positions counted by hand in hymnLyrics, each with an
        // exclusive end. If the text is edited, they must be recounted. For example, 0–20 is "49.
        // Baba Vedu Yosefa", and 23–32 is "A. Mugabe", after the space, dash and space at 20–23.
        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 23, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the complete title line by a factor of 1.3 on top of the bold and italic spans
        // above.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 55 with the "Kudavira & Chorus:" heading and ends at 253, just after the
        // newline of the "Madetembo:" heading, leaving the numbered verses upright.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 55, 253, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(wordToSpan);

        // Lets the TextView scroll its own text in response to touch.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both handled ids consume the event by returning true; other items go to the superclass,
        // which returns false.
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
        // Forwards every key change; which keys matter is decided by ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the shared preferences never call back into a
        // paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance on each resume, since changes made while paused were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
