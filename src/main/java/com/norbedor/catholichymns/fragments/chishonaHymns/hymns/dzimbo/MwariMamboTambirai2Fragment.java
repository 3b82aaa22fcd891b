/*
 * Shows Shona hymn 580 as styled, scrollable text that the user can copy or share from a
 * long-press menu. onCreateView inflates the shared hymn layout, fills in the lyrics, styles them
 * by character offset and registers the text for the context menu. The inflated view stays in a
 * field so ScreenAppearanceHelper can restyle it. onResume restores the saved look and starts
 * listening to the default shared preferences, onPause stops listening, and each change in between
 * goes to the helper with its key.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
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

public class MwariMamboTambirai2Fragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans. They are set in onCreateView before the text is registered for
     * the context menu, so copy and share find them set.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so onResume and the preference callback can pass it to the
     * helper after onCreateView has returned.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // store hymn lyrics
        hymnLyrics = "580. Mwari Mambo Tambirai – T. K. Chirunga\n" +
                "\n" +
                "M: S: Mwari Mambo tambirai\n" +
                "\n" +
                "V: S/A: Tambirai mwana wenyu, tambirai \n" +
                "mwana wenyu, mugare naye misi yose.\n" +
                "\n" +
                "B: --- Munzwireiwo tsitsi Mambo, mumutore \n" +
                "mugare naye, mwana wenyu misi yose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo mukayeuka zvivi, angasarangwa ndianiko.\n" +
                "\n" +
                "2. Munzwireiwo tsitsi Mambo mumutore mugare naye.\n" +
                "\n" +
                "3. Muregerere-iwo Mambo zvitema zvake zvose zvose.\n" +
                "\n" +
                "4. Mwana ndowenyu uyu Mambo musamukande kwakadaro. \n" +
                "\n" +
                "5. Tandirai vavengi kure vanoda kuti vamutore.\n" +
                "\n" +
                "6. Ngaasvike kwamunogara kuupenyu husingaperi.\n" +
                "\n" +
                "7. Kanganwai zvitema zvake achifara nemi narini.\n" +
                "\n" +
                "8. Mupeiwo rugare rwenyu chiedza chimuvhenekere.\n" +
                "\n" +
                "9. Kristo imi makamufira muchingurei nhasi uno\n" +
                "\n" +
                "10. Apinde mudenga mamuri sezvakaita mbavha iya.\n";

        // apply custom styling to hymn lyrics
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // Offsets index into hymnLyrics, so any edit before a span shifts it. Here 0..25 bolds
        // "580. Mwari Mambo Tambirai" and stops at the space before the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 25, 26 and 27, the range 28..42 italicizes "T. K.
        // Chirunga" up to the first newline at 42.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 28,42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line to 1.3 times the text size. It overlaps the bold and
        // italic spans, and both of those stay in effect.
        hymn.setSpan(new RelativeSizeSpan(1.3f),0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line at 227 so the "Madetembo:" heading from 228 is italic. setSpan
        // throws IndexOutOfBoundsException if an end passes the text length.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 227,239, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set custom style hymn lyrics
        lyrics.setText(hymn);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Once registered, a long press on the lyrics leads to onCreateContextMenu below.
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the unstyled string, so the spans are not copied.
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
        // Called only between onResume and onPause, when the fragment is attached and
        // requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    // register for shared preference changes
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, so changes made while unregistered are still applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    // unregister for shared preference changes
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
