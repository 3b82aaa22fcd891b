/*
 * Renders hymn 22 as a scrollable page with a bold, italic and enlarged heading and an italic
 * "Madetembo:" label, plus a long-press menu to copy or share the lyrics. onCreateView fills the
 * two fields, and the menu and preference callbacks rely on them being set. Change listening is
 * switched on in onResume and off in onPause.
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

public class AnganziMururamiNdianiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text shared by onCreateView and the copy and share actions.
     */
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "22. Anganzi Mururami Ndiani – I. Maputsa Nezungai\n\n" +
                "M: Anganzi mururami ndianiko? \n\n" +
                "V: S: Mururami munhu asingafambi \n" +
                "asingafambi panorangana vakaipa \n" +
                "asingamiri panzira yavatadzi. \n\n" +
                "B: Munhu asingafa-ambi asingafambi \n" +
                "asingafambi vakaipa-a panzira yavatadzi. \n\n" +
                "Madetembo:\n\n" +
                "1. Munhu anofarira mirairo yaMwari.\n\n" +
                "2. Munhu anofungisisa mirairo yake \n" +
                "masikati nousiku.\n\n" +
                "3. Akafanana nomuti wakasimwa pahova \n" +
                "dzemvura.\n\n" +
                "4. Mashizha awo haasvavi chinhu chipi \n" +
                "nechipi chaanoita chinobudirira. \n\n" +
                "5. Vakaipa havana kudaro asi vakafanana \n" +
                "nehundi inopepereswa. \n\n" +
                "6. Naizvo vakaipa havangamiri pakutongeswa.\n\n" +
                "7. Navatadzi havangamiri paungano yavakarurama.\n";
        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        // Only addends for the heading spans: 25 + 2 = 27 ends the bold after "22. Anganzi
        // Mururami Ndiani". The range 30 to 49 italicises "I. Maputsa Nezungai", and the three
        // characters between are space, dash and space.
        int chorusTitle = 25, verseTitle = 3;
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, chorusTitle + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make the hymn title bold
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), verseTitle + chorusTitle + 2, verseTitle + chorusTitle + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //make the composer's name italic
        // The 1.3 size covers 0 to 49, all of the title line except its newlines, stacked with the
        // bold and italic spans.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, verseTitle + chorusTitle + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //make the heading larger

        // italicise sections of the lyrics
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 261, 271, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span above, 261 to 271, is exactly the ten characters of "Madetembo:" in the current
        // text. It is a fixed index, so editing any earlier line means recounting it.
        hymnsTextView.setText(wordToSpan);
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics now open the menu that onCreateContextMenu inflates.
        registerForContextMenu(hymnsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // floating_context_menu supplies the copy_hymn and share_hymn items matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item goes to the Fragment default so other handlers may take it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the stored root view; reached only while registered, so
        // requireContext() finds the fragment attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance each resume, since changes made while paused never reach
        // the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
