/*
 * Shows one fixed Shona hymn of four stanzas. onCreateView inflates the shared dzimbo sande
 * layout, concatenates the stanzas, bolds and enlarges the title line, and puts the result in a
 * scrollable text view. The plain text is kept for the copy and share menu. From onResume to
 * onPause the fragment listens to default shared preferences and forwards each change, with its
 * root view, to ScreenAppearanceHelper.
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

public class KareKwakangaKusinaChiedzaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Public no-argument constructor used by the framework when it recreates the fragment.
     */
    public KareKwakangaKusinaChiedzaFragment() {
    }

    /**
     * Root of the inflated layout; the appearance helper calls in onResume and on preference
     * change act on it.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, viewGroup, false);

        TextView headerTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Fixed label shown in the header view, apart from the title inside the lyrics.
        headerTextView.setText("D9");

        // Blank lines ("\n\n") separate stanzas, and " \n" joins the two halves of each, so each
        // stanza reads as four lines; a final newline ends the text.
        String headerTitle = "Kare Kwakanga Kusina Chiedza";
        headerTitle += "\n\n" + "Kare kwakanga kusina \n" + "Chiedza munyika";
        headerTitle += " \n" + "Mwari ndokuzotaura \n" + "Kuti mwenje uvepo";
        headerTitle += "\n\n" + "Kuzoti nguva yasvika \n" + "Kwakauya Yesu";
        headerTitle += " \n" + "Kuchenesa pasi pose \n" + "Mwenje wechokwadi";
        headerTitle += "\n\n" + "Ngatigamuchire mwenje \n" + "Unotitendesa";
        headerTitle += " \n" + "Wotidzivira rutadzo \n" + "Kurima norufu";
        headerTitle += "\n\n" + "Ngatigamuchire mwenje \n" + "Uvheneke vamwe";
        headerTitle += " \n" + "Nyika yedu ichimbidze \n" + "Kutambira zuva" + "\n";

        // Plain copy kept for copy and share; styling is added only to the builder.
        hymnLyrics = headerTitle;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        int headerTitleStartIndex = 0;
        // The title "Kare Kwakanga Kusina Chiedza" is 28 characters, so bold and 1.3x size cover 0
        // to 28; a newline inside the title would end the span early.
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
        // The text view scrolls its own content when dragged.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Both views use the same long-press menu.
        registerForContextMenu(headerTextView);
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Copy and share receive the unstyled string and return true to mark the item handled; any
        // other id goes to the base class.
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
        // Registering only while resumed and removing the listener in onPause keeps callbacks to
        // that period; restore runs on every resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
