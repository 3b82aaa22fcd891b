/*
 * Shows one hymn as a styled, scrollable page whose words the reader can copy or share from a
 * long-press menu. onCreateView builds the lyrics, keeps the plain text in hymnLyrics and the
 * inflated root in view, and shows a SpannableStringBuilder copy that carries bold, italic and
 * size spans at fixed character offsets. The copy and share actions pass the plain string to
 * Common, and appearance changes go to ScreenAppearanceHelper together with the stored root. The
 * preference listener is added in onResume and removed in onPause, so settings changes reach the
 * page only while it is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
 * A simple {@link Fragment} subclass.
 */
public class KupindukaKwaPauroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics with no spans, kept after onCreateView so that copy and share send unformatted
     * text; it is null until the view has been created.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. It is set in onCreateView, which the fragment lifecycle runs
     * before onResume, so the appearance helper calls always receive it.
     */
    private View view;

    /**
     * attachToRoot is false because the fragment machinery adds the returned root to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "230. Kupinduka KwaPauro – G. Gondo\n\n" +
                "M: Kupinduka kwaPauro achienda Dhamasiko\n\n" +
                "V: All: Akati ari parwendo Sauro, \n" +
                "ava pedyo neDhamasiko, akasangana \n" +
                "nechiedza chikamupenyera\n\n" +
                "Part 1:\n\n" +
                "Madetembo:\n\n" +
                "1. Sauro akawira pasi, akanzwa izwi richiti\n\n" +
                "2. Iye akati ndimi aniko Tenzi, izwi \n" +
                "riya ndokuti ndini Jesu waunotambudza \n\n" +
                "3. Asi chisimuka upinde muguta, ndimo \n" +
                "mauchandoudzwa zvaunofanira kuita \n\n" +
                "4. Akaita mazuva matatu asingaoni, \n" +
                "asingadyi uye asinganwi chinhu \n\n" +
                "5. Ananiyasi mudzidzi akati, hama \n" +
                "Sauro Tenzi Jesu, akandituma kuti \n" +
                "uonezve ugarwe naMweya Anoera\n\n" +
                "6. Akaisa maoko ake pamusoro paSauro,\n" +
                "akabva atangisa kuona, akasimuka\n" +
                "akabva aombekwa\n\n" +
                "Chorus:\n\n" +
                "S/A: Sauro unonditambudzireiko-o, \n" +
                "Sauro unonditambudzireiko-o,\n" +
                "unonditambudzireiko Sauro\n\n" +
                "B: Unonditambudzireiko Sauro-o, \n" +
                "unonditambudzireiko Sauro-o, \n" +
                "Sauro, unonditambudzireiko Sauro\n\n" +
                "Part 2:\n\n" +
                "Madetembo:\n\n" +
                "1. Tenzi vakati, iye mudziyo wangu \n" +
                "wandakasarudza\n\n" +
                "2. Akaparidza Jesu mudzimba dzokusangana \n" +
                "dzavaJudha, achiti Jesu mwanakomana waMwari,\n" +
                "uye kuti ndiye Kristo\n\n" +
                "3. Vakarangana kuti vamuuraye Sauro, \n" +
                "asi kurangana kwavo kwakazivikanwa naye\n\n" +
                "Chorus:\n\n" +
                "S/A: Zvino imi chizivai kuti, mashoko \n" +
                "aMwari oruponeso akatumirwawo kuvanhu \n" +
                "vasiri vatendi, ivo ndivo vachateerera \n" +
                "mashoko, mashoko oruponeso\n\n" +
                "B: --- Imi chizivai kuti, mashoko \n" +
                "aMwari oruponeso akatumirwawo kuvanhu \n" +
                "vasiri vatendi, ivo ndivo vachateerera \n" +
                "mashoko, mashoko oruponeso\n";


        // Adding bold, italic and larger font size features to text
        final Spannable hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Worked offsets: "230. " is 5 characters and "Kupinduka KwaPauro" 18 more, so the title
        // ends at 23, which setSpan treats as exclusive; " – " fills 23 to 25 and the composer
        // runs from 26 to 34. SPAN_POINT_MARK has the same value as SPAN_EXCLUSIVE_EXCLUSIVE, and
        // the text is never edited afterwards, so the differing flags show no difference.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_POINT_MARK); // title
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 26, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // composer
        // RelativeSizeSpan multiplies the TextView's current text size rather than fixing one, so
        // the heading stays 1.3 times larger if that size changes.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title + composer
        // These ranges are raw indexes into the string above, so any edit to earlier text shifts
        // them. An end index beyond the text length makes setSpan throw IndexOutOfBoundsException,
        // and onCreateView fails with it.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 173, 194, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "Part 1:" and "Madetembo:" headings
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 650, 868, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Part 1 hymn chorus and Part 2 headings
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 1109, 1405, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Part 2 hymn chorus
        hymnLyricsTextView.setText(hymnLyricsSpan);


        // makes the textview scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // register the textview to have a context menu for context menu events
        registerForContextMenu(hymnLyricsTextView);

        // The same root that is stored in view is returned, so later appearance updates act on the
        // views shown on screen.
        return view;
    }

    /**
     * Runs for a long press on the lyrics view registered in onCreateView. requireActivity throws
     * IllegalStateException instead of returning null when the fragment is not attached.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Get MenuInflater from a non-null Activity object
        final MenuInflater menuInflater = requireActivity().getMenuInflater();

        // Get the MenuItems (from floating_context_menu.xml in res/menu folder)
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true marks the copy or share item as consumed. Any other id goes to the
     * superclass, which returns false by default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // is the action when user selects/clicks the copy_hymn button from the context menu
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs for each change to the default shared preferences while registered, passing the changed
     * key and the stored root to the helper so it can update the visible page.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    /**
     * The listener is registered before the stored appearance is reapplied. Changes made while the
     * page was paused were not delivered to the listener, so they reach view through the restore
     * call.
     */
    @Override
    public void onResume() {
        super.onResume();

        // registering onSharedPreferenceChangeListener to our preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // restores screen appearance changes performed by user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Removes the listener that onResume added. Pause and resume alternate, so each registration
     * is undone once, and requireContext in the callback is not reached while the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        // unregistering onSharedPreferenceChangeListener to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
