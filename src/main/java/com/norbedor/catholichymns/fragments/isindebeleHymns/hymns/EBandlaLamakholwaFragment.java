/*
 * Shows one hymn's lyrics in a scrolling text view with a bold, enlarged heading and an italic
 * chorus, plus a long-press menu to copy or share the plain text. onCreateView builds the spans
 * and saves the root view and unstyled string. On resume the saved appearance is applied and
 * preference changes are followed until pause. This hymn has no styled closing line.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class EBandlaLamakholwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Unstyled lyrics given to the copy and share actions.
     */
    private String hymnLyrics;

    public EBandlaLamakholwaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading is 31 characters; every span offset below is a fixed position in this string
        // and has to be recounted if the text changes.
        hymnLyrics = "488. E! Bandla Lamakholwa (247)\n\n1. E! Bandla lamakholwa, \nwozani simbonge, \nuNin’ongelacala \nkaJesu iNkosi. \n\nChorus: Nin’olungileyo \nwoMsindisi wethu, \nsithi: E! Nkosikazi, \nmana kokuphela. \n\n2. Njengoba isithunywa \nsakubingelela, \nkanjalo lamakholwa \natsho njalo njalo. \n\n3. Ugcwele igrasiya, \niNkosi ilawe, \nubusisiwe wena esifazaneni. \n\n4. Uwedwa ebantwini, \nongangcoliswanga, \nngesono sokuvela, \nmhla usemukelwa. \n\n5. Akusikhulekele, \nthin’esingaboni, \nusicelele lamhla, \nlekufeni kwethu.";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 110 is the newline ending verse 1, just before the blank line, and 193 is the newline
        // after the chorus's last line, so the whole chorus is italic.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 110, 193, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the 31-character heading to 130%; exclusive-exclusive keeps insertions at
        // its edges unscaled.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn_container.setText(ssb);
        hymn_container.setMovementMethod(new ScrollingMovementMethod());

        // Ties a long press on the lyrics to the context menu built below.
        registerForContextMenu(hymn_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True marks copy or share as handled; any other id is passed to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Called only while registered between onResume and onPause, so the stored view is set and
        // the fragment has a context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplying here covers setting changes made while the fragment was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering on pause keeps a backgrounded fragment from receiving further callbacks.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
