/*
 * Puts one short hymn on screen in the shared hymn layout, as a scrollable TextView styled with
 * spans at fixed indexes. The raw text is kept in a field for the copy and share actions offered
 * on long press. Appearance comes from the default SharedPreferences: it is restored in onResume,
 * and changes are forwarded to ScreenAppearanceHelper only while the fragment is resumed, since
 * the listener lives between onResume and onPause.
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

public class MashokoEnyuMamboFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, read by the context menu actions. Spans applied later stay on screen only.
     */
    private String hymnLyrics;
    private View view;

    public MashokoEnyuMamboFragment() {
        // Required empty public constructor
    }

    /**
     * "424. Mashoko Enyu Mambo" is 23 chars, so bold covers 0 to 23. " – " fills 23 to 26, and "H.
     * Nyamanhindi" is italic from 26 to 40. The 1.3 size covers 0 to 40. A single 133-character
     * italic run then starts at 63, where the "M:" line ends, and all these numbers break if
     * earlier text changes length.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "424. Mashoko Enyu Mambo – H. Nyamanhindi\n" +
                "\n" +
                "M: Mashoko enyu Mambo\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S/A: Denga napasihi zvichaperaa \n" +
                "asi mashoko enyu Mambo haaperi \n" +
                "\n" +
                "B: --- Denga napasi zvichaperaa Mambo haaperi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo Yesu achauya kuzosika denga \n" +
                "dzva nenyika yakanaka \n" +
                "\n" +
                "2. Simudzai simba renyu Yesu muuye kuzotinunura\n";

        // Creating a SpannableStringBuilder with the text
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Making text bold
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making text italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 26, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Changing text size by factor of 1.3 times
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making text italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 63, 196, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Assigning the styled text to the "TextView" widget representing the Hymn's lyrics
        lyricsContainer.setText(sb);

        // Making sure "TextView" can handle scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the floating menu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both pass hymnLyrics with requireContext. Any other item returns whatever the
     * superclass reports.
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
     * Each preference change reaches here only while the fragment is resumed, and is passed with
     * the stored root view to the helper.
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

        // Reapplies the saved look on each resume, because the listener is absent while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with the registration in onResume, so no preference callback reaches a paused
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
