/*
 * Presents a hymn's lyrics as scrollable text with a bold, italic and enlarged heading, and offers
 * copy and share of the plain text through a long-press menu. onCreateView inflates the shared
 * hymn layout, styles a builder copy of the lyrics and stores the root view and the unstyled
 * string in fields the later callbacks read. From onResume to onPause the fragment listens to
 * default shared preferences and passes each change to ScreenAppearanceHelper, and each resume
 * restores the saved appearance first. onCreateView must have run before onResume or a preference
 * callback, since both use the stored view.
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

public class MakafanirwaKurumbidzwaImiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; onResume and the preference callback restyle the page through
     * it.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share, so heading styles are not carried along.
     */
    private String hymnLyrics;

    public MakafanirwaKurumbidzwaImiMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView songLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title's dash is one character, so the heading offsets below count it as one; the
        // escaped dash further on sits in the lyrics body and is also a single character.
        hymnLyrics = "267. Makafanirwa Kurumbidzwa Imi Mwari – K. Rumbidzai Tavongai\n\n" +
                "M: S: Makafanirwa-a kurumbidzwa \n" +
                "makafanira kurumbidzwa.\n\n" +
                "A: Makafanirwa-a Mwari muZiyoni \n" +
                "makafanira kurumbidzwa.\n\n" +
                "V: S/A: Imi munonzwa munamato-o \n" +
                "vanhu vose vanouya kwamuri \n" +
                "nokuda kwezvitadzo zvavo kunyangwe \n" +
                "isu-u tichikundwa nokutadza \n" +
                "kwedu munotisungirira.\n\n" +
                "B: Munonzwa munamato munonzwa \n" +
                "munamato vanouya kwamurii vanouya \n" +
                "kwamuriikwezvitadzo zvavo kunyangwe \n" +
                "isu \u2013u tichikundwa nokutadza \n" +
                "kwedu munotisungirira.\n\n" +
                "Madetembo:\n\n" +
                "1. Akakomborerwa munhu wamuno-sarudza.\n\n" +
                "2. Tichagutswa nezvakanaka zvomumba menyu, \n" +
                "iwo makomborero omumba menyu anoera.\n\n" +
                "3. Imi makamisa makomo panzvimbo pawo, \n" +
                "muchiratidza masimba enyu. \n\n" +
                "4. Naizvozvo pasi pose panotya nokuda \n" +
                "kwezvinhu zvizhinji zvamakaita. \n\n" +
                "5. Kuita kwenyu kunounza mupururu \n" +
                "mupururu kumativi mana enyika. \n\n" +
                "Chorus:\n\n" +
                "S/A: Mwari woruponeso rwedu munotipindura \n" +
                "muchitinunura namabasa enyu mabasa \n" +
                "anotyisa vanhu vapasi pose-e vanovimba \n" +
                "nemi-i Mwari woruponeso.\n\n" +
                "B: Mwari woruponeso rwedu munotipindura \n" +
                "muchitinunura namabasa enyu mabasa enyu \n" +
                "anotyisa vanhu vapasi pose-e vanovimba \n" +
                "nemi-i Mwari woruponeso.\n";

        // Spans are set on a builder copy, leaving hymnLyrics plain.
        Spannable WordtoSpan = new SpannableStringBuilder(hymnLyrics);
        // Bold covers 0 to 38: "267. " is 5 characters and the four title words bring the count to
        // 38.
        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starts at 41, after the space, en dash and space at 38 to 40, and ends with the
        // first line.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 41, "267. Makafanirwa Kurumbidzwa Imi Mwari – K. Rumbidzai Tavongai".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line only.
        WordtoSpan.setSpan(new RelativeSizeSpan(1.3f), 0, "267. Makafanirwa Kurumbidzwa Imi Mwari – K. Rumbidzai Tavongai".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hard-coded offsets; they do not follow the text, so editing anything before 486 moves
        // what they cover, and an end past the text length makes setSpan throw.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 486, 498, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same rule holds for this longer range: its ends depend on the exact length of all
        // earlier text.
        WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), 828, 1132, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        songLyrics.setText(WordtoSpan);
        // Lets the lyrics scroll inside their view.
        songLyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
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
            // Returning true stops further handling of the copy item.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Other items fall back to the superclass.
            return super.onContextItemSelected(item);
        }
    }


    /**
     * Called only while the listener is registered, from onResume to onPause; hands the changed
     * key and the root view to the helper.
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
        // Registration lasts until onPause removes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores saved settings on every resume, covering changes made while the listener was
        // removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends preference callbacks while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
