/*
 * Builds the page for hymn 164. onCreateView puts the lyrics, with a bold title, italic credit and
 * headings and a larger first line, into a scrolling TextView and keeps the root view and plain
 * text in fields. A long-press menu copies or shares the plain text through Common. Between
 * onResume and onPause the fragment is a listener on the default SharedPreferences. It restores
 * the saved appearance on resume and forwards each change to ScreenAppearanceHelper, which needs
 * the view set by onCreateView.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Suppresses lint's setText literal warning for the class; the class registers itself as the
 * preference listener.
 */
@SuppressLint("SetTextI18n")
public class IpapoMwariAripowoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, reused for every appearance restore and update.
     */
    private View view;
    /**
     * Plain lyrics kept for copy and share, without any of the spans added below.
     */
    private String hymnLyrics;

    /**
     * Must stay public and argument-free so the framework can re-create the fragment.
     */
    public IpapoMwariAripowoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The span offsets below index into this exact text; editing the lyrics shifts them.
        hymnLyrics = "164. Ipapo Mwari Aripowo – T. M. Dunduru\n\n" +
                "M: Ipapo Mwari aripowo\n\n" +
                "V: S/A: Pane chido nerudo ipapo Mwari \naripowo alleluia pane chido nerudo\n\n" +
                "B: --- Pane chido nerudo ipapo Mwari \naripowo --- pane chido nerudo\n\n" +
                "Madetembo:\n\n" +
                "1. Anogara achibereka, vana vako vazhinji\n\n" +
                "2. Uchaona vana vavana vako, uye norugare\n\n" +
                "3. Vachaimba vachireva nzira dzaMwari, \nnokuti mbiri yake ihuru\n\n" +
                "4. Uchaona chikomborero chaMwari, \nmazuva ose orupenyu rwako\n\n" +
                "5. Nokuti Mwari ari kumusoro, kunyange \nzvakadaro ane hanya navanhu vose \n\n" +
                "6. Rudo rwaKristo rwakatiunganidza \npamwe chete, ngatipembere nokufara naye \n\n" +
                "Chorus:\n\n" +
                "S: Mukadzi wako achava somuzambirika, \npamadziro eimba yako\n\n" +
                "B: --- Wako achava somuzambirika, \nchido norudo eimba yako\n";

        SpannableStringBuilder hymnLyricsStyled = new SpannableStringBuilder(hymnLyrics);
        // 0 to 24 is "164. Ipapo Mwari Aripowo", so only the number and title are bold.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the title come a space, the dash and a space at 24 to 26, so 27 to 40 italicises
        // "T. M. Dunduru".
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span runs 0 to 40, the full first line.
        hymnLyricsStyled.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each of these fixed ranges must end within the text, or setSpan throws
        // IndexOutOfBoundsException when the page opens.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 208, 221, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 585, 717, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnLyricsStyled);
        // Makes the TextView itself scrollable by drag when the lyrics exceed its height.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics now reach onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);


        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items inflated here are handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true so the event goes no further.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown items fall through to the base Fragment.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, between onResume and onPause, when view and context are
        // both available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Required by Fragment; omitting it throws SuperNotCalledException.
        super.onResume();
        // How to access a SharedPreference object
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister in onPause; settings changed while paused are picked up by the
        // restore call that follows.
        sharedPreferences.registerOnSharedPreferenceChangeListener(IpapoMwariAripowoFragment.this);

        // Restore the saved appearance settings on this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stop listening for preference changes while this page is not shown
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(IpapoMwariAripowoFragment.this);
    }
}
