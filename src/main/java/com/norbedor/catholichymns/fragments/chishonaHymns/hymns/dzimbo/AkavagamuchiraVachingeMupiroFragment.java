/*
 * Shows hymn 10 as a formatted page that scrolls and offers copy and share from a long-press menu.
 * onCreateView assembles the lyrics, marks fixed character ranges bold, italic or larger, and
 * stores the root view and plain string in fields. Menu selections read the plain string, and the
 * appearance helper receives the stored view from onResume and from preference changes. Listening
 * starts in onResume and stops in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Acts as its own preference listener, so onResume and onPause register and unregister the very
 * same instance.
 */
public class AkavagamuchiraVachingeMupiroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, set in onCreateView and later reused by the appearance calls; it stays null
     * before that method runs.
     */
    private View view;
    /**
     * Holds the lyrics without spans; this plain string is what copying and sharing use.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //set up text from the hymn screen
        hymnLyrics = "10. Akavagamuchira Vachinge Mupiro – K.L. Moyoana\n" +
                "\n" +
                "M: S/A Akavagamuchira vachinge \n" +
                "mipiro inopiswa... \n" +
                "\n" +
                "V: S/A Mweya yevakarurama \n" +
                "iri mumaoko aMwarii-i...\n" +
                "Hapana dambudzo rinovawana...\n" +
                "Kufa kwawo kwaionekwa senhamo, \n" +
                "kutisiya sokuparadzwa nyamba \n" +
                "ivo vakatogarika. \n" +
                "\n" +
                "B: Mweya yavakarurama iri \n" +
                "mumaoko aMwari... \n" +
                "Hapana dambudzo rinovawana... \n" +
                "Kwavo kwaionekwa senhamo... \n" +
                "Kutisiya sokuparadzwa nyamba \n" +
                "ivo vakatogarika. \n" +
                "\n" +
                "Madetembo: \n" +
                "\n" +
                "1. Nezuva rokushanyirwa \n" +
                "kwavo vachapenya. \n" +
                "\n" +
                "2. Vachiita zvinoita \n" +
                "mapfarivari anovarika-rika. \n" +
                "\n" +
                "3. Murwi wamashanga uri kutsva. \n" +
                "\n" +
                "4. Vasarudzwi vake vachagara \n" +
                "nhaka yomwoyochena netsitsi. \n" +
                "\n" +
                "5. Mwari ari Mambo wavo \n" +
                "nokusingaperi. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Kunetsekana kashoma \n" +
                "kwavakangoita --- vava \n" +
                "kugamuchira makomborero, \n" +
                "Mwari akavawana vakakodzerana naye. \n" +
                "\n" +
                "B: Kunetsekana kashoma kwavakangoita \n" +
                "asi zvino --- kugamuchira makomborero \n" +
                "makuru Mwari akavawana vakakodzerana naye.\n";

        //apply various spans to the hymn
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets index directly into hymnLyrics: 0 to 34 is "10. Akavagamuchira Vachinge Mupiro",
        // leaving out the space, dash and space at 34 to 36. Changing earlier text moves every
        // range, and an end beyond the length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the hymn title to bold
        // Credit runs from 37, the first character after the dash, to 49, the heading's newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the composer name to italic
        // The single 1.3 times size span covers 0 to 49, so title, dash and credit grow together
        // over the style spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge the heading line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 422, 435, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the verses heading to italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 670, 914, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //highlight the chorus

        lyricsContainer.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); //enable scrolling
        //register text for the long press context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates through the activity; the ids copy_hymn and share_hymn must exist in this menu
        // for the handler below to match.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true after copying or sharing so the selection counts as handled; unmatched ids
        // fall back to the Fragment default.
        if (item.getItemId() == R.id.copy_hymn) { //if copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //if share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires on each change to the default preferences while registered, handing the key and
        // stored view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here, undone in onPause, limits delivery to the resumed period.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume, so it also covers changes made while the page was paused, which the
        // listener did not see.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
