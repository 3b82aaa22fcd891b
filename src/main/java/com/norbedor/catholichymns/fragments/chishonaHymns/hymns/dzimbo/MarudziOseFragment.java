/*
 * Presents one hymn as styled, scrollable text using the same layout and flow as the other hymn
 * pages in this package. onCreateView stores the raw lyrics and root view in fields and applies
 * offset-based spans before showing the text. Long-press copy and share read the raw lyrics field.
 * onResume attaches the fragment as a preference listener and restores appearance, and onPause
 * detaches it, so appearance updates through ScreenAppearanceHelper happen only in the foreground.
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

public class MarudziOseFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Raw text without spans. It is what the clipboard and share actions receive.
     */
    private String hymnLyrics;
    private View view;

    public MarudziOseFragment() {
        // Required empty public constructor
    }

    /**
     * Offsets for the header: "420. Marudzi Ose" has 16 chars, so it is bold over 0 to 16. After
     * the " – " at 16 to 19, "D. T. Zavazava" fills 19 to 33 in italic. The 1.3 scale then
     * enlarges 0 to 33, the whole first line minus its newline.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "420. Marudzi Ose – D. T. Zavazava\n" +
                "\n" +
                "M: Marudzi ose\n" +
                "\n" +
                "V: All: Achauya ozozvirigira --- pamberi penyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiani angakwira mugomo raMambo ---- \n" +
                "ndiani angamira pazvimbo yake tsvene\n" +
                "\n" +
                "2. Uyo ana maoko akachena --- nomwoyo wakanaka\n" +
                "\n" +
                "3. Mwari ngaasimuke --- vavengi vake vaparadzwe\n" +
                "\n" +
                "4. Vachadzingwa sokudzingwa kwoutsi --- \n" +
                "vachiita sokunanauka kwenamo pamoto \n" +
                "\n" +
                "5. Vakarurama ngavafare kwazvo --- nokuti Mambo achauya\n" +
                "\n" +
                "6. Imbirai Mambo nziyo dzokurumbidza --- \n" +
                "achazviratidza pamusoro pamakore \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ozozvirigira --- pasi pamberi penyu\n";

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
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 97, 109, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A second italic span near the end of the text, given as fixed indexes. Any edit earlier
        // in hymnLyrics moves it onto other words.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 500, 549, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Assigning the styled text to the "TextView" widget representing the Hymn's lyrics
        lyricsContainer.setText(sb);

        // Making sure "TextView" can handle scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to this fragment's context menu callbacks, so a long press
        // triggers onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    /**
     * Builds the menu from floating_context_menu each time it is opened.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * A true result stops further dispatch. Unknown ids fall back to the Fragment default.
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
     * requireContext throws once the fragment is detached, which is why this listener is kept only
     * between onResume and onPause.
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

        // Brings the view in line with stored preferences whenever the fragment returns, covering
        // changes missed while no listener was attached.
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
