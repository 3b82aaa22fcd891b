/*
 * Shows Sunday hymn D31 as formatted, scrollable text and offers copy and share actions from a
 * long-press menu. onCreateView inflates the shared Dzimbo Sande layout, writes the number into
 * the header, builds the lyrics string and lays bold, enlarged and italic spans over fixed
 * character offsets. The view and hymnLyrics fields carry state from onCreateView to the later
 * callbacks: the menu handler sends the plain lyrics out, and the preference callbacks pass the
 * inflated view to ScreenAppearanceHelper. The preference listener is registered in onResume and
 * removed in onPause, so appearance edits are applied live only while the fragment is resumed.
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

public class MwariNgoniNorupfaveFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so onSharedPreferenceChanged and onResume can hand it to
     * ScreenAppearanceHelper after onCreateView has returned.
     */
    private View view;
    /**
     * Unformatted lyrics set in onCreateView; copy and share send this String, so none of the
     * spans below reach the clipboard or the share target.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnNumberHeaderView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // The hymn number sits in its own header view, outside the spannable lyrics, so none of
        // the spans below touch it.
        hymnNumberHeaderView.setText("D31");

        hymnLyrics =
                "Mwari Ngoni Norupfave\n\n" +
                "Mwari ngoni norupfave \n" +
                "Ndadzokera kunewe \n" +
                "Baba ndikudane Baba \n" +
                "Ndini mwana wako\n\n" +

                        "Chorus:\n\n" +

                "Yesu Mambo ndiregere \n" +
                "Ndokumbira nesimba \n" +
                "Ndinorasa mhaka dzangu \n" +
                "Handichazopamhidza\n\n" +

                "Namatadzo ndakodzera \n" +
                "Nhamo dzose nokufa \n" +
                "Kutsva misi isingapere \n" +
                "Mumba masatani\n\n" +

                "Nokutadza ndakarasa \n" +
                "Nhaka yangu yedenga \n" +
                "Kwavangere vachipenya\n" +
                "Vachifara newe\n\n" +

                "Ona mununuri wangu \n" +
                "Ona chipiyaniso \n" +
                "Wakarovererwa ini \n" +
                "Anofira ini\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);

        //format the hymn name
        StyleSpan styleSpanHymnNumberAndName1 = new StyleSpan(Typeface.BOLD); //Span to control text font
        // Offsets 0 to 21 cover exactly "Mwari Ngoni Norupfave" (5 + 1 + 5 + 1 + 9 characters);
        // renaming the hymn means recounting this end and the size span's end.
        hymnLyricsSpannable.setSpan(styleSpanHymnNumberAndName1, 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpanHymnNumberAndName1 = new RelativeSizeSpan(1.3f); //Span to control text size
        // The title is drawn at 1.3 times the TextView's text size, so a 16sp body gives a 20.8sp
        // title.
        hymnLyricsSpannable.setSpan(relativeSizeSpanHymnNumberAndName1,0,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format chorus
        StyleSpan styleSpanChorus = new StyleSpan(Typeface.ITALIC); //Span to control text font
        // Offset 102 is the newline right after "Ndini mwana wako" and 197 is the end of
        // "Handichazopamhidza", so the italics cover the "Chorus:" label and its four lines; any
        // edit to the text before or inside the chorus shifts both numbers.
        hymnLyricsSpannable.setSpan(styleSpanChorus, 102, 197, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(hymnLyricsSpannable);
        // Lets the TextView scroll its own content when the hymn is taller than the view.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // Registering both views gives the header the same long-press copy and share menu as the
        // lyrics.
        registerForContextMenu(hymnNumberHeaderView);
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
        // A matched item returns true to mark the selection as handled; any other id falls through
        // to the superclass.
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

    /**
     * Runs for each preference edit while registered and forwards the changed key with the saved
     * view so the helper can update this page.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so the listener only hears edits while this
        // fragment is resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, which also picks up edits made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
