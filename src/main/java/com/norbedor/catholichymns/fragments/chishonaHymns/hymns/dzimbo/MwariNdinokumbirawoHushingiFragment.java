/*
 * Shows one hymn with many voice parts as a single scrollable, span-styled TextView and provides
 * copy and share through a long-press menu. onCreateView inflates the shared layout, saves the
 * root view, and applies a bold title, italic credit, enlarged heading and italic sections at
 * fixed character offsets. onResume registers the fragment as a preference listener and restores
 * the saved appearance on that view, and onPause unregisters it. As a result, appearance changes
 * are applied live only while the page is resumed and are caught up on the next resume.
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
 * Implementing the listener interface directly lets the fragment pass itself to register and
 * unregister calls.
 */
public class MwariNdinokumbirawoHushingiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the inflated root so the appearance helper can restyle it from onResume and the
     * preference callback.
     */
    private View view;

    /**
     * Plain text used both to seed the styled builder and as the payload for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The lyrics TextView is looked up once; only the root view is kept in a field.
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // This text has many voice-part sections, so its span indices are large, and any edit
        // before them moves every later index.
        hymnLyrics = "597. Mwari Ndinokumbirawo Hushingi – R. Testing\n\n" +
                "M: S/A: Mwari ndinokumbirawo, \n" +
                "Mwari ndinokumbirawo hushiingi\n" +
                "\n" +
                "T: --- Ndinokumbirawo ndinokumbirawo hushiingi\n" +
                "\n" +
                "B: --- Ndinokumbirawo, Mwari ndinokumbirawo hushiingi\n" +
                "\n" +
                "V: S/A: Mambo wedu Yesu Kristo-o Yesu \n" +
                "Kristo-o-o makazvipira kutambura \n" +
                "nokufa-a makatakura chipiyaniso chenyu\n" +
                "\n" +
                "B/T: Mambo wedu imi makazvipira kutambura \n" +
                "nokufa-a imi makatakura chipi yaniso \n" +
                "chenyu-u Kristo Mambo makazvipira\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Makashinga kusvika pakufa nezuva \n" +
                "retatu makakunda rufu-u\n" +
                "\n" +
                "2. Mudzidzi wenyu Simon Pita-a \n" +
                "akatevera nzira yenyu yechipiyaniso \n" +
                "\n" +
                "3. Ndichitakure kusvika murufu \n" +
                "ndichitakure-e kusvika murufu-u \n" +
                "\n" +
                "4. Ndigozomukawo muvafi semi \n" +
                "nokuwana rupenyu-u rusingaperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndipeiwo simba renyu Mambo, \n" +
                "ndipeiwo simba renyu Mambo-o, \n" +
                "ndirege kuzeza chipiyaniso changu (x2)\n" +
                "\n" +
                "S2: Ndipeiwo simba renyu Mambo, \n" +
                "simba-a Mambo-o, ndirege kuzeza (x2) \n" +
                "\n" +
                "B: Mwari ndinokumbirawo simba-a Mambo \n" +
                "ndiregere kuzeza chipiyaniso changu (x2)\n" +
                "\n" +
                "T: Simba Mambo --- simba renyu \n" +
                "Mambo, kuzeza chipiyaniso (x2)\n" +
                "\n" +
                "S: Rupenyu rusingaperi Ameni \n" +
                "A-ame-eni A-ameeni rusingaperi Amen \n" +
                "\n" +
                "A: Rupenyu rusingaperi Ameni \n" +
                "Ameni A-ameeni rusingaperi Ameni \n" +
                "\n" +
                "B/T: Rupenyu rusingaperi A-ameni \n" +
                "A-ameeni rupenyu rusingape-ri\n";
        // The builder wraps a copy of the lyrics, leaving hymnLyrics without spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Fixed offsets into hymnLyrics: title, composer, heading size, "Madetembo" label, chorus
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "597. " (5) plus the 29-character name puts the bold end at 34; the " –
        // " separator occupies 34 to 36, so the 10-character credit runs 37 to 47.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan hymnHeadingRelativeSize = new RelativeSizeSpan(1.3f);
        // Enlarges the whole heading line, 0 to 47, by a factor of 1.3 on top of the bold and
        // italic styles.
        builder.setSpan(hymnHeadingRelativeSize, 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" label that introduces the numbered verses.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 443, 455, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus italic covers every voice part from the chorus onward, 528 characters; its
        // end must not exceed the string length, or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 715, 1243, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting the builder, not hymnLyrics, is what makes the spans visible.
        hymnLyricsContainer.setText(builder);
        // A scrolling movement method lets this long text scroll inside its TextView.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Needed for the long press to open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // Builds the floating menu from floating_context_menu with the activity's inflater.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain lyrics, so the clipboard never receives span styling.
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
        // Receives each preference change while registered and forwards the key and stored root
        // view to the helper; requireContext() is valid because this runs only while resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The superclass call comes first, as the Fragment lifecycle requires.
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on preference changes made while paused, which the listener never saw.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so no callbacks arrive between pause and the next
        // resume.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
