/*
 * Shows Shona hymn 584 with a long-press menu for copying or sharing it. onCreateView sets the
 * lyrics, styles the title line, the "Madetembo:" heading and the chorus by character offset, and
 * registers the text for the menu. The root view is kept so ScreenAppearanceHelper can restore the
 * saved appearance on each resume. It also applies each preference change that arrives between
 * onResume and onPause.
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

public class MwariMunaMasimbaOse2Fragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Filled once in onCreateView and only read afterwards by the copy and share branches.
     */
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // store hymn lyrics
        hymnLyrics = "584. Mwari Muna Masimba Ose – N. Chidzo\n" +
                "\n" +
                "M: Mwari muna masimba ose\n" +
                "\n" +
                "V: S/A: Tendeukirai kunesu Mwari mutipewo \n" +
                "rupenyu rutsva-a Mwari muna masimba ose\n" +
                "\n" +
                "B: Tendeukirai kunesu Mwari-i mutipewo \n" +
                "rupenyu rutsva-a-a Mwari muna masimba ose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo batai mwoyo wangu \n" +
                "\n" +
                "2. Ndigotya zita renyu\n" +
                "\n" +
                "3. Rudzi rwenyu ruchakuteurirai \n" +
                "\n" +
                "4. Zvipo zvomupiro nomufaro \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari muna masimba ose uyaizve kuzotinunura \n" +
                "\n" +
                "B: --- Muna masimba ose uyaizve kuzotinunura\n";

        // apply custom styling to hymn lyrics
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // 0..27 is "584. Mwari Muna Masimba Ose". All these offsets count characters in
        // hymnLyrics, so text edits before them move them.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "N. Chidzo" runs from 30, after the space and dash at 27..29, to the newline at 39. The
        // size span below ends at the same newline.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 30,39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new RelativeSizeSpan(1.3f),0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading at 235..244, plus its newline and the blank line after
        // it.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 235,247, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 361 is the trailing space of verse 4. The span then takes in the "Chorus:" heading and
        // both chorus parts up to 468, the last newline of the 469-character text.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 361,468, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set custom style hymn lyrics
        lyrics.setText(hymn);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Needed for onCreateContextMenu to be called on a long press of the lyrics.
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Calling super first keeps the base fragment's handling before the shared menu resource
        // is added.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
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
        // The changed key is passed through so the helper can tell which appearance setting moved.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    // register for shared preference changes
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    // unregister for shared preference changes
    @Override
    public void onPause() {
        // Without this call the fragment would keep getting preference callbacks after it leaves
        // the screen.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
