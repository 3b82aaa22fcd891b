/*
 * Shows one fixed hymn in the shared hymn layout. The text goes into a scrollable TextView, with
 * bold, italic and enlarged ranges chosen by character offset, and a long press offers copy or
 * share of the plain text. onCreateView must run first, since it fills hymnLyrics and view, which
 * the menu handler and the appearance calls read. Between onResume and onPause the fragment
 * listens on the default SharedPreferences and passes each change, with the root view, to
 * ScreenAppearanceHelper.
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

public class MarudziOse3Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled hymn text. Copy and share send this String, so none of the spans reach the
     * clipboard or the shared message.
     */
    private String hymnLyrics;
    private View view;

    public MarudziOse3Fragment() {
        // Required empty public constructor
    }

    /**
     * Spans use fixed character indexes into hymnLyrics, with the en dash counting as one char.
     * "422. Marudzi Ose" is 16 chars, so bold covers 0 to 16, and " – " takes 16 to 19. "C.
     * Chawasarira" takes 19 to 33 and is italic, and the 1.3 size covers 0 to 33, which is the
     * first line without its newline.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "422. Marudzi Ose – C. Chawasarira\n" +
                "\n" +
                "M: Marudzi ose-e\n" +
                "\n" +
                "V: All: Achauya ozozvirigira pasi pamberi penyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiani angakwira mugomo raMambo ndiani \n" +
                "angamira panzvimbo yake tsvene \n" +
                "\n" +
                "2. Uyo anamaoko akachena nomwoyo wakanaka\n" +
                "\n" +
                "3. Mwari ngaasimuke vavengi vake ngavaparadzwe\n" +
                "\n" +
                "4. Vachadzingwa sokudzingwa kwoutsi \n" +
                "vachiita sokunanauka kwenamo pamoto \n" +
                "\n" +
                "5. Vakarurama ngavafare kwazvo nokuti Mambo achauya\n" +
                "\n" +
                "6. Imbirai Mambo nziyo dzokurumbidza \n" +
                "achazviratidza pamusoro pamakore \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Marudzi ose achauya ozozvirigira \n" +
                "pamberi penyu (x2)\n";

        // Creating a SpannableStringBuilder with the text
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Making text bold
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making text italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 19, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Changing text size by factor of 1.3 times
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making text italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 100, 112, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Another fixed italic range far into the verses. Changing any earlier character moves the
        // words it lands on.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 479, 548, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Assigning the styled text to the "TextView" widget representing the Hymn's lyrics
        lyricsContainer.setText(sb);

        // Making sure "TextView" can handle scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Needed so that a long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy_hymn or share_hymn is handled. Other ids go to the superclass, which
     * by default reports them as unhandled.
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

        // Reapplies the stored settings on each resume, since changes made while paused reached no
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removing the listener here means the callback, which calls requireContext, runs only while
     * the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
