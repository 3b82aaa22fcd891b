/*
 * Shows hymn 8 as a formatted page that scrolls, with a long-press menu to copy or share its
 * words. onCreateView builds the lyrics, puts bold, italic and size spans on fixed character
 * ranges, and keeps the root view and the raw string in fields. The copy and share handlers read
 * the raw string. onResume and the preference callback pass the stored view to
 * ScreenAppearanceHelper. The listener is added in onResume and removed in onPause, so preference
 * changes are handled only while the page is resumed.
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
 * The fragment is its own preference listener, so the register and unregister calls both pass this
 * and refer to the same object.
 */
public class AkaropafadzwaMurandaWaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, null until onCreateView runs; onResume and
     * onSharedPreferenceChanged both hand it to the appearance helper.
     */
    private View view;
    /**
     * Unstyled lyrics kept apart from the span builder, so copy and share give out plain text.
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
        hymnLyrics = "8. Akaropafadzwa Muranda WaMambo – A.B. Chiremba\n" +
                "\n" +
                "M: Akaropafadzwa. \n" +
                "\n" +
                "V: S: Muranda waMambo --- iye kusvika adzoka. \n" +
                "\n" +
                "B: Muranda waMambo anomumirira --- kusvika adzoka. \n" +
                "\n" +
                "Madetembo: \n" +
                "\n" +
                "1. Ane ropa rakanaka --- munhu anotya Mwari. \n" +
                "\n" +
                "2. Anotarira --- zvikuru mirayiro yake. \n" +
                "\n" +
                "3. Vana vake --- vachava nesimba. \n" +
                "\n" +
                "4. Rudzi rwavakarurama --- ruchakomborerwa. \n" +
                "\n" +
                "5. Fuma nezvakawanda --- zviri mumba make. \n" +
                "\n" +
                "6. Kururama kwake --- kunogara narini. \n" +
                "\n" +
                "7. Akarurama anobudirwa --- nomwenje parima. \n" +
                "\n" +
                "8. Ano mufaro munhu --- uyo anoita mutsa. \n" +
                "\n" +
                "9. Akarurama --- haakanganikwi. \n" +
                "\n" +
                "10. Acharamba achirangarirwa --- nokusingaperi. \n" +
                "\n" +
                "11. Haangatyi mashoko --- ezvinhu zvakaipa. \n" +
                "\n" +
                "12. Mwoyo wake wakasimba --- uchavimba naMwari. \n" +
                "\n" +
                "13. Mwoyo wake --- wakasimbiswa. \n" +
                "\n" +
                "14. Kusvikira aona kukundwa --- kwavavengi vake. \n" +
                "\n" +
                "15. Zita rake richakwiridzirwa --- nokukudzwa. \n" +
                "\n" +
                "16. Akaipa uchazviona --- afa neshungu achaparara. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Akaropafadzwa --- muranda wa-Mambo.\n";
        //apply various span to the hymn
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are fixed character positions in hymnLyrics: 0 to 32 is exactly "8.
        // Akaropafadzwa Muranda WaMambo". Any edit to earlier text shifts every range, and an end
        // past the text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the hymn title to bold
        // Starts at 35, just after the space, dash and space at 32 to 34, and stops at 48, where
        // the heading's newline sits.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the composer name to italic
        // Spans 0 to 48, so title, dash and credit all render 1.3 times larger on top of the style
        // spans above.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //enlarge the heading line
        // After the heading, the blank lines and the opening blocks, "Madetembo:" begins at 171,
        // and its ten characters end at 181.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 171, 181, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //set the verses heading to italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 900, 950, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //highlight the chorus
        lyricsContainer.setText(spannableStringBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod()); //enable scrolling
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(lyricsContainer); //register text for the long press context menu

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the host activity's inflater; the menu resource must hold the copy_hymn and
        // share_hymn ids checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids return true to consume the selection; any other id goes to the Fragment
        // default.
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
        // Runs for each change to the default preferences while registered, passing the changed
        // key and the stored view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so changes are delivered only between resume and
        // pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called on every resume, which also covers preference changes made while paused that the
        // listener never received.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
