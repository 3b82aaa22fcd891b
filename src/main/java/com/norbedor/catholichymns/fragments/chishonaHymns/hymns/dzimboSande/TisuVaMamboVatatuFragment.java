/*
 * Displays hymn D61 on a scrollable page. onCreateView inflates the shared hymn layout, sets the
 * header, and shows a styled copy of the lyrics. It registers both views for a copy/share context
 * menu. The inflated root and the plain lyrics string are kept in fields so the menu handler and
 * the preference callbacks can use them after creation. Between onResume and onPause the fragment
 * listens to the default SharedPreferences and hands each changed key to ScreenAppearanceHelper;
 * every resume first restores the page appearance.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TisuVaMamboVatatuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and passed to ScreenAppearanceHelper by the
     * preference callbacks; it is null until the view has been created.
     */
    private View view;
    /**
     * Unstyled lyrics: the spans are applied only to the SpannableStringBuilder copy, so copy and
     * share hand over plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D61");
        // Blank lines separate the verses. The span offsets below are character positions in this
        // exact string, so any edit before or inside the chorus shifts the styled ranges.
        hymnLyrics = "Tisu VaMambo Vatatu\n\nTisu vaMambo vatatu tauya " +
                "\nNezvipo zvedu zvitatu zviripo " +
                "\nTakafamba nhambwe huru" +
                "\nTichitevera nyenyedzi\n\nChorus:\n\nAh nyenyedzi yokupenya " +
                "\nNyenyedzi youmambo " +
                "\nTungamira chifarira " +
                "\nChikwevera vamambo\n\nIni ndapira ndarama yangu " +
                "\nZvakakodzera kuna Mambo uyu " +
                "\nMambo kwaye munhu kwaye " +
                "\nAsingapere narini\n\nIni ndapira insense yangu " +
                "\nZvakakodzera Mwari wedenga " +
                "\nPfugamira, kumbirira" +
                "\nMwari musande kwazvo\n\nIni ndapira mura yangu " +
                "\nMuponesi watifira " +
                "\nNamarwadzo akanyanya " +
                "\nChido chomwoyo wake\n";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "Tisu VaMambo Vatatu" is 19 characters long, so [0,19) bolds exactly the first
        // line. EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // end.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 19-character title to 1.3 times the TextView's text size.
        hymnBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 123 is the first of the two newlines before "Chorus:", and 218 is one past the
        // newline that ends "Chikwevera vamambo", so the whole chorus block is italic.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 123, 218, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymnBuilder);
        // Lets the TextView scroll its own content.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // A long press on either the header or the lyrics opens the same menu, built in
        // onCreateContextMenu.
        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared floating menu; its copy_hymn and share_hymn items are handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the selection. Any other id falls through to the superclass,
        // whose default returns false.
        if (item.getItemId() == R.id.copy_hymn) {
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
        // This runs only while registered, which is between onResume and onPause, so
        // requireContext() has an attached context here.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here and unregistering in onPause keeps the listener active only while the
        // page is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Changes made while the page was paused are never delivered to the listener, so the
        // appearance is restored in full on every resume.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume, so the preferences object stops calling into this
        // fragment once it is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
