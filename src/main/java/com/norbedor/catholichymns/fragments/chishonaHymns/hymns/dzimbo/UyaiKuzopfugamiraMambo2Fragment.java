/*
 * Puts one hymn's lyrics on screen with styled title, credit and heading, and supports copying or
 * sharing the plain text via a long-press menu. onCreateView writes both fields: hymnLyrics for
 * the menu actions and view for the appearance helper. The helper restores the saved look on each
 * resume and applies single changes while the preference listener is registered. That registration
 * lasts from onResume to onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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
 * Listens to the default shared preferences so display settings take effect immediately on this
 * page.
 */
public class UyaiKuzopfugamiraMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics, the exact text given to copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, required by both appearance helper calls.
     */
    private View view;

    public UyaiKuzopfugamiraMambo2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainerTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span numbers below index into this exact string, spaces and newlines included.
        hymnLyrics = "1016. Uyai Kuzopfugamira Mambo – Z. C. Terere\n\n" +
                "M: Uyai kuzopfugamira Mambo\n\n" +
                "V: S/A: Kuzopfugamira Mambo, \n" +
                "wavapenyu vose uyai kuzopfugamira \n" +
                "Mambo wavapenyu vose\n\n" +
                "B: Uyai kuzopfugamira Mambo \n" +
                "– uyai kuzopfugamira \n" +
                "Mambo wavapenyu vose\n\n" +
                "Madetembo:\n\n" +
                "1. Ndakadanidzira kwamuri \n" +
                "Mwari ndiri makadzika.\n\n" +
                "2. Mambo inzwai kuteterera \n" +
                "kwangu nzeve dzenyu ngadziterere.\n\n" +
                "3. Dai mairangarira zvisakarurama \n" +
                "ndianiko ndianiko wairamba amire Mambo. \n\n" +
                "4. Asi matadzo anoregererwa \n" +
                "nemi kuti vanhu vakukudzei.\n\n";
        // "1016. Uyai Kuzopfugamira Mambo" is 30 characters, hence bold 0–30. The italic 234–246
        // covers the blank line at 234–235 and "Madetembo:" at 236–245, leaving the numbered
        // verses upright.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //For the hymn number and hymn title in the section above
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30–32 hold space, dash and space, so 33–45 is only the credit.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title line, 0–45, by 1.3 on top of its bold and italic.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Italic sections of the lyrics below the title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 234, 246, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainerTextView.setText(spannableStringBuilder);
        // The view scrolls itself, so long lyrics stay readable without a wrapping scroll
        // container.
        lyricsContainerTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registering here is what makes onCreateContextMenu run on long-press.
        registerForContextMenu(lyricsContainerTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws if the fragment is not attached when the menu is built.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions get plain hymnLyrics; unknown items go to the default handling.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and stored root so the helper updates just that aspect.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with current settings, including any changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume so no change callback arrives while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
