/*
 * Displays hymn D63 on a scrollable page. onCreateView inflates the shared hymn layout, sets the
 * header, and styles only the title of the lyrics. The header and lyrics share a context menu that
 * copies or shares the stored plain string. The root view is kept in a field for
 * ScreenAppearanceHelper. That helper is called with each preference change while the fragment is
 * resumed, and again to restore the appearance on every onResume.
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

public class TrinitasMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Saved root of the inflated layout for later appearance updates; null before onCreateView
     * runs.
     */
    private View view;
    /**
     * Lyrics as a plain String, used for copy and share without any formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D63");
        // Every verse here is plain, with no "Chorus:" block, so the only spans set below cover
        // the title.
        hymnLyrics = "Trinitas Musande\n\nTrinitas Musande " +
                "\nMwari mumwe chete " +
                "\nTinotendera kwazvo " +
                "\nIchi chishamiso\n\nMagariro aMwari " +
                "\nMunhu haazive " +
                "\nZuva riri kudenga " +
                "\nRinotidzidzisa\n\nMwari Baba izuva " +
                "\nKuvheneka kwaro " +
                "\nNdiMwari mwanakomana " +
                "\nYeso Kristo Mambo\n\nNokupisa kwezuva " +
                "\nKunotipangidza " +
                "\nMweya musandisi " +
                "\nMweya wamaKristo\n\nUpfige meso ako " +
                "\nUzarure mwoyo " +
                "\nUimbe navangere " +
                "\nUri musande Mwari\n";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Trinitas Musande" is 16 characters, so [0,16) bolds the title and nothing after it.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gives the same title range a 1.3 size factor relative to the TextView.
        hymnBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymnBuilder);
        // Scrolling is handled by the TextView itself through this movement method.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Registering both views makes a long press on either one open the same context menu.
        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Builds the menu from the shared floating menu resource, which provides the copy_hymn and
        // share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true return stops further dispatch; items with other ids are passed to the superclass
        // implementation.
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
        // Receives the shared preferences and the changed key, and passes them with this page's
        // root view to the helper.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister call in onPause, so preference callbacks arrive only while the
        // page is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the full appearance, because changes made while paused produced no callback.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks as the page leaves the foreground; onResume adds the listener
        // again.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
