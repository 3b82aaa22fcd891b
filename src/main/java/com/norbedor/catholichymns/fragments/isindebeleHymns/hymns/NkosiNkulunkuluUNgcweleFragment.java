/*
 * Shows a single hymn as styled, scrollable text and offers copy and share actions on a long
 * press. onCreateView inflates the common hymn layout and writes the lyrics into its TextView.
 * Spans are set at fixed offsets that were counted against the literal below. The unstyled string
 * and the root view are kept in fields. The context-menu handler uses the string, and preference
 * callbacks and onResume pass the view to ScreenAppearanceHelper. Listening for preference changes
 * starts in onResume and stops in onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows the lyrics of a single hymn in {@link R.layout#fragment_hymns_layout }
 **/
public class NkosiNkulunkuluUNgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics without styling; set once per view creation and handed as-is to the copy and share
     * helpers.
     */
    private String hymnLyrics;
    /**
     * Inflated root that preference changes restyle; it is null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "302. Nkosi, Nkulunkulu, UNgcwele (559)\n" +
                "\n" +
                "Leader:  Nkosi, Nkulunkulu, uNgcwele,\n" +
                "All:          UNgcwel’uNgcwel’uNgcwele!\n" +
                "Leader:  UNgcwele, Nkosi Nkulunkulu\n" +
                "All:          UNgcwel’uNgcwel’uNgcwele!\n" +
                "Leader:  Nkosi Nkulunkulu wamaxuku\n" +
                "All:          Nkulunkulu wamaxuku\n" +
                "Leader:  UNgcwele Nkosi, Nkulunkulu\n" +
                "All:          UNgcwel’uNgcwel’uNgcwele!\n" +
                "Leader:   Izulu lomhlaba\n" +
                "All:           Izulu lomhlaba, kugcwele\n" +
                "Leader:   Kugcwel’ubukhosi bakho\n" +
                "All:           Kugcwele ubukhosi bakho\n" +
                "Cantor:   Hosana kweliphezulu\n" +
                "                Hosana kweliphezulu,\n" +
                "                Hosana, Hosana, Hosana! (2x)\n" +
                "\n" +
                "Ubusisiwe ozayo, ubusisiwe ozayo, \n" +
                "ozayo ngebizo leNkosi, (2x) \n" +
                "Hosana kweliphezulu, \n" +
                "Hosana kweliphezulu (2x) \n" +
                "Hosana, kweliphezulu hosana, \n" +
                "hosana, hosana. \n" +
                "Izulu lomhlaba, \n" +
                "Izulu lomhlaba kugcwele, \n" +
                "kugcwele ubukhosi bakho, \n" +
                "hosana kweliphezulu, \n" +
                "hosana kweliphezulu, \n" +
                "Hosana, hosana, hosana. \n" +
                "\n" +
                "(Sotho Melody) \n" +
                "A. Tavaro";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 38 spans exactly the 38-character title "302. Nkosi, Nkulunkulu, UNgcwele (559)",
        // ending before its newline.
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the first "Leader:" line, after the title newline and the blank line. It runs
        // through the Cantor lines that end in "(2x)", so the call-and-response section is italic
        // while the verse lines after it are not. Padding spaces inside those lines count toward
        // 588, so changing the spacing shifts the end.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                40, 588, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 25 characters are "(Sotho Melody) ", a newline and "A. Tavaro" (15 + 1 + 9).
        // Anchoring to the end keeps them italic whatever the text before them.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 25, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title to 1.3 times the base size over the same range as the bold span; the
        // two ranges must be changed together.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsTV.setText(spannable);
        // Lets the TextView scroll its own content, which this long text needs.
        hymnsLyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the floating menu.
        registerForContextMenu(hymnsLyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Handles only the copy and share ids and returns true to consume them; all other items fall
     * back to the base implementation.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener stays attached only between this call and onPause.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, whether or not preferences changed while the listener was
        // detached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fetches the same default preferences that onResume used, so the same listener
        // registration is removed.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
