/*
 * Shows one two-part hymn in the shared hymn layout, with bold and enlarged title text, italic
 * credit and headings, and copy or share on long press. onCreateView writes the lyrics, then
 * places spans by absolute character index, storing the root view and plain lyrics for the other
 * callbacks. Copy and share read the plain lyrics. ScreenAppearanceHelper receives the stored view
 * from the preference listener, which is active only between onResume and onPause, and from the
 * restore call in onResume.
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
import android.view.MenuInflater;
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

/**
 * A simple {@link Fragment} subclass.
 */

public class UyoWamakatakuraWamukaMuguvaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after inflation so onResume and preference changes can restyle the same view tree.
     */
    private View view;
    /**
     * The text copied or shared. It is a plain String, so it carries none of the styling.
     */
    private String hymnLyrics;

    /**
     * Needed by the fragment manager, which re-creates fragments through a public constructor that
     * takes no arguments.
     */
    public UyoWamakatakuraWamukaMuguvaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        hymnLyrics =
                        "1037. Uyo Wamakatakura Wamuka Muguva – L. Fictive\n\n" +
                        "M: Uyo wamakatakura wamuka muguva Allelu-ya\n\n" +
                        "V: S/A: Hosi yedu yokudenga farai, \nuyo wamakatakura, wamakatakura, \nwamuka muguva fara-i, \nfarai Maria Allelu-ya\n\n" +
                        "B: --- Hosi yokudenga farai, \nwamakatakura, wamakatakura \n\u2013 wamu-ka \u2013 farai \u2013 farai \n\u2013 Maria Alleluya\n\n" +
                        "Part 1:\n\nMadetembo: \n\n1. Kutambudzika kwapera Alleluya" +
                        "\n\n" +
                        "2. Waripira mhosva dzedu Alleluya\n\n" +
                        "Chorus:\n\nS/A: Maria muvirigo tikumbirirewo, \ntikumbirireiwo Alleluya \u2013 uyo wamuka nembiri\n\n" +
                        "B: --- Maria tikumbirirewo tikumbirireiwo \nAlleluya \u2013 uyo wamuka nembiri\n\n" +
                        "Part 2:\n\nMadetembo:\n\n1. Wamuka nembiri sezvaaitaura Maria farai Allelu-ya\n\n" +
                        "Chorus:\n\nS: Alleluya \u2013 Alleluya \u2013 sezvaaitaura\n\n" +
                        "A/B: --- Alleluya farai \u2013 Alleluya wamuka \u2013 sezvaaita-ura\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 36 is "1037. " (6) plus the 30-character title "Uyo Wamakatakura Wamuka
        // Muguva".
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator fills 36 to 38, so 39 to 49 covers the ten characters after the dash.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line, 0 to 49, by 1.3.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 313 is the newline before "Part 1:", and 333 is the end of "Madetembo:" just
        // before its trailing space, so this span italicises only those two headings.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 313, 333, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the newline before the first "Chorus:" through the S/A and B lines and the
        // "Part 2:" heading, ending at 590 just past the first newline after the following
        // Madetembo heading.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 404, 590, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 643 is the newline after verse 1 of Part 2. The text is 751 characters long, so
        // 750 italicises the final chorus and stops before the last newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 643, 750, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);

        // Lets the text scroll inside its TextView.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics view.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            @NonNull ContextMenu menu,
            @NonNull View v,
            @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Loads the floating_context_menu items, which onContextItemSelected dispatches by id.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both known actions return true once they have handed the plain lyrics to Common.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unrecognised ids are passed to the base class.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the preferences so the helper can update the stored view.
        // The listener is registered only while resumed, so requireContext has a context here.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences appearanceSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here pairs with removal in onPause.
        appearanceSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the screens appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences appearanceSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters on pause. Changes made while away are applied by restoreHymnPageAppearance
        // on the next resume.
        appearanceSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
