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

public class MutungamirireiwoYesu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so that preference callbacks and onResume can restyle the same inflated layout after
     * onCreateView has run.
     */
    private View view;
    /**
     * The plain text without spans. Copy and share send this string, so they never carry the bold
     * or italic styling.
     */
    private String hymnLyrics;

    /**
     * Fragments are re-created by the framework through this no-argument constructor, so it must
     * stay public and empty.
     */
    public MutungamirireiwoYesu2Fragment() {
        // Required empty constructor
    }

    /**
     * Builds the page from a hard-coded lyrics string and styles parts of it with fixed character
     * offsets into that string. For example, "506. " is 5 characters and "Mutungamirireiwo Yesu"
     * is 21, so the bold reference span ends at 26. The " – " separator is 3 characters, so the
     * composer starts at 29, and "Fr. E. Ribeiro" is 14 characters, so it ends at 43. Any edit to
     * the lyrics moves these offsets, so every setSpan range must be recounted. An end past the
     * string length makes setSpan throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // initialize TextView
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set hymn lyrics
        hymnLyrics =
                "506. Mutungamirireiwo Yesu – Fr. E. Ribeiro\n\n" +
                "M: S: Mutungamirirewo Yesu andoona \nandoona uso hwaBaba andoona uso hwaBaba \n\n" +
                "A/T: Mutungamirirewo Yesu andoona uso hwaBaba \nandoona uso hwaBaba hunobwinya nokuyevedza\n\n" +
                "B: Ando-ona huso hwaBaba hunobwinya nokuyevedza andoona \nhuso hwaBaba andoona uso hunobwinya nokuyevedza\n\n" +
                "Madetembo:\n\n" +
                "1. Mutungamirirewo Yeso andoona kwavanogara \n\n" +
                "2. Mutungamirirewo Yeso nzira yoko haaizivi \n\n" +
                "3. Mutungamiriewo Yeso andoona uso hwaBaba \n\n" +
                "4. Mutungamirirewo Yeso kumabiko enyu edenga \n\n" +
                "Chorus:\n\n" +
                "S: Mununure Mambo mununure (x2) \nmununure Mambo mununureiwo \n\n" +
                "A/B/T: Mambo mununure mununure \nMambo mununure Mambo mununureiwo\n";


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
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 319, 331,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 515, 651,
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
        // The super call comes first so any items the framework adds stay in the menu before the
        // copy and share items are inflated.
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    // context menu listeners
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both handled items return true to consume the click. Any other id goes to super, so
        // items from other menus are not swallowed.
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
     * Only fires while registered, between onResume and onPause, so the view passed here has
     * already been inflated.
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
        // Appearance is reapplied on every resume because changes made while paused are not
        // delivered to this listener.
        super.onResume();

        //register a preference change listener for the hymn page
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so the page only reacts to preference changes
        // while it is in the foreground. The pairing must stay balanced, or the listener keeps a
        // reference to a paused fragment.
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
        // Must use the same default preferences instance that onResume registered on, otherwise
        // the removal does nothing.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
