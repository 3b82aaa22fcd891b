/*
 * Shows Sunday hymn D32 as scrollable text with a bold, enlarged title, and lets the user copy or
 * share the words from a long-press menu. onCreateView fills the shared layout's header and lyrics
 * views and keeps the root view and the plain lyrics in fields for the later callbacks. The
 * context menu handler sends the lyrics to Common, while the preference callbacks give the root
 * view to ScreenAppearanceHelper. Preference listening is switched on in onResume and off in
 * onPause, and onResume also restores the saved appearance.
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

public class MwariNomunhuUripoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root; onCreateView must run first so this is set before the preference callbacks
     * use it.
     */
    private View view;
    /**
     * Plain text without spans, used as the payload for copying and sharing.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnNumberHeaderView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Only the number goes in the header; the title is the first line of the lyrics below.
        hymnNumberHeaderView.setText("D32");

        // The first line, up to the blank line, is the title that the bold and size spans cover.
        hymnLyrics = "Mwari Nomunhu Uripo\n\n" +
            "Mwari nomunhu uripo \n" +
            "Nenyama zve neropa \n" +
            "Kudya kwako kunopira \n" +
            "Mweya wangu rupenyu \n" +
            "Chechokwadi ndotendera \n" +
            "Simbisavo chitendero \n" +
            "Kusati ndokuona\n\n" +
            "Nyama yako neropavo \n" +
            "Wakambozvitsidzira \n" +
            "Zvotisvitsa kurupenyu \n" +
            "Rwangu rusingapere \n" +
            "Ndinotarisirawe kwazvo \n" +
            "Simbisavo chitarisiro \n" +
            "Kusati wava wangu\n\n" +
            "Wakarwadziwa wakafa \n" +
            "Wakadzika sakramende \n" +
            "Uve wangu neni wako \n" +
            "Tigarevo narini\n"
            +"Yesu wangu ndotendera \n" +
            "Wanzisa chido muneni \n" +
            "Ndikudevo narini\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);

        //format the hymn name
        StyleSpan styleSpanHymnNumberAndName1 = new StyleSpan(Typeface.BOLD); //Span to control text font
        // End offset 19 matches the length of "Mwari Nomunhu Uripo" (5 + 1 + 7 + 1 + 5); with
        // SPAN_EXCLUSIVE_EXCLUSIVE the newline at 19 stays unstyled.
        hymnLyricsSpannable.setSpan(styleSpanHymnNumberAndName1, 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpanHymnNumberAndName1 = new RelativeSizeSpan(1.3f); //Span to control text size
        // A factor of 1.3 turns a 14sp lyrics size into about 18.2sp for the title.
        hymnLyricsSpannable.setSpan(relativeSizeSpanHymnNumberAndName1,0,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(hymnLyricsSpannable);
        // Without a movement method the TextView would not scroll a hymn longer than its height.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing either view opens the same menu, since onCreateContextMenu ignores which
        // view was pressed.
        registerForContextMenu(hymnNumberHeaderView);
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws if the fragment is detached; the menu comes from the activity's
        // inflater into the menu passed in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true stops further handling of the item; unknown ids go to the superclass.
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
        // The key tells the helper which setting changed; the saved view supplies the widgets to
        // update.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts here and stops in onPause, so edits made in between reach this page at
        // once.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the current stored settings, since edits made while paused were not heard.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
