/*
 * Shows one hymn as styled, scrollable text and offers copy and share of its unstyled lyrics from
 * a long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics and sets
 * spans at fixed character ranges. It stores the root view and plain string for the later
 * callbacks. The lyrics end after the third verse with no Chorus section, so only one italic span
 * follows the title block. Preference changes are observed between onResume and onPause and
 * forwarded, with the stored view, to ScreenAppearanceHelper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * <p>The {@code MamboYeukaiHamaDzeduDzoseFragment} class opens view of hymn 395.
 * <b>Mambo Yeukai Hama Dzedu Dzose</b></p>
 */
public class MamboYeukaiHamaDzeduDzoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It stays null until onCreateView, then the appearance helper
     * calls in onResume and onSharedPreferenceChanged use it.
     */
    private View view;
    /**
     * Plain lyrics sent by copy and share, so the spans do not travel with them.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "395. Mambo Yeukai Hama Dzedu Dzose – T. A. Taruvinga\n\n" +
                "M: S/A: Mambo yeukai hama dzedu dzose\nYeukai hama dzedu dzose\n\n" +
                "V: S: Yeukai hama dzedu dzose dzakatitangira kufa \n" +
                "--- yeukai Mambooo hama dzedu dzose dzichiri \n" +
                "kuripira matadzo nazvino\n\n" +
                "A: Yeukai hama dzedu dzose – yeuka-i \n" +
                "Mambo -yeuka-i Mambo-o dzichiri \n" +
                "kuripira matadzo nazvino\n\n" +
                "B: --- Yeukai hama dzakatangira kufa \n" +
                "yeuka-i Mambo hama dzedu – mambo \n" +
                "dzichiri kuripira matadzo\n\n" +
                "Madetembo:\n\n" +
                "1. Vana vari kure nababa - vanosuwa kuenda kumusha\n\n" +
                "2. Tinokumbirisa vapeiwo kunyaradzwa, \ntinokumbirisa vapeiwo kunyaradzwa \n\n" +
                "3. Kunyaradzwaa no-rugare rusinga-peri \nkumusha wenyu wokudenga\n\n";

        // Each span uses literal indices into hymnLyrics, so text edits before a range shift it.
        // An end past the string length makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "395. Mambo Yeukai Hama Dzedu Dzose" is 34 characters, indices 0 to 33.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " occupies 34 to 36, so the 15-character author credit runs from 37 up to 52.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 37, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets title and credit at 1.3 times the text size; it overlaps both style spans and
        // combines with them.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading and its surrounding line breaks; it is the only italic
        // span after the title block.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 434, 447, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(ssb);
        // Lets the TextView scroll its own long text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu from onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        FragmentActivity mainActivity = requireActivity();
        MenuInflater menuInflater = mainActivity.getMenuInflater();
        // Provides the copy_hymn and share_hymn items matched below.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both known items return true as handled; other ids are left to the superclass.
        if (item.getItemId()==R.id.copy_hymn){

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Called only while registered, after onCreateView has assigned view; the changed key
        // passes through as given.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume(){
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister in onPause, so preference changes are heard only while
        // resumed.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused bypassed the listener; this call after registering is the
        // page's other appearance update.
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops the listener once the page leaves the foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
