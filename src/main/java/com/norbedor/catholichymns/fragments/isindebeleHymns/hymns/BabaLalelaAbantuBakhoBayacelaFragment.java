/*
 * Puts the "Baba Lalel'abantu Bakho Bayacela" prayer song on the shared hymn page, styling the
 * title, the opening refrain with its response, and the credit. The fragment registers its lyrics
 * view for a context menu whose copy and share items send the raw lyrics to Common. Appearance
 * follows ScreenAppearanceHelper, which restores it on resume and applies each preference change
 * while the listener is registered.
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

public class BabaLalelaAbantuBakhoBayacelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view set in onCreateView. It is the view that ScreenAppearanceHelper restyles.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "275. Baba Lalel’abantu Bakho Bayacela (609)\n\n" +
                "Baba lalel’abantu bakho bayacela. \n" +
                "Sicela ngoJesu Kristu iNkosi yethu. \n" +
                "Akus’hawukele, Hawu, Hawu! Akusisize. \n\n" +
                "Bonke: Uhum, Uhum, Uhum. \n\n" +
                "1. Jesu wena Nkosi yamakhosi, \n" +
                "wena olithemba lethu, \n" +
                "wena oyintuba yezulu, \n" +
                "Siyakhala, siyamemeza, \n" +
                "siyacela Akusi! hawukele, \n" +
                "Akusisize, Nkosi Elomusa. \n\n" +
                "2. Siphe umoya wokuthandana \n" +
                "sibe munye, \n" +
                "Singamakristu akho, \n" +
                "sithembe Wena qha! \n" +
                "Watsho wathi Wena, \n" +
                "uyiNdlela, \n" +
                "lokuPhila leQiniso\n" +
                "Hamba lathi Nkosi, \n" +
                "sihambe lawe Nkosi. \n\n" +
                "3. Nkosi siyabonga konke osipha khona, \n" +
                "Sithi, \n" +
                "Mayenziwe intando yakho. \n\n" +
                "P. Khanye";

        // "275. Baba Lalel’abantu Bakho Bayacela (609)" is 43 chars, with the curly apostrophe as
        // one char. So [0,43) covers the title only.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The refrain starts at 45, and its three lines take 112 chars to 157. "Bonke: Uhum, Uhum,
        // Uhum. " then runs to 182, so [45,182) italicises the refrain and the response line,
        // including its trailing space.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 45, 182, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 chars are "P. Khanye". The 9 must match the credit's length, or the span will
        // start in the wrong place.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length()-9, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableString);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view, so a long press reaches onCreateContextMenu and then
        // onContextItemSelected.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // hymnLyrics holds the plain string, so copied and shared text loses the bold, italic and
        // size spans.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids this fragment does not handle go to super unchanged.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the saved settings on each resume, catching changes made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so preference changes stop reaching this page
        // once it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
