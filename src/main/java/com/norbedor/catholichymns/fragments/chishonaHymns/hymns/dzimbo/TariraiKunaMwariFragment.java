/*
 * Displays hymn 902 in a scrollable lyrics page. onCreateView inflates the hymn layout, styles the
 * text with spans and registers it for a context menu, storing the root view and plain text in
 * fields. Menu selections copy or share that text through Common, and preference changes are
 * forwarded to ScreenAppearanceHelper only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;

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

public class TariraiKunaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Assigned in onCreateView; the menu handler reads it later, so it holds the text without
     * formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "902. Tarirai Kuna Mwari – J. E. Chipato\n\n" +
                "M: Tarirai kuna Mwari\n\n" +
                "Kudavira & Chorus:\n\n" +
                "S: Tarirai kuna Mwari zvino namazuva ose, \nAlleluya tarirai kuna Mwari \n\n" +
                "B: Tarirai kuna Mwari zvino namazuva \nose tarirai – tarirai kuna Mwari \n\n" +
                "Madetembo:\n\n" +
                "1. Mwoyo wangu hauzvikudzi \nmeso angu haana manyawi \n\n" +
                "2. Handine hanya nezvinhu zvikuruu \nkana nezvinhu zvinondikuriraa \n\n" +
                "3. Mweya wangu wakaita kwandiri \nsomwana wakarumurwa\n\n";
        // Spans are attached to the builder, not to hymnLyrics, so only the displayed text is
        // styled.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        builder.setSpan(new StyleSpan(BOLD), 0, 23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"902. Tarirai Kuna Mwari"
        // Title "902. Tarirai Kuna Mwari" fills 0..23 and " – " fills 23..26, so the 13 characters
        // of "J. E. Chipato" run from 26 to 39.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        // Enlarging 0..39 by 1.3 sizes the whole heading line, composer included.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One italic span covers both voice parts as a block; a line added or removed inside it,
        // or any change above it, requires moving its ends, and setSpan rejects an end beyond the
        // text.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 63, 240, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"Kudavira & Chorus" up to "Madetembo:"
        mLyricsContainer.setText(builder);
        mLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(mLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both recognised items return true to mark the selection consumed; unmatched ids fall
        // through to the superclass result.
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means changes made while paused never reach
        // onSharedPreferenceChanged; onResume restores the appearance instead.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
