/*
 * Shows hymn 317, in which the parts for different voices are italicised under a bold, enlarged
 * title, and offers copy and share from a long-press menu. onCreateView joins the title, the three
 * voice-part blocks and the numbered verses into hymnLyrics. It then styles a spannable copy at
 * fixed character offsets and sets that copy on the layout's TextView. Copy and share use
 * hymnLyrics directly, so they send the text without styling. Preference changes reach
 * ScreenAppearanceHelper only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class Siyakudumisa2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, stored for later restyling by the appearance helper.
     */
    private View view;
    /**
     * Lyrics without styling. They are the source both for the styled display and for copy and
     * share.
     */
    private String hymnLyrics;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 17 characters: 4 for the number and dot, 1 space and 12 for the name. The
        // span ends below depend on this.
        hymnLyrics = "317. Siyakudumisa";
        // The three voice-part blocks on this line and the next two form the italic range.
        // Together with their separators, they reach offset 224.
        hymnLyrics += "\n\nSoprano: \nSolo: Siyakudumisa Baba \nSiyakudumisa Sithi \nAmen, Siyakudumisa. ";
        hymnLyrics += "\n\n2nd Choir Soprano: \nSiyakudumisa Baba sithi \nAmen, siyakudumisa. ";
        hymnLyrics += "\n\n1st Choir: \nAmen, amen, amen, amen sithi \nAmen siyakudumisa. ";
        hymnLyrics += "\n\n1. Ngomlomo kaKristu. ";
        hymnLyrics += "\n\n2. Thin‘amalunga kaKristu. ";
        hymnLyrics += "\n\n3. Ngo Moy'ohlala phakathi kwethu. ";
        hymnLyrics += "\n\n4. Kuze kubo laphakade. Amen.";

        SpannableStringBuilder siyakudumisa2Hymn = new SpannableStringBuilder(hymnLyrics);

        // Offsets are fixed numbers counted from the text above. Any edit to the title or
        // voice-part blocks needs them recounted, or setSpan may throw IndexOutOfBoundsException.
        siyakudumisa2Hymn.setSpan(new StyleSpan(BOLD), 0, 17, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 19, after the title and two newlines, and ends at 225. That covers the
        // Soprano, 2nd Choir and 1st Choir blocks plus the first newline before verse 1, leaving
        // the numbered verses upright.
        siyakudumisa2Hymn.setSpan(new StyleSpan(ITALIC), 19, 225, SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges only the 17-character title.
        siyakudumisa2Hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 17, SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(siyakudumisa2Hymn);

        // Allows the TextView to scroll through lyrics longer than its height.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press copy and share menu on the lyrics.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share has run. Unknown items are passed to the superclass.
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
        // Called only while registered in onResume, so the fragment is attached when
        // requireContext runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers first, then applies the stored appearance to the view, so the page reflects
        // settings that changed while it was paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so paused pages receive no preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
