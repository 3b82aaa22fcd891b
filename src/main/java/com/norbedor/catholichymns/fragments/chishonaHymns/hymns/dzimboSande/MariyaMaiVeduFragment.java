/*
 * Shows one hymn under the header "D16" in a scrollable text view with its title bolded and
 * enlarged, and offers copy and share through a long-press menu. onCreateView fills the view and
 * hymnLyrics fields, which the menu and preference callbacks read later. Listening to the default
 * shared preferences runs only from onResume to onPause, and onResume also reapplies the stored
 * appearance, so settings changed while paused still take effect.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class MariyaMaiVeduFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Plain String without spans, so copy and share hand on the words only, not the bold title.
     */
    private String hymnLyrics;

    public MariyaMaiVeduFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView textViewHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        textViewHeader.setText("D16");
        hymnLyrics = "Mariya Mai Vedu\n\nMariya amai vedu uzere girasiya \nMambo anewe utikumbirire\nAve Mariya\n\nMariya amai vedu unobenedikwa \nPana vakadzi utikumbirire\nAve Mariya\n\nMariya amai vedu anobenedikwa \nMwana wako Yesu utikumbirire \nAve Mariya\n\nMariya amai vedu panguva yokufa \nIsu vatadzi utikumbirire\nAve Mariya\n";
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 15 span exactly the 15 characters of "Mariya Mai Vedu" and stop before the
        // first newline; they must be recounted if the title changes.
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range, drawn at 1.3 times the normal text size.
        spanTxt.setSpan(new RelativeSizeSpan(1.3F), 0, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewLyrics.setText(spanTxt);
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Both views share one menu, so a long press on the header or the lyrics offers the same
        // actions.
        registerForContextMenu(textViewHeader);
        registerForContextMenu(textViewLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Either item acts on the whole hymn whichever view was pressed, and returns true to mark
        // the click handled.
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
        // Runs only while registered, between onResume and onPause, so view is already set; the
        // key tells the helper which setting changed.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting up shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applying shared preferences on appearance when fragment resumes.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume so the fragment is not called while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
