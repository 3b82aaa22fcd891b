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
import android.view.MenuInflater;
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

public class MutungamirireiwoYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for the appearance helpers that run after creation.
     */
    private View view;
    /**
     * Plain lyrics without styling, given to copy and share.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this constructor, so it must stay public and take
     * no arguments.
     */
    public MutungamirireiwoYesuFragment() {
        // Required empty constructor
    }

    /**
     * Builds the page with fixed span offsets into the literal below. "505. Mutungamirireiwo Yesu"
     * is 26 characters, and after the 3-character " – " separator, "Pius J. Mubako" (14
     * characters) runs from 29 to 43. This hymn has no chorus section, so it sets no chorus span.
     * Changing any text before a span means recounting every later offset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // initialize TextView
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set hymn lyrics
        hymnLyrics =
                "505. Mutungamirireiwo Yesu – Pius J. Mubako\n\n" +
                "M: Mutungamirireiwo Yesu\n\n" +
                "V: All: Kuna Baba venyu kudenga, \nnzira yoko haaizivi, asinemi haakusviki \n\n" +
                "Madetembo:\n\n" +
                "1. Andoona uso hwaBaba, hunopenya nokuvaima\n\n" +
                "2. Nokubwinya kunoyevedza\n\n" +
                "3. Andoona kwavanogara, vakafa vachirondorodza, \nzvavakarairidzwa naMambo \n\n" +
                "4. Andoona vose vose, vakaenda pamberi pake, \nandofara navo narini\n";


        // create SpannableStringBuilder object to modify the text appearance
        // of selected string in the hymn string
        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder
                (hymnLyrics);

        // Embolden the hymn reference
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font size of the hymn reference and composer's name
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the verses label
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 146, 158,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set the hymn text in the text view, using SpannableStringBuilder object to alter the text appearance
        hymnTextView.setText(hymnSpannableString);

        // make hymn text scroll-able
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // make text view register context menu
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    //initializing context menu items
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    // context menu listeners
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share consume the click by returning true. Other ids go to super.
        if (item.getItemId() == R.id.copy_hymn) {

            //method to copy hymn to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            //method to share hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Restyles the page when a preference changes while the listener is registered.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // method that changes appearance of hymn page with changes in preferences (such
        // as background color and text size)
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //register a preference change listener for the hymn page
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only between resume and pause, so a hidden page does not react to changes.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // method to restore appearance of hymn page when device is turned
        // of preferences have been made
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        //unregister a preference change listener for the hymn page
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must match the registration in onResume to avoid leaving a listener attached.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
