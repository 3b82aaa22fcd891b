/*
 * Shows one hymn as a scrollable page whose title line is bold and enlarged, and offers copy and
 * share from a long-press menu. onCreateView builds the page and keeps the root view and the
 * unstyled lyric string in fields; the menu callbacks read the string, while the preference
 * callbacks read the view. From onResume to onPause the fragment listens to the default shared
 * preferences and hands each change to ScreenAppearanceHelper, and every resume reapplies the
 * saved look.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class NdoendaKupikoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView; that runs before onResume registers the
     * listener, so preference callbacks find it assigned.
     */
    private View view;
    /**
     * Kept without spans so copy and share hand over plain text.
     */
    private String hymnLyrics;

    public NdoendaKupikoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView headerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsContainerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        headerView.setText("D46");
        hymnLyrics = "Ndoenda Kupiko\n\n" +
                "Ndoenda kupiko \nKana ndine nhamo\nNdoenda kunani \nKana ndichifara\n" +
                "Kunewe Mwari woga \nUnobisa marwadzo\nUnondipa rufaro \nNdiwe mudi wangu\n\n" +
                "Ndingauye seiko \nNdizere namatadzo\nNdiani pana vanhu \nAnganzi mururami\n" +
                "Asi somwana wako \nNdizere nokupfidza\nZvino ndinozviisa\n" +
                "Mumaoko mako\n\n" +
                "Mwari ndiri kutenda \nZvawakandipfavira \nWakandidaidza\n" +
                "Kuti undiyamure \nZvino ndasimbiswa \nNetsitsi dzakawanda\n" +
                "Zvino ndayamurwa\nNengoni dzako\n";

        //Styling the text before adding to the TextView.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Ndoenda Kupiko" is 7 + 1 + 6 = 14 characters, so the range 0 to 14 covers exactly the
        // title and stops before its newline; a new title needs new end offsets here and in the
        // size span below.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3),
                0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainerView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own lines when the text is taller than the view.
        lyricsContainerView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on either view opens the menu built in onCreateContextMenu.
        registerForContextMenu(headerView);
        registerForContextMenu(lyricsContainerView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as consumed; any other id falls through to the superclass.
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
        // Fires only between onResume and onPause, so the fragment is attached and
        // requireContext() has a host here.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes saved while the page was paused were never delivered to it, so the saved
        // appearance is reapplied right after registering.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume so a paused page stops reacting to preference
        // edits.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
