/*
 * Shows one hymn as styled, scrollable text and offers copy and share of its unstyled lyrics from
 * a long-press menu. onCreateView inflates the shared hymn layout and builds the lyrics string. It
 * lays spans over fixed character ranges and keeps the root view and plain string in fields. The
 * context-menu handlers send the plain string. While resumed, the fragment listens to the default
 * shared preferences and hands each change, with the stored view, to ScreenAppearanceHelper.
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
 * <p>The {@code MamboYeukaiHamaDzeduFragment} class opens view of hymn 394.
 * <b>Mambo Yeukai Hama Dzedu</b></p>
 */
public class MamboYeukaiHamaDzeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is null until onCreateView assigns it, then the appearance
     * helper calls in onResume and onSharedPreferenceChanged use it.
     */
    private View view;
    /**
     * Unstyled lyrics kept for copying and sharing.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "394. Mambo Yeukai Hama Dzedu – C. Teguru\n\n" +
                "M: S/A: Mambo yeukai hama dzedu \nYeukai hama dzedu\n\n" +
                "V: S/A: Mambo yeukai hama dzedu, \nhama dzedu dzakafa-a.\n" +
                "Vapeiwo kunyaradzwa noruga re-e, \nyeukai hama dzedu dzose. \n\n" +
                "B: Mambo yeukai Mambo hama dzedu \ndzose dzakafa-a vapeiwo kunyaradzwa \n" +
                "noruga re-e, yeukai hama dzedu dzose.\n\n" +
                "Madetembo:\n\n" +
                "1. Yeukai hama dzedu dzose yeukai vana yeukai.\n\n" +
                "2. Dzichiri kuripira matadzo hama dzedu \nyeukai-i hama dzedu dzose \n\n" +
                "3. Dzichiri kure naBaba hama dzedu \nyeukai-i hama dzedu dzose \n\n" +
                "4. Vanosuwa kuenda kumusha wokudenga \nyeukai-i hama dzedu dzose \n\n" +
                "5. Vapeiwo rugare rusingaperi yeukai-i \nhama dzedu dzose\n\n" +
                "Chorus:\n\nAll: Vapeiwo kunyaradzwa norugare \nyeukai hama dzedu dzose.\n";

        // The ranges below are fixed indices into hymnLyrics, so inserting or removing text
        // earlier moves them. An end beyond the text length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "394. Mambo Yeukai Hama Dzedu" is 28 characters, indices 0 to 27.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills 28 to 30, so the 9-character author credit runs from 31 up to 40.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges title and credit to 1.3 times the text size; it overlaps the bold and italic
        // spans and combines with them.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading with the two line breaks before it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 321, 333, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 70 characters, the two line breaks before "Chorus:" through its last line, are
        // set in italics.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 636, 706, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(ssb);
        // Lets the TextView scroll its own long text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        FragmentActivity mainActivity = requireActivity();
        MenuInflater menuInflater = mainActivity.getMenuInflater();
        // Adds the copy_hymn and share_hymn items checked in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Known items return true to mark them handled; other ids fall through to the superclass.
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

        // Only reached between onResume and onPause, after onCreateView has set view; the key goes
        // to the helper unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume(){
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so the listener is active only while the page is
        // resumed.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused never reached the listener; this call after registering is the
        // page's only other appearance update.
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends preference updates as the page leaves the foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
