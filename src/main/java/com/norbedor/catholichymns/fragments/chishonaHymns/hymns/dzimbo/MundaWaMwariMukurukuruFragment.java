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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows hymn 468 in a scrolling text view, with copy and share from a long-press menu, and applies
 * appearance settings while visible.
 */
public class MundaWaMwariMukurukuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept for the appearance helper, which restyles the layout after creation.
     */
    private View view;
    /**
     * The plain lyrics given to copy and share, without spans.
     */
    private String hymnLyrics;

    /**
     * This method sets the lyrics to the hymn, creates a formatted(bold, italics) spannable string out of the hymn lyrics
     * and binds it to the {@link TextView}.
     *
     * @return the inflated layout view holding the {@link TextView} with the hymn's lyrics.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The four spans below are indices into this literal and break silently if earlier text
        // changes length.
        hymnLyrics = "468. Munda WaMwari Mukurukuru – C. Gumbo\n\n" +
                "M: Munda waMwari mukuru-kuru kwazvo-o\n\n" +
                "Kudavira & Chorus:\n\n" +
                "S/A: Zvinoda kukohwiwa zvakawanda kumbirai kuna \n" +
                "Tenzi atumire vanhu vanokohwa mumunda make\n\n" +
                "B: --- Kukohwiwa zvakawanda nokudaro kuna \n" +
                "Tenzi atumire vanhu vanokohwa mumunda make\n\n" +
                "Madetembo:\n\n" +
                "1. Iri imba yose yamunenge mapinda tangai \n" +
                "maati rugare ngaruve nemi \n\n" +
                "2. Chiendai henyu onai ndinokutumai \n" +
                "sehwai mukati memhumhi\n\n" +
                "3. Namatai kuna Tenzi muridzi wembeu \n" +
                "kuti muwedzerwe navamwe vakohwi\n";

        //The code below bolds the title, italicizes the composer and later sections, and enlarges the heading.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // "468. " (5 characters) plus "Munda WaMwari Mukurukuru" (24 characters) gives a bold end
        // of 29.
        strBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips " – " at indices 29 to 31. "C. Gumbo" is 8 characters, so the italic runs from 32
        // to 40.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading, 0 to 40, together with the spans above.
        strBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This hymn has one body italic range, 80 to 292. Its end must stay within the text
        // length, or setSpan throws.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 80, 292, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLyricsContainer.setText(strBuilder);
        // Lets lyrics that are taller than the view scroll.
        tvLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes the lyrics the target of the long-press menu.
        registerForContextMenu(tvLyricsContainer);
        return view;
    }

    /**
     * This method inflates the context menu. (Default Android code for inflating the context menu).
     *
     * @param menu     the menu to be inflated.
     * @param v the View the menu will be shown on.
     * @param menuInfo extra information about the view item the menu will be shown on.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds copy and share items from the shared menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * This method is responsible for handling the user's clicking on a menu item.
     * @param item the menu item clicked.
     * @return whether the click was handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true. Any other id is passed to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * This method is implemented for when user changes screen appearance settings when fragment is in view.
     *
     * @param sharedPreferences                the preferences of the app to be changed.
     * @param key                              the name of the preference to be changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies a single changed appearance key to the layout.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * This method registers for preference changes and restores the hymn page's screen appearance.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The listener is active only while resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores settings that may have changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Must undo the registration made in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
