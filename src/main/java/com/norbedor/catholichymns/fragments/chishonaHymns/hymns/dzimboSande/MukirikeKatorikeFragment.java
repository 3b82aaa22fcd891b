/*
 * Shows hymn D23. onCreateView inflates the common Dzimbo Sande layout, sets the hymn number, and
 * shows the lyrics with a bold, larger title in a scrollable view. The header and lyrics share a
 * floating context menu whose copy and share items pass the plain lyrics to Common. The fragment
 * hears preference changes only between onResume and onPause, handing them and its kept root view
 * to ScreenAppearanceHelper, and restores the stored look on every resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class MukirikeKatorikeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view stored at inflation so later callbacks can reach the page for restyling.
     */
    private View view;
    /**
     * Lyrics as plain text; the context menu actions use this string, not the styled builder.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //get current layout
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        //declare text view to reference the header section of the screen
        TextView shonaHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        //Declare textview to reference the lyrics container of the screen
        TextView shonaLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        //hymn number
        shonaHeader.setText("D23");

        //hymn lyrics
        hymnLyrics = "Mukirike Katorike\n\n" +
                "Mukirike Katorike\n" +
                "Rimwe zuva vatenderi \n" +
                "Takatsvaka chitendero \n" +
                "Chinopinza murupenyu \n" +
                "Takaudzwa kuteerera\n" +
                "Kuda Mwari nomwoyo wose\n\n" +
                "Zuva iro takapika\n" +
                "Kundorasa diabore\n" +
                "Kuitira Mwari woga \n" +
                "Kuzviranga kuzvinyima \n" +
                "Tinowanza mhiko dzedu \n" +
                "Yesu Mambo nomwoyo wose\n\n" +
                "Zuva iro takarasa\n" +
                "Diabore ushe wake \n" +
                "Namabasa ake ose \n" +
                "Nhendedzero noudzimu \n" +
                "Tinowanza mhiko dzedu \n" +
                "Yesu Mambo nomwoyo wose\n\n" +
                "Tochengeta chitendero \n" +
                "Toterera mirayiro \n" +
                "Sakramende sande kwazvo \n" +
                "Rinomutsa simba redu \n" +
                "Tinowanza mhiko dzedu \n" +
                "Yesu Mambo nomyoyo wose\n";

        // Offsets in the setSpan calls count characters of hymnLyrics from its first letter, so
        // they must track any text change.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Mukirike Katorike" has 8 plus 1 plus 8 characters, so range 0 to 17 bolds just the
        // title line.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 17 characters by 1.3, so the title reads as a heading.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //display the hymn lyrics on the screen
        shonaLyrics.setText(stringBuilder);
        // Without this movement method the text view would not scroll through the verses.
        shonaLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register both the lyrics and text view layout on the context menu
        registerForContextMenu(shonaHeader);
        // The same context menu is attached to the header and to the lyrics, so either long press
        // works.
        registerForContextMenu(shonaLyrics);

        return view;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu for whichever view was long pressed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched copy or share id returns true to stop further handling; other ids are passed
        // up.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference change is handed with its key to the helper together with the root view
        // saved in onCreateView.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is limited to the resumed state; onPause removes this registration.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance on every resume, since changes made while paused raised no
        // callback here.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume so a paused fragment no longer reacts to
        // preference changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
