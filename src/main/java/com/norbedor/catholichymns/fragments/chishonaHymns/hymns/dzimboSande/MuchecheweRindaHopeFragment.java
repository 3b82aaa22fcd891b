/*
 * Shows hymn D22. onCreateView fills the shared Dzimbo Sande layout with the hymn number and with
 * lyrics whose title is bold and enlarged, then makes the lyrics view scroll. Both views open a
 * floating menu whose copy and share items send the unstyled lyrics through Common. Between
 * onResume and onPause the fragment listens to the default SharedPreferences and forwards each
 * change, with the saved root view, to ScreenAppearanceHelper; onResume also restores the saved
 * appearance.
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

public class MuchecheweRindaHopeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved root view; onResume and the preference callback use it to change the page's look after
     * creation.
     */
    private View view;
    /**
     * Unstyled lyrics, shared by the copy and share actions in the context menu.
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
        shonaHeader.setText("D22");

        //hymn lyrics
        hymnLyrics = "Muchechewe Rinda Hope\n\n" +
                "Muchechewe rinda hope \n" +
                "Mwanawe nyatsorinda \n" +
                "Vangere vanoimbira \n" +
                "Mazwi akanaka\n" +
                "Isu tiri vatadzi \n" +
                "Tinokuimbira hope \n" +
                "“Rinda, rinda! \n" +
                "Mwana, rinda hope!”\n\n" +
                "Maria wakaputira \n" +
                "Namachira ake \n" +
                "Urege kuzotonhorwa \n" +
                "Nechando nemhepo \n" +
                "Hwai dziri mudanga \n" +
                "Dziri kuchemera iwe \n" +
                "“Rinda, rinda! \n" +
                "Mwana, rinda hope!”\n\n" +
                "Wava mukuru uchazofa \n" +
                "Pachipiyaniso\n" +
                "Kuripira matadzo \n" +
                "Atakapara\n" +
                "Tinunurwe norupfave \n" +
                "Rwako rwakanyanya \n" +
                "“Rinda, rinda! \n" +
                "Mwana, rinda hope!”\n";

        // The spans are fixed character ranges over hymnLyrics, so changing the title length
        // requires new offsets.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Range 0 to 21 is exactly "Muchechewe Rinda Hope": 10 letters, a space, 5 letters, a
        // space and 4 letters.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same title range to 1.3 times the text view's size, setting it apart as a
        // heading.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //display the hymn lyrics on the screen
        shonaLyrics.setText(stringBuilder);
        // Gives the lyrics view scrolling of its own text, needed for the three long verses.
        shonaLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register both the lyrics and text view layout on the context menu
        registerForContextMenu(shonaHeader);
        // Registering the header as well lets a long press on the hymn number reach the same copy
        // and share menu.
        registerForContextMenu(shonaLyrics);

        return view;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // One menu resource serves both registered views; which view was pressed does not change
        // the items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each return true to consume the click; unknown ids go to the superclass.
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
        // Forwards the changed key and the root view to the helper, which handles the restyling;
        // this runs only while registered.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts only once the fragment is resumed, so requireContext in the callback
        // has an attached context.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the current settings, covering any change made while the fragment was paused
        // and not listening.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the callbacks that onResume started, keeping registration and removal balanced.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
