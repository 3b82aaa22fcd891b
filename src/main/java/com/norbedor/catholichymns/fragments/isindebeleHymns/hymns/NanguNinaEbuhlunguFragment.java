/*
 * Presents a sixteen-verse hymn in a scrollable TextView, where only the title line is styled as
 * bold and 30% larger. The root view and plain lyrics are saved in fields. The context-menu
 * handlers use the lyrics for copy and share. The preference listener, active only between
 * onResume and onPause, passes the view to the appearance helper. onResume also applies the helper
 * once, so the page matches the current preferences.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This class holds the layout for Hymn #49 Nangu Nina Ebuhlungu.
 */

public class NanguNinaEbuhlunguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. The appearance helper receives it on resume and on each
     * preference change.
     */
    private View view;
    /**
     * Plain lyrics with no spans, sent as-is by the copy and share helpers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Verse lines end with a space before \n, while a few end without one. Such spacing does
        // not affect the spans, which only depend on the title length.
        hymnLyrics = "49. Nangu Nina Ebuhlungu\n\n1. Nangu Nina ebuhlungu, \nemi esiphambanweni, \nkuMntanakhe ebethelwe. \n\n2. Esakhala, O! kwangathi, \nuhlatshiwe ngesihedla, \nyathi saka inhliziyo. \n\n3. O! ngosizi lobuhlungu, \nabuzwayo uMariya, \nesefelwa nguMntanakhe. \n\n4. Wema khona, elusizi, \nekhalela iNdodana, \nihlupheka, ibuhlungu. \n\n5. Kambe kungabe ekhona, \nongambon\u2019uNina lowo, \nelusizi engakhali. \n\n6. O! ngubani ongahawulwa, \nnguMariya elusizi, \nekhalela uMntanakhe. \n\n7. UMntanakhe amthandayo, \nowambona ebulawa, \nngenxa yamacala ethu. \n\n8. Wayibona iNdodana, \nidanile, ilayela, \nisifela thina zoni. \n\n9. Nina mthombo wokuthanda, \nake wenze ngimhawukele, \nngizwe lawe ubuhlungu. \n\n10. Bas\u2019enhliziyweni yami, \nilangabi lokuthanda, \nuMsindis\u2019uJesu wami. \n\n11. Mama unamathisele, \namanxeba oMntanakho, \nezinhliziyweni zethu.\n\n12. Yenz\u2019ukuba ngimkhumbule, \nowafela mina soni, \nngingamkhohlwa ngize ngife. \n\n13. Akuvume ngime lami, \nesiphambanweni lawe, \nsimkhalel\u2019olenga kiso. \n\n14. Ekuhluphekeni kwami, \nkangibekezele lami, \nnjengoJesu, lanjengawe. \n\n15. Yenz\u2019ukuba ngisithande, \nisihlahla soMntanakho, \nalengayo kiso ngami. \n\n16. Mhla kutshon\u2019umzimba \nwami, akuse \numoya wami kumntanakho \nezulwini.";

        // The title ends at 24. "49. " is 4 chars, then "Nangu " (6), "Nina " (5) and "Ebuhlungu"
        // (9). Changing the title text means recounting this end index.
        SpannableStringBuilder spannableTitle = new SpannableStringBuilder(hymnLyrics);
        // bold title
        spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0 to 24 range, so the title is both bold and bigger.
        spannableTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(spannableTitle);
        // Needed here above all, because sixteen verses overflow the visible area.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics open the floating menu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // onCreateContextMenu runs on each long press, so the items are inflated anew every time.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true marks the selection as handled once the lyrics are copied.
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id gets the Fragment default, which returns false and leaves the event
            // unconsumed.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Relies on the view field set in onCreateView. Callbacks only come while resumed, and by
        // then it is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applied on each resume, because changes made while paused were not delivered to the
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener so a paused fragment gets no further callbacks until the next
        // onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
