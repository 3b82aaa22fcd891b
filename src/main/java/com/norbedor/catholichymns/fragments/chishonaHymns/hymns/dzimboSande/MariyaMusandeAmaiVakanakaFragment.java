/*
 * Displays the hymn headed "D17" as styled, scrollable text and lets a long press on the header or
 * lyrics copy or share it. onCreateView inflates the shared hymn layout, builds the spans and
 * stores the root view and lyrics for later callbacks. The page's appearance tracks the default
 * shared preferences: it is restored and listened to from onResume, and the listener is dropped in
 * onPause.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class MariyaMusandeAmaiVakanakaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and read by both preference hooks, which
     * the lifecycle only reaches after it is set.
     */
    private View view;
    private String hymnLyrics;

    public MariyaMusandeAmaiVakanakaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView textViewHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        textViewHeader.setText("D17");
        hymnLyrics = "Mariya Musande Amai Vakanaka\n\nMariya musande \nAmai vakanaka \nUtare kunemi \nMwana murombe\n\nChorus:\n\nAve Ave Ave Ave Mariya\n\nKana unondisiya \nNdinoendepi \nImi moga amai \nMondichengeta\n\nKwose ndinonyengwa \nNasatani navanhu \nKwose kwondofamba \nNdinokusuva\n\nNdino mwoyo mudiki \nNdinodedera\nPanewe Mariya \nNdorega kutya\n";
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 28 match the 28-character title "Mariya Musande Amai Vakanaka" and end
        // before its newline.
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(new RelativeSizeSpan(1.3F), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 90 is where "Chorus:" begins, after the title, a blank line and the four-line
        // first verse; 122 falls just past the newline ending "Ave Ave Ave Ave Mariya", so the
        // label and refrain are italic. Any edit to earlier text shifts these offsets.
        spanTxt.setSpan(new StyleSpan(Typeface.ITALIC), 90, 122, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewLyrics.setText(spanTxt);
        // Scrolls the lyrics inside the TextView when they are taller than it.
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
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
        // Copy and share both take the unstyled hymnLyrics string, so the italic chorus marking is
        // not passed on.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items this menu does not define go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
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
        // Stops preference callbacks until the next onResume registers again and restores the
        // appearance.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
