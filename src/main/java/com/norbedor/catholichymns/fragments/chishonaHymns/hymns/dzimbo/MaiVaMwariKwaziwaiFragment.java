/*
 * Displays a single hymn as scrollable styled text and offers copy and share of the plain lyrics
 * through a long-press menu. onCreateView inflates the common hymn layout, styles the heading and
 * keeps the root view and lyrics string in fields for the later callbacks. Between onResume and
 * onPause the fragment listens to default shared preferences and hands each change to
 * ScreenAppearanceHelper, and every resume first restores the saved appearance.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MaiVaMwariKwaziwaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener  {
    /**
     * Root view from onCreateView; later lifecycle and preference callbacks restyle it.
     */
    private View view;
    /**
     * Plain lyrics without spans; this is the text copied or shared.
     */
    private String hymnLyrics;

    public MaiVaMwariKwaziwaiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView songLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "264. Mai VaMwari Kwaziwai – T. Mudzvovo\n\n" +
                "M: S: Mai vaMwari kwaziwai\n\n" +
                "V: All: Mai vaMwari kwaziwai mai \n" +
                "vaMwari kwaziwai makatiberekera Mambo\n" +
                "wedu makatiberekeraha Mambo wedu\n\n" +
                "Madetembo:\n\n" +
                "1. Mwoyo wangu unotutuma norumbo \n" +
                "rwakanaka ndinotenda Mambo\n\n" +
                "2. Mambo Yesu akanaka kudarika \n" +
                "kudarika vanhu vose\n\n" +
                "3. Mwari akamukomborera nokuti akarurama\n\n" +
                "4. Chigaro chake chiripo nokusingaperi \n" +
                "tsvimbo yorugare youshe hwake itsvimbo \n" +
                "yorugare\n\n" +
                "5. Naizvozvo Mwari akamuzora mafuta okurara \n" +
                "ndichaparidza zita rake kusvika kumarudzi ose\n\n" +
                "6. Ndudzi dzose dzavanhu dzichakukudzai \n" +
                "nokusingaperi\n";

        // Styling is applied to a builder copy, leaving the stored string unstyled.
        Spannable WordtoSpan = new SpannableStringBuilder(hymnLyrics);
        // Bold spans 0 to 25: "264. " is 5 characters, and the three title words add 20 more.
        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic begins at 28, after the space, en dash and space at 25 to 27, and runs to the end
        // of the heading line.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 28, "264. Mai VaMwari Kwaziwai – T. Mudzvovo".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 scale covers the heading line only, not its trailing line breaks.
        WordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, "264. Mai VaMwari Kwaziwai – T. Mudzvovo".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A hard-coded range; changing any text before offset 174 moves it onto other characters,
        // and an end past the text length makes setSpan throw.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 174, 186, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        songLyrics.setText(WordtoSpan);
        // Makes the lyrics scroll inside the text view.
        songLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Ties the long-press menu to the lyrics view.
        registerForContextMenu(songLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        /*
         * perform different actions depending on which option was selected
         */
        if (item.getItemId() == R.id.copy_hymn) {
            // Consumes the copy item by returning true.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unrecognised items go to the base implementation.
            return super.onContextItemSelected(item);
        }
    }


    /**
     * Only called while the listener registered in onResume is active; forwards the changed key
     * with the root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
         * changes appearance of the lyrics container when a specific Shared preference has changed
         * the lyrics container is found on this view
         */
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener lives from resume to pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restoring on each resume picks up changes made while no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
