/*
 * Displays hymn 1051, including its verses and chorus, in a styled, scrollable TextView that
 * offers copy and share through a context menu. onCreateView inflates the common hymn layout and
 * builds the lyrics once. It then applies five spans at hard-coded offsets and saves the root view
 * and raw lyrics in fields. Those fields feed the menu actions and the appearance helper. The
 * helper is called on every preference change while the fragment is resumed, and once more on each
 * resume.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakachinguraMamboVanhuFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated page root; the appearance helper needs it, so it outlives onCreateView.
     */
    private View view;
    /**
     * Raw lyrics kept alongside the spanned copy so the menu actions work on plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1051. Vakachingura Mambo Vanhu – Sr. Martha Chrysostoma Muza (LCBL)\n\n"
                    + "M: Vakachingura Mambo \n"
                    + "vanhu vazhiji zhinji\n\n"
                    + "V: S/A: Vakachingura Mambo \n"
                    + "vakatakura masanzu emirara \n"
                    + "vachiti hosana hosana vanhu \n"
                    + "vazhinji vakachingura Mambo \n"
                    + "vachiti hosana hosana\n\n"
                    + "B: --- Hosana, hosana – nzu \n"
                    + "– e-mirara mirara, hosana, \n"
                    + "hosana vanhu hosanna, \n"
                    + "Mambo vachiti hosanna hosana\n\n"
                    + "Madetembo:\n\n"
                    + "1. Nyika ndeya Mambo nazvose zvirimo\n\n"
                    + "2. Nyika yose navageremo ndeya Mambo\n\n"
                    + "3. Ndiye wakaitega pamusoro pamakungwa \n\n"
                    + "4. Nokuisimbisa pamusoro penzizi\n\n"
                    + "5. Zarukai imi masasa epasichigare\n\n"
                    + "6. Zarukai kuti Mambo wokubwinya apinde \n\n"
                    + "7. Ndiyaniko iye Mambo wokubwinya\n\n"
                    + "8. Ndiye Mambo ane simba noumhare\n\n"
                    + "9. Ndianiko iye Mambo wekubwinya\n\n"
                    + "10. Ndiye Mambo wehondo, Mambo wokubwinya \n\n"
                    + "Chorus:\n\n"
                    + "S/A/T: Vakachingura Mambo \n"
                    + "vachiti hosanna-a hosanna \n\n"
                    + "B: Mambo, vachiti hosanna hosana\n";
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // The heading "1051. Vakachingura Mambo Vanhu" is 6 + 12 + 1 + 5 + 1 + 5 = 30 chars, so it
        // is bold to 30. " – " ends at 33, and the 34-character author credit with its bracketed
        // tag fills 33 to 67 in italic. The size span covers 0 to 67.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 33, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both later italic ranges, 360 to 372 and 750 to 847 (97 chars), are absolute positions.
        // Text added or removed earlier moves them, and an end beyond the string length makes
        // setSpan throw.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 360, 372, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 750, 847, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymn);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press builds the menu in onCreateContextMenu.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // The `view` parameter here is the long-pressed view and shadows the field of the same
        // name.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Copy and share both read hymnLyrics, which is assigned in onCreateView, before the menu
        // can be opened.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key so the helper can restyle the stored root view for that one
        // setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistered again in onPause, so a paused page is not restyled through this listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look on each resume, covering changes made while the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
