/*
 * Builds and shows one hymn page in the shared hymn layout, with a bold, enlarged title and a
 * long-press menu to copy or share the words. onCreateView joins the title and verses into one
 * String, wraps it in a SpannableStringBuilder for the title styling, and stores the view and text
 * in fields. Appearance is kept in sync through ScreenAppearanceHelper: fully restored on each
 * resume, and updated per key while the preference listener is registered between onResume and
 * onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class NdinodaKugaraPadyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView; the appearance helper works on this view tree.
     */
    private View view;
    /**
     * Copy of the words without spans, used for the clipboard and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTV = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D43");

        // Title comes before the verses so its styling can start at offset 0.
        hymnLyrics = "Ndinoda Kugara Padyo";
        // The first verse has three lines and the rest have four; the blocks are kept apart only
        // by the leading newline each one adds.
        hymnLyrics += "\n\nNdinoda kugara padyo pako \n" +
                "Ndichiita basa ndichirara\n" +
                "Ndichifamba kure ndichigara mumba\n";
        hymnLyrics += "\nNdinoda kugara padyo pako \n" +
                "Murupenyu rwangu nomukufa \n" +
                "Mukufa kwangu nokutambudzika \n" +
                "Ndinoda kugara padyo pako\n";
        hymnLyrics += "\nHongu iwe Mwari unozadza \n" +
                "Mwoyo wangu wose iwe woga \n" +
                "Wakwana kuneni unopinda zvose \n" +
                "Ndinoda kugara padyo pako\n";
        hymnLyrics += "\nGara padyo pangu usabvume \n" +
                "Ndipatsane newe Mwari wangu \n" +
                "Ndinoda kugara padyo pako, Mwari \n" +
                "Ndinoda kugara padyo pako\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // 20 is the length of "Ndinoda Kugara Padyo" (7 + 1 + 6 + 1 + 5), so the span ends right
        // before the first newline; if the title changes, this end offset and the next one must
        // change too.
        sb.setSpan(boldSpan,0,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 1.3 factor scales the title relative to the TextView's text size, so it grows or
        // shrinks with the size the helper applies.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(sb);
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());

        // Registering the header as well means a long press on the title also opens the menu.
        registerForContextMenu(header);
        registerForContextMenu(lyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions send the unstyled hymnLyrics; an item that matches neither falls through to
        // the default handling.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every change to the helper, which receives the key.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),view, sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with the current settings each time it comes back to the
        // front.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration made in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
