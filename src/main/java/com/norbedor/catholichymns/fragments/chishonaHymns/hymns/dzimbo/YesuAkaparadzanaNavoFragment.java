/*
 * Presents one hymn as scrollable styled text, in which offset-based spans make the title bold and
 * the composer italic, and offers copy and share of the plain lyrics from a long-press menu.
 * onCreateView records the lyrics string and the root view in fields, and the context menu and
 * preference callbacks use them later. Listening to default shared preferences is limited to the
 * resumed state, and each resume also restores the stored appearance through
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class YesuAkaparadzanaNavoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without spans, which copy and share send as text; set in onCreateView before
     * the menu can open.
     */
    private String hymnLyrics;
    /**
     * The inflated layout, saved for the appearance helper calls that happen after onCreateView
     * returns.
     */
    private View view;

    /**
     * This no-argument constructor lets the framework recreate the fragment, and all content comes
     * from onCreateView instead of arguments.
     */
    public YesuAkaparadzanaNavoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the view, so attachToRoot is false here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are character positions in this string, counting each \n as one.
        hymnLyrics = "1119. Yesu Akaparadzana Navo – B. B. Mutize\n\n" +
                "M: Yesu Akaparadzana navo \nndokupfugama akanamata achiti\n\n" +
                "V: S/A: Nhai Ba-ba nhai \nbaba bvisai mukombe uyu, \nzvisinei Baba, kuda kwangu \nngakurege kuitwa-a, asi itaai, \nitai henyu kuda kwe-nyu\n\n" +
                "B: --- Kana muchidaha --- \nbvisai mukombe uyu, \nzvisinei kuda kwangu, \nngakurege kuitwa-ha \n--- itaayi kuda kwe-nyu\n\n" +
                "Madetembo:\n\n" +
                "1. Akasimuka pakunamata paya \nakaenda kuvadzidzi vake, \nakasvikoti \n\n" +
                "2. Akatovawana vatovata havo \nnemhosva yeshungu dzomoyo yavo, \nakasvikoti \n\n" +
                "3. Ziya rake rakadonhera pasi \nsamadonhwe eropa, akasvikoti\n\n" +
                "Chorus:\n\n" +
                "S/A: Ko munovatirei nhai, \nchimukai munamate muzorega \nkupinda mukuedzwa \n\n" +
                "B: --- Munovatirei nhai imi \n--- munamate --- kupinda mukuedzwa\n";

        Spannable spanHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // "1119. " is 6 characters and "Yesu Akaparadzana Navo" is 22, giving the bold range 0 to
        // 28.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Past the 3-character dash separator at 28 to 30, the 12-character composer name takes 31
        // to 43 in italics.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 31, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size applies to the full title line so that it reads as a heading above the
        // lyrics.
        spanHymnLyrics.setSpan(new RelativeSizeSpan((float) 1.3), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The remaining spans depend on exact positions, so any edit before or inside them must
        // recount their offsets. An end past the string length makes setSpan throw.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 355, 367, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 573, 721, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spanHymnLyrics);
        // Gives the TextView its own scrolling for lyrics longer than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the host activity's inflater, so the fragment must be attached.
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled action returns true after passing the plain lyrics to Common.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids get the base class result.
        return super.onContextItemSelected(item);
    }

    /**
     * Gets each changed key while the listener is registered and restyles the view stored in
     * onCreateView.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Change screen appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing this registration with removal in onPause keeps preference callbacks to the
        // resumed period. The restore after this line applies any change made while the listener
        // was not attached.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This unregisters the same listener object that onResume registered.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
