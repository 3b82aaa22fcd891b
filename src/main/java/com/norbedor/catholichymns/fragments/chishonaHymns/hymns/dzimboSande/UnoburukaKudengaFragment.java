/*
 * Displays hymn D65 on a scrollable page. onCreateView inflates the shared hymn layout, sets the
 * header, and shows the lyrics with only the title bold and enlarged. The header and lyrics open a
 * shared context menu that copies or shares the plain lyrics kept in a field. While resumed, the
 * fragment listens for preference changes and passes them to ScreenAppearanceHelper with its root
 * view. Each onResume also restores the page appearance through the same helper.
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

public class UnoburukaKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The inflated layout's root, used by ScreenAppearanceHelper after creation.
     */
    private View view;
    /**
     * The unstyled text sent by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D65");
        // This hymn has three verses and no chorus heading, so no italic span is applied.
        hymnLyrics = "Unoburuka Kudenga\n\nUnoburuka kudenga " +
                "\nAngere wadiwa " +
                "\nUnozondiperekedza " +
                "\nMunzira nomusango\n\nHandikuone nameso " +
                "\nAsi uri padivi pangu " +
                "\nNamasikati nousiku " +
                "\nUnongondichengeta\n\nUsandisiye narini " +
                "\nNdatadza kazhinji " +
                "\nNdirakidzerevo nzira " +
                "\nPanoendesa kudenga\n";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Unoburuka Kudenga" is 17 characters, so [0,17) bolds only the title.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the title 1.3 times the TextView's text size.
        hymnBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymnBuilder);
        // The TextView scrolls its own text through this movement method.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing either view opens the menu built in onCreateContextMenu.
        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Loads the shared floating menu, which supplies the copy and share items checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each recognised item returns true once it is handled; any other id goes to the
        // superclass.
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
        // Forwards the changed key together with this page's root view; the listener is registered
        // only while the fragment is resumed.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Added here and removed in onPause, so the callback runs only for a resumed, attached
        // fragment.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Preference changes made while paused are never delivered, so the whole appearance is
        // reapplied on each resume.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume, so no callbacks reach the fragment while it is
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
