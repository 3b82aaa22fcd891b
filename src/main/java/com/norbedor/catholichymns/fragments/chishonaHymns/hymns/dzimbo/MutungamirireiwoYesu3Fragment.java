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

public class MutungamirireiwoYesu3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the inflated root so the appearance helpers can restyle this page outside
     * onCreateView.
     */
    private View view;
    /**
     * Unstyled text used for copy and share, so those actions ignore the spans.
     */
    private String hymnLyrics;

    /**
     * Needed by the framework to re-create the fragment, so it must take no arguments.
     */
    public MutungamirireiwoYesu3Fragment() {
        // Required empty constructor
    }

    /**
     * Same layout and offset scheme as the other hymn pages. Here "507. Mutungamirireiwo Yesu" is
     * 26 characters and "R. Mandigo" is 10, so the composer span runs from 29 to 39. The verse and
     * chorus offsets count every "\n", including the doubled spaces after the "A:" and "B:"
     * labels. Recount them all if any character of the lyrics changes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // initialize TextView
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set hymn lyrics
        hymnLyrics =
                "507. Mutungamirireiwo Yesu – R. Mandigo\n\n" +
                "M: Mutungamirireiwo Yesu mutungamirireiwo\n\n" +
                "V: S: Mutungamirireiwo Yeesu kuna Baba \nkudeenga nzira yoko haaizivi\n\n" +
                "A:  Mutungamirireiwo Yeesu kuna Baba \nvenyu kudeengaa nzira yoko haaizivi\n\n" +
                "B:  --- Mirireiwo Yeesu kuna Baba \nvenyu kudeenga nzira yoko haaizivi \n\n" +
                "Madetembo:\n\n" +
                "1. Mutungamirireiwo Yesu andoona huso hwaBaba \n\n" +
                "2. Hunopenya nokuvaima nokubwinya kunoyevedza \n\n" +
                "3. Mutungamirireiwo Yesu andoona kwavanogara \n\n" +
                "4. Vakafa vachirondorodza zvavakaraidzwa naMambo \n\n" +
                "Chorus:\n\n" +
                "S/A: Nzira yoko haaizivi, asineemi haakusviki\n\n" +
                "B: Nzira yoko haizivi --- haakusviki\n";


        // create SpannableStringBuilder object to modify the text appearance
        // of selected string in the hymn string
        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder
                (hymnLyrics);

        // Embolden the hymn reference
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // increase font size of the hymn reference and composer's name
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the verses label
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 300, 312,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 506, 599,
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

        // Returning true consumes the copy or share click. Unknown ids fall through to super.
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
     * Reacts to preference changes only while registered in onResume.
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
        // Paired with the removal in onPause, so updates only arrive while the page is visible.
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
        // Removes the listener from the same default preferences it was added to, ending updates
        // while paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
