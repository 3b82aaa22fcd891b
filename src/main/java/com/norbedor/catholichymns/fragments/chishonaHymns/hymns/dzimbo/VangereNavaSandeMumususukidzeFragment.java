/*
 * Displays one hymn's lyrics with a bold, enlarged title, an italic composer, an italic verse
 * heading and an italic chorus. It also provides a long-press menu that copies or shares the plain
 * text. onCreateView stores the lyrics and root view in fields that the menu and preference
 * callbacks use afterwards. Preference listening is switched on in onResume and off in onPause,
 * and each change restyles the stored view through ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

/**
 * The fragment passes itself as the listener, so the same object must be registered and
 * unregistered.
 */
public class VangereNavaSandeMumususukidzeFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share; set in onCreateView, so it is null before then.
     */
    private String hymnLyrics;
    /**
     * Stored root view that the appearance helper restyles on resume and on every preference
     * change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);

        //get hymn container
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Five spans below refer to char positions in this exact text, and the dash before the
        // composer is one char. Changing wording or whitespace ahead of a span shifts its range.
        // An end past the string's length, such as the chorus end of 941, makes setSpan throw.
        hymnLyrics = "1081. Vangere NavaSande Mumususukidze – Fr. B.K.H. Mukumba\n\n" +
                "M: S/A: Vangere navasande mumusususkidze\n\n" +
                "V: S/A: Tambirai mweya wake-e-e \n" +
                "muususukidzeee kuna Mwari-i-i,\n" +
                "muususukidze-e-e kuna Mwari-i-i \n" +
                "kuna Mwari-i nyakumusorosoro.\n\n" +
                "B: --- Mweya wake-e --- muususukidze \n" +
                "kuna Mwari, muususukidze kuna\n" +
                "Mwari kuna Mwari nyakumusoro-soro.\n\n" +
                "Madetembo:\n\n" +
                "1. VaSande vaMwari, uyai kuzomubatsira, \n" +
                "chimbidzai kuzomuchingura, \n" +
                "imi vangere vaMambo.\n\n" +
                "2. Dai waro Kristo vamudana \n" +
                "vamutora vagare naye.\n\n" +
                "3. Vangere vaMambo vamuperekedzewo \n" +
                "kuna tateguru Abrahama. \n\n" +
                "4. Mambowe-e chiedza chisingaperi \n" +
                "Mambo chimuvhenekere.\n\n" +
                "Chorus:\n\n" +
                "S: Zororo, zororo, zororo, \n" +
                "risina mugumo Mambowee ---\n" +
                "Chiedza chisingapeeeri \n" +
                "chimuvhenekere.\n\n" +
                "A: Zororo, risina mugumo, zororo, \n" +
                "risina mugumo Mambowee ---\n" +
                "Chiedza chisingapeeeri chimuvhenekere.\n\n" +
                "B: Mupeiwo --- zororo, zorooro-o-oo, \n" +
                "zororo, risina mugumo – mugumo,\n" +
                "Mamboweeye chiedza chisingaperi \n" +
                "Mambo chimuvhenekere.\n";

        //Make Title bold
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "1081. Vangere NavaSande Mumususukidze" is 6 + 8 + 10 + 13 = 37 chars, so the bold span
        // ends at 37. The composer "Fr. B.K.H. Mukumba" is 18 chars after " – ", giving 40 to 58.
        // The 333 to 345 range is 12 chars, two more than the 10-char "Madetembo:" heading. The
        // chorus span covers 333 chars, from 608 to 941.
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                37,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make composer name italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                40,
                58,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make verses heading italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                333,
                345,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make chorus italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                608,
                941,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make title bigger
        spannableString.setSpan(
                new RelativeSizeSpan(1.30f),
                0,
                58,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Showing the builder rather than hymnLyrics is what carries the spans, including the 1.3
        // times size over 0 to 58, to the screen.
        hymnTextView.setText(spannableString);

        //Enable scrooling of text view
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        //register context menu for text view
        registerForContextMenu(hymnTextView);

        // Not attached yet, since inflate was called with attachToRoot false.
        return view;
    }

    /**
     * Triggered by a long press on the view passed to registerForContextMenu;
     * floating_context_menu provides the copy_hymn and share_hymn entries.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Both branches hand over the plain hymnLyrics string, which has no spans.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            //get hymn lyrics and copy to clipboard;
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Consumes the event so no other handler receives it.
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            //get hymn lyrics and share externally;
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids not listed here reach the default Fragment handler, which returns false.
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Only reached while registered, from onResume to onPause; the key tells the helper which
     * setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Update screen appearance when preferences change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default preferences instance is used here and in onPause, so the listener is removed
        // from the same file it was added to.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        //register preference changes listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //set appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removing the listener here pairs with onResume and stops callbacks once the page leaves
        // the foreground, where requireContext() can throw after detach.
        super.onPause();
        //unregister listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
