/*
 * Shows one fixed Shona hymn of four verses. onCreateView inflates the shared dzimbo sande layout,
 * appends each verse to a single string, bolds and enlarges its first line, and puts the result in
 * a scrollable text view. That same plain string backs the context menu's copy and share actions.
 * Default shared preferences drive appearance: the fragment listens from onResume to onPause and
 * passes each change, with the inflated view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HosiYeduYokudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Public no-argument constructor the framework uses when it recreates the fragment.
     */
    public HosiYeduYokudengaFragment() {
    }

    /**
     * Inflated root; the appearance helper calls receive it, so onCreateView must run before them
     * for the helper to get the layout.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, viewGroup, false);

        TextView headerTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Fixed label for the header view, separate from the title inside the lyrics.
        headerTextView.setText("D6");

        String headerTitle = "Hosi Yedu Yokudenga";
        // Despite its name, headerTitle grows into the whole hymn: the title, then each verse
        // preceded by a blank line, then two trailing newlines.
        headerTitle += "\n\n" + "Hosi yedu yokudenga \n" +
                "Farai Mariya \n" +
                "Kutambudzika kwapera \nAlleluia\n" +
                "Tikumbirire virigo";

        headerTitle += "\n\n" + "Uyo wamakatakura \n" +
                "Farai Mariya\n" +
                "Waripira mhosva dzedu \nAlleluia\n" +
                "Tikumbirire Virigo";

        headerTitle += "\n\n" + "Mambo wamuka muguva \n" +
                "Farai Mariya\n" +
                "Nembiri sezvaaitaura \nAlleluia\n" +
                "Tikumbirire Virigo";

        headerTitle += "\n\n" + "Titaure kuna Yesu \n" +
                "Farai Mariya\n" +
                "Timuke tose naMambo \nAlleluia\n" +
                "Tikumbirire Virigo" + "\n\n";

        // Copy and share read this unstyled string; only the builder below carries spans.
        hymnLyrics = headerTitle;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        int headerTitleStartIndex = 0;
        // The first newline ends the title, so bold and 1.3x size cover 0 to 19, the length of
        // "Hosi Yedu Yokudenga". No chorus span is set in this hymn.
        int headerTitleEndIndex = headerTitle.indexOf("\n");
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                headerTitleStartIndex,
                headerTitleEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan((float) 1.3),
                headerTitleStartIndex,
                headerTitleEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        lyricsTextView.setText(spannableStringBuilder);
        // Lets the text view scroll its own content when dragged, since the whole hymn sits in one
        // view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(headerTextView);
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // The same menu appears whichever registered view was long-pressed; the view argument is
        // passed only to super.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Copy and share get the plain string and return true; any other id is left to the base
        // class.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing the listener in onPause limits callbacks to the resumed
        // period; restore runs on every resume, not only the first.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
