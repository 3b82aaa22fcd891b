/*
 * Renders Sunday hymn D33 in the shared Dzimbo Sande layout, with the number in a header and the
 * words in a scrollable text view whose title line is bold and enlarged. State made in
 * onCreateView lives on in two fields: the root view, which the preference callbacks pass to
 * ScreenAppearanceHelper, and the unformatted lyrics, which the context menu copies or shares
 * through Common. The fragment listens for preference edits only between onResume and onPause, and
 * onResume first restores the stored appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MweyaMusandeMwariFragment extends Fragment  implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and reused by onResume and onSharedPreferenceChanged to reach the page's
     * widgets.
     */
    private View view;
    /**
     * Keeps the words as a plain String so copying and sharing send text without styling.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnNumberHeaderView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // The header shows the hymn number; the lyrics view below carries the title and verses.
        hymnNumberHeaderView.setText("D33");

        hymnLyrics =
                "Mweya Musande Mwari\n\n" +
                "Mweya Musande Mwari \n" +
                "Iwe unopa girasiya \n" +
                "Wakamboburukira \n" +
                "Muna vapostore \n" +
                "Burukira muneni\n" +
                "Uya kundichenesa\n\n" +

                "Uya Mweya musande \n" +
                "Vheneka mweya wangu \n" +
                "Ndizive zvakanaka \n" +
                "Nditize zvakaipa\n" +
                "Uya kundibatsira \n" +
                "Ndipe girasiya rako\n\n" +

                "Mweya wakasimbisa \n" +
                "Mwoyo yavapostore \n" +
                "Mwoyo isingavhunduki \n" +
                "Simbisa mwoyo wangu \n" +
                "Ndipe mwoyo mukuru\n";


        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);

        //format the hymn name
        StyleSpan styleSpanHymnNumberAndName1 = new StyleSpan(Typeface.BOLD); //Span to control text font
        // Offsets 0 to 19 span "Mweya Musande Mwari" (5 + 1 + 7 + 1 + 5 characters), so changing
        // the title means recounting this end and the next one.
        hymnLyricsSpannable.setSpan(styleSpanHymnNumberAndName1, 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpanHymnNumberAndName1 = new RelativeSizeSpan(1.3f); //Span to control text size
        // The size span uses the same range as the bold span, drawing the title at 1.3 times the
        // body size.
        hymnLyricsSpannable.setSpan(relativeSizeSpanHymnNumberAndName1,0,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(hymnLyricsSpannable);
        // Gives the TextView its own scrolling so long lyrics can be read in full.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnNumberHeaderView);
        // Both header and lyrics get the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The copy and share items each consume the selection by returning true; other items are
        // left to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, so it never runs for a paused fragment.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on every resume and removed on every pause, keeping one active registration
        // at a time.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on preference edits made while the fragment was paused and not listening.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering here stops a paused fragment from being told about edits.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
