/*
 * Shows hymn 273 as styled, scrollable text and lets the user copy or share the plain lyrics from
 * a long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics string, lays
 * bold, italic and size spans over fixed character offsets, and registers the text view for a
 * context menu. The plain string and the inflated root are kept in fields so that the menu handler
 * and the appearance callbacks can reach them later. Between onResume and onPause the fragment
 * listens to the default shared preferences and passes each change, with the stored view, to
 * ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MakandinyukuraMamboFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, set in onCreateView and read by the copy and share actions, so those
     * actions receive the text without any of the spans.
     */
    private String hymnLyrics;

    /**
     * Root view from onCreateView, passed to ScreenAppearanceHelper in onResume and on each
     * preference change; both of those run after onCreateView has set it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Span bounds are UTF-16 offsets into hymnLyrics, with the start inclusive and the end
        // exclusive. Worked check: "273. " is 5 chars, "Makandinyukura" is 14 and " Mambo" is 6,
        // so the title ends at 25. After " – ", the composer "C. Takura" runs from 28 to 37, where
        // the first newline sits.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUDAVIRA = 28;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUDAVIRA = 37;
        // 79 is where "Kudavira & Chorus:" begins, and 362 falls just after the blank line that
        // follows "Madetembo:". This range therefore covers that heading, both voice parts and the
        // verse heading. Any edit to the text before or inside these ranges shifts them, and an
        // end past the string length makes setSpan throw IndexOutOfBoundsException.
        final int STYLE_BOLD_ITALICS_START_INDEX_CHORUS = 79;
        final int STYLE_BOLD_ITALICS_END_INDEX_CHORUS = 362;

        // Inflate the layout for this fragment #content
        view = inflater.inflate(
                R.layout.fragment_hymns_layout,
                container,
                false
        );

        // Looked up on the freshly inflated view rather than through the activity, because the
        // view is not attached to anything yet.
        final TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "273. Makandinyukura Mambo – C. Takura\n\n" +
                "M: Makandinyukura Mambo mumvura zhinji\n\n" +
                "Kudavira & Chorus:\n\n" +
                "S/A: Makandinyukura Mambo mumvura \n" +
                "zhinji Mambo makandinyukuraa,\n" +
                "makandinyukura Mambo makandinyukura, \n" +
                "mumvura zhinji Mambo makandinyukura\n\n" +
                "B: Mambo makandinyukura Mamboo, \n" +
                "makandinyukura Mamboo, mumvura\n" +
                "zhinji Mamboo makandinyukura, \n" +
                "mumvura zhinji\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo ndinokudisai ndimi simba \n" +
                "rangu Mwari ndimi dombo rangu. \n" +
                "Mambo makandinyukura\n\n" +
                "2. Pakutambudzika kwangu ndakadanidzira \n" +
                "kunaMwari ndikadanidzira kunaMwari wangu. \n" +
                "Mambo makandinyukura\n\n" +
                "3. Akanzwa izwi rangu kuteterera kwangu \n" +
                "kwakasvika munzeve dzake Mambo makandinyukura\n\n" +
                "4. Ipapo nyika yakazungunuka ikadedera, \n" +
                "nheyo dzamakomo dzakadengeneka \n" +
                "Mambo makandinyukura\n\n" +
                "5. Akakotamisa kudenga-denga akaburuka \n" +
                "nerima guru rakanga riri pasi petsoka dzake. \n" +
                "Mambo makandinyukura\n\n" +
                "6. Nokupenya kwakanga kuri pamberi \n" +
                "pake makore matema akapfuura Mambo \n" +
                "makandinyukura\n\n" +
                "7. Mwari akatinhira kudenga-denga \n" +
                "wokumusoro-soro akataura namarimi omoto. \n" +
                "Mambo makandinyukura\n";



        // Builds a copy of the lyrics that carries the styling, while hymnLyrics itself stays
        // plain.
        final SpannableStringBuilder hymnTitle = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // Here the bold end is the literal 25, not derived from the composer offset. It stops just
        // before the space ahead of the dash.
        hymnTitle.setSpan(boldStyle, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleKudavira = new StyleSpan(Typeface.ITALIC);
        hymnTitle.setSpan(italicStyleKudavira, STYLE_BOLD_ITALICS_START_INDEX_KUDAVIRA, STYLE_BOLD_ITALICS_END_INDEX_KUDAVIRA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final RelativeSizeSpan relativeSizeSpanTitle = new RelativeSizeSpan(1.3f);
        // Scales the whole first line, title and composer, by 1.3 over the range 0 to 37. The
        // newline and all later text keep the base size.
        hymnTitle.setSpan(relativeSizeSpanTitle, 0, STYLE_BOLD_ITALICS_END_INDEX_KUDAVIRA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus = new StyleSpan(Typeface.ITALIC);
        hymnTitle.setSpan(italicStyleChorus, STYLE_BOLD_ITALICS_START_INDEX_CHORUS, STYLE_BOLD_ITALICS_END_INDEX_CHORUS, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(hymnTitle);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics call onCreateContextMenu; without this call, the copy
        // and share items never appear.
        registerForContextMenu(lyrics);

        // Inflated with attachToRoot false, so the fragment manager, not this code, adds it to the
        // container.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        // onContextItemSelected expects this menu resource to contain the copy_hymn and share_hymn
        // items.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem contextMenuItem) {

        // Each handled item returns true to mark the selection as consumed; any other id falls
        // through to the Fragment default.
        if (contextMenuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (contextMenuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(contextMenuItem);
    }

    /**
     * Called for any key change in the default preferences while the listener is registered. The
     * key is passed on so the helper can decide what to update.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is only registered between onResume and onPause, when the fragment is
        // attached, so requireContext has a context here.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    /**
     * Changes made while the fragment was paused were not delivered to it, so after
     * re-registering, the stored appearance is applied once to catch up.
     */
    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
        );
        // Registering on resume and removing on pause keeps preference changes from reaching this
        // fragment while it is not in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the app appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
        );
        // Removes the same listener object that onResume added; the next onResume adds it again.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
