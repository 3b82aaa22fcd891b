/*
 * Presents a three-verse hymn whose verses carry "(2x)" repeat marks as plain text, with only the
 * heading styled. onCreateView sets a bold, 1.3 times larger span over the first 27 chars. It
 * hands the text to a scrolling TextView and registers it for the copy/share context menu. The
 * fragment follows preference changes from onResume to onPause and reapplies saved appearance on
 * each resume.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaKimiLamhlaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Kept so later lifecycle and preference callbacks can restyle the inflated page.
     */
    private View view;
    /**
     * Plain lyrics for copying and sharing; the "(2x)" markers go along as written.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "386. Woza Kimi Lamhla (177)\n\n1. Woza kimi lamhla, Msindisi wami. \nWoza ngiyacela, woza masinya, \ninhliziyo yami, iyakudinga, \nunga\ufb01ka Wena, izakuthaba.  (2x) \n\n2. Kade ngilahlile, izono zonke. \nUngangideli, ngingumntanakho, \nwoza Nkosi yami, yehla ezulwini. \nLonk\u2019ithemba lami, \nlonke likuwe.  (2x) \n\n3. Ngiyakholwa kuwe, Nkosi yezulu. \nNgiyathemba kuwe, Mdabuli wami.  \nBaba ophezulu, ngiyakuthanda. \nWoza ke khathesi, \nngikwamukele.  (2x)";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //Numbering and title
        StyleSpan headingSpan = new StyleSpan(Typeface.BOLD);
        // "386. " 5 + "Woza " 5 + "Kimi " 5 + "Lamhla " 7 + "(177)" 5 = 27.
        builder.setSpan(headingSpan, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Same 27-char range as the bold span, so the heading is both bold and larger.
        builder.setSpan(relativeSizeSpan, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);
        // Allows the TextView to scroll its own text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register a context menu to be shown for the given view.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the long-press menu registered for the lyrics view.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share each return true to mark the item handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id goes to super, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Updates the live page for each changed key while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Starts listening only while visible; the following restore applies settings saved
        // meanwhile.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops listening so the callback, which calls requireContext, does not run while the page
        // is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
