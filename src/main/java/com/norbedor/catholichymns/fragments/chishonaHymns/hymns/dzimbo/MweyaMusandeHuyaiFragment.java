/*
 * Displays one short Shona hymn that has verses but no chorus, in styled, scrollable text with
 * copy and share on long press. onCreateView inflates the common hymn layout, fills hymnLyrics,
 * and applies spans at hard-coded offsets to the title line and the verses heading. The stored
 * root view lets preference changes and onResume restyle the page through ScreenAppearanceHelper.
 * The listener is registered in onResume and removed in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MweyaMusandeHuyaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain copy of the lyrics used for copying and sharing; it carries none of the styling.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance callbacks; it is null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstances) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span positions below depend on this exact character sequence, so text edits require
        // recounting them.
        hymnLyrics = "654. Mweya Musande Huyai – F. Shamwari\n\n" +
                "M: Mweya musande huyai\n\n" +
                "V: S/A: Huyai mweya musande buritsai \n" +
                "kudenga buritsai miseve yomwenje wenyu \n" +
                "huyai, huyai muvheneki wemoyo\n\n" +
                "B: Huyai mweya musande buritsai miseve \n" +
                "yomwenje huyai muvheneki womoyo\n\n" +
                "Madetembo:\n\n" +
                "1. Uyai Baba vavarombo nyakupa wezvipo\n\n" +
                "2. Munyaradzi wakanakisa shamwari wadiwa mumweya\n\n" +
                "3. Chenesai zvine tsvina nokudiridza \n" +
                "zvakaoma ponesai pose pane ronda\n\n";

        // "654. " fills indices 0 to 4 and "Huyai" ends at index 23, giving bold end 24. "F.
        // Shamwari" fills 27 to 37, giving end 38, which the size span also uses. There is no
        // chorus span because this text has no chorus section.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Adding bold to the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the name of the author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Making the first line of the hymn bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 245, 257, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        // Allows the lyrics TextView to scroll itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics view only.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A handled item returns true; other ids fall back to the Fragment default of false.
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
        // Relies on onPause removing the listener, since requireContext throws when the fragment
        // is detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance, since changes made while paused were missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
