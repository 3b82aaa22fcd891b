/*
 * Renders a single hardcoded hymn, with voice parts and numbered verses, in the common hymn
 * layout. It styles the header line through index-based spans and makes the TextView scroll. A
 * long press on the lyrics opens a floating menu whose copy and share entries hand the unstyled
 * hymnLyrics string to Common. Appearance follows the default SharedPreferences: the saved state
 * is restored on every resume, and live changes are forwarded to ScreenAppearanceHelper only while
 * the fragment is resumed, because the listener is added in onResume and removed in onPause.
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

public class MarudziOseAkaitaRudziRumweFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Filled in onCreateView and read by the copy and share branches. Before the view is created
     * it is null.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept for ScreenAppearanceHelper. It stays null until onCreateView has run.
     */
    private View view;

    public MarudziOseAkaitaRudziRumweFragment() {
        // Required empty public constructor
    }

    /**
     * The header spans depend on exact lengths. "423. Marudzi Ose Akaita Rudzi Rumwe" is 35 chars,
     * so bold ends at 35, and the three chars " – " sit at 35 to 38 unstyled. "A. Chamunorwa" runs
     * from 38 to 51 in italic, and the 1.3 size spans 0 to 51. The later italic at 336 to 348 is
     * also a raw offset, so edits above it shift it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "423. Marudzi Ose Akaita Rudzi Rumwe – A. Chamunorwa\n" +
                "\n" +
                "M: Marudzi ose akaita rudzi rumwe chete\n" +
                "\n" +
                "V: S: Mwari pachake ndiye rugare rwedu \n" +
                "akaita marudzi ose kuti ave rudzi rumwe chete\n" +
                "\n" +
                "A: Mambo Mwari wedu pachake wangotipinzawo \n" +
                "marudzi ose kuti ave rudzi rumwe chete\n" +
                "\n" +
                "B: Dai Mwari wedu wangotipinzawo rudzi \n" +
                "mugwara ave rudzi rumwe chete\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzirai Mambo nyika dzose, \n" +
                "muitirei Mambo nomufaro, \n" +
                "uyai pamberi pake muchiimba nokufara\n" +
                "\n" +
                "2. Zivai kuti Mambo ndiye Mwari, \n" +
                "ndiye akatiita tiri rudzi rwake, \n" +
                "makwai edanga rake\n" +
                "\n" +
                "3. Pindai pamasuwo ake muchimutenda, \n" +
                "rumbidzai zita rake muchiti, mazviita \n" +
                "\n" +
                "4. Chokwadi Mambo akanaka kwazvo, \n" +
                "rudo rwake ruzere netsitsi, \n" +
                "akatendeka kumarudzi namarudzi\n";

        // Creating a SpannableStringBuilder with the text
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Making text bold
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making text italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 38, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Changing text size by factor of 1.3 times
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 51,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making text italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 336, 348, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Assigning the styled text to the "TextView" widget representing the Hymn's lyrics
        lyricsContainer.setText(sb);

        // Making sure "TextView" can handle scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration no context menu appears on the lyrics, and
        // onContextItemSelected never sees copy_hymn or share_hymn.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only the two ids from floating_context_menu are consumed here. Anything else is passed up
     * unchanged.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Used to copy the Hymn to the device clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Used to share the Hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Each changed key arrives here while the fragment is resumed. The helper decides what the key
     * means for the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration, so the page shows current settings even if they changed while
        // another screen was in front.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
