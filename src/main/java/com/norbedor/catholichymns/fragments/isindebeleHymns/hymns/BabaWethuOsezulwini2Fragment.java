/*
 * Shows hymn 326 as styled, scrollable text and lets the user copy or share its words from a
 * long-press menu. onCreateView builds the lyrics string and keeps it in a field for the menu
 * handlers. It also wraps the lyrics in a SpannableStringBuilder that bolds and enlarges the
 * heading and italicizes the closing lines, and it stores the inflated view. While the fragment is
 * resumed, it listens to the default SharedPreferences and passes each changed key, with the
 * stored view, to ScreenAppearanceHelper. onResume also reapplies the saved appearance, so
 * settings changed while the fragment was paused still show.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class BabaWethuOsezulwini2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root kept for onSharedPreferenceChanged and onResume, which restyle it and so rely
     * on onCreateView having run first.
     */
    private View view;
    /**
     * Plain lyrics with no spans; set in onCreateView and later handed unchanged to the copy and
     * share actions.
     */
    private String hymnLyrics;

    public BabaWethuOsezulwini2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The lyrics TextView inside the shared hymn layout; the spans, the scrolling and the
        // context menu all attach to it.
        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The first line "326. Baba Wethu Osezulwini (560)" is 32 characters, which the heading
        // spans below depend on. The tabs only indent voice-part continuation lines, and the
        // closing "(Njengaphezulu)" and author lines are what the italic span counts back from the
        // end.
        hymnLyrics = "326. Baba Wethu Osezulwini (560)\n" +
                "\n" +
                "Soprano: 1. Baba wethu osezulwini, \n" +
                "\t\t\t\t\t\t alidunyiswe ibizo lakho! \n" +
                "\t\t\t\t\t\t Baba wethu osezulwini. \n" +
                "Alto: Baba wethu, alidunyiswe \n" +
                "\t\tiBizo lakho! \n" +
                "Tenor: Baba wethu, \n" +
                "\t\t\t  Baba osezulwini! \n" +
                "Bass: Ibizo lakho, iBizo lakho, \n" +
                "\t\t\t Baba, Baba, iBizo lakho! \n" +
                "\t\t\t Awuz’umbuso wakho, \n" +
                "\t\t\t uMbuso wakho! \n" +
                "\n" +
                "Bass: 2. Umbuso wakho, umbuso wakho, \n" +
                "\t\t\t    Baba, Baba, umbuso wakho. \n" +
                "\t\t\t    awuz’umbuso wakho, uMbuso wakho! \n" +
                "\t\t\t    Awuz’umbuso wakho, uMbuso wakho, \n" +
                "\t\t\t    Baba wethu, awuz’umbuso wakho! \n" +
                "\t\t\t    Baba wethu, Baba osezulwini! \n" +
                "Bass: UMbuso wakho, uMbuso wakho, \n" +
                "\t\t\t Baba, Baba, uMbuso wakho. \n" +
                "\n" +
                "3. INtando yakho ayenziw’emhlabeni, \n" +
                "Bass: INtando yakho, intando yakho, \n" +
                "\t\t\t Baba, Baba, intando yakho! \n" +
                "\t\t\t emhlabeni njengasezulwini. \n" +
                "INtando yakho ayenziw’emhlabeni \n" +
                "Baba wethu emhlabeni njengasezulwini \n" +
                "INtando yakho ayenziw’emhlabeni \n" +
                "emhlabeni njengasezulwini \n" +
                "INtando yakho, intando yakho, \n" +
                "Baba Baba, intando yakho. \n" +
                "\n" +
                "4. Sipha lamuhla ukudla kwethu \n" +
                "Bass: Ukudla kwethu, ukudla kwethu, \n" +
                "\t\t\t Baba, Baba, ukudla kwethu! \n" +
                "\t\t\t ukudla kwethu okwansuku zonke. \n" +
                "Sipha lamhla ukudla kwethu \n" +
                "Baba wethu, ukudla kwethu \n" +
                "okwansuku zonke \n" +
                "Baba wethu, Baba osezulwini \n" +
                "Ukudla kwethu, ukudla kwethu, \n" +
                "Baba, Baba, ukudla kwethu. \n" +
                "\n" +
                "5. Usixolele izono zethu, \n" +
                "usixolele izono zethu \n" +
                "Usixolele izono zethu. \n" +
                "Bass: Usixolele, usixolele, \n" +
                "\t\t\t Baba, Baba, usixolele! \n" +
                "\t\t\t Baba wethu, usixolele \n" +
                "\t\t\t izono zethu \n" +
                "\t\t\t Baba wethu,\n" +
                "\t\t\t Baba osezulwini. \n" +
                "Usixolele, usixolele, \n" +
                "Baba, Baba, usixolele. \n" +
                "\n" +
                "6. Njengalokhu lathi sibaxolela \n" +
                "Bass: Sibaxolela, sibaxolela, \n" +
                "\t\t\t Baba, Baba, sibaxolela, \n" +
                "\t\t\t sibaxolel’abasonayo thina. \n" +
                "Njengalokhu lathi sibaxolela, \n" +
                "Baba wethu sibaxolel’abasonayo thina. \n" +
                "Baba wethu, Baba osezulwini. \n" +
                "Sibaxolela, sibaxolela, \n" +
                "Baba, Baba, sibaxolela. \n" +
                "\n" +
                "7. Ungasingenisi ekulingweni, \n" +
                "Bass: Ekulingweni, ekulingweni, \n" +
                "\t\t\t Baba, Baba, ekulingweni. \n" +
                "\t\t\t kod’usisindise ekubini. \n" +
                "Amen. \n" +
                "Ungasingenisi ekulingweni. \n" +
                "Baba wethu, kod’usisindise ekubini. \n" +
                "Amen. \n" +
                "Baba wethu Baba osezulwini \n" +
                "Bass: Ibizo lakho, ibizo lakho, \n" +
                "\t\t\t Baba, Baba, ibizo lakho \n" +
                "\t\t\t Ekulingweni, ekulingweni, \n" +
                "\t\t\t Baba, Baba, usisindise. \n" +
                "\n" +
                "8. Baba wethu osezulwini... \n" +
                "(Njengaphezulu) \n" +
                "\n" +
                "B. Ndlovu";

        // Styling goes on this builder, while the String field stays plain text for copying and
        // sharing.
        SpannableStringBuilder isindebeleHymn = new SpannableStringBuilder(hymnLyrics);

        // End offset 32 is exclusive, so bold covers indices 0 to 31: the whole heading but not
        // its newline. Changing the heading text means updating this number and the size span's.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting back 27 covers "B. Ndlovu" (9), the blank line's newline (1) and
        // "(Njengaphezulu) " with its newline (17), so the last verse note and the author line are
        // italic. Editing either line needs a new count, and text shorter than 27 characters would
        // give a negative start.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.ITALIC), isindebeleHymn.length() - 27, isindebeleHymn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 32 range as the bold span, drawing the heading at 1.3 times the TextView's
        // text size. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span,
        // though nothing here edits the text afterwards.
        isindebeleHymn.setSpan(new RelativeSizeSpan(1.3F), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the Spannable rather than the String is what keeps the bold, italic and size
        // styling visible.
        hymn.setText(isindebeleHymn);
        // ScrollingMovementMethod lets the TextView scroll its own text when the lyrics are taller
        // than the view.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is inflated fresh each time it opens; requireActivity throws
        // IllegalStateException if the fragment is not attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both receive hymnLyrics, the unstyled text. Returning true marks the item as
     * handled, and other ids go to the superclass, whose default returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Runs only between onResume and onPause, because registration is tied to those two calls, so
     * the context and the stored view are available here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The listener is registered before the saved settings are restored, so the page matches
        // anything changed while this fragment was not listening.
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so no preference callbacks
        // reach the fragment while it is paused.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
