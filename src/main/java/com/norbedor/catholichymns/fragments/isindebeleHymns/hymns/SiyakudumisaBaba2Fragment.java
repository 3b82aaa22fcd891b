/*
 * Shows hymn 316 with a bold, enlarged title, an italic opening refrain and an italic credit line,
 * and offers copy and share from a long-press menu. onCreateView builds hymnLyrics from the title,
 * refrain, verses and credit. It styles a spannable copy using fixed offsets and sets that copy on
 * the TextView. Copy and share use hymnLyrics as it is, so they send the text without styling.
 * Preference changes are forwarded to ScreenAppearanceHelper only between onResume and onPause.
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

public class SiyakudumisaBaba2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout. It is stored because onResume and the preference callback pass
     * it to the appearance helper.
     */
    private View view;
    /**
     * Lyrics without styling, read by copy and share.
     */
    private String hymnLyrics;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 22 characters: 4 for the number and dot, two spaces, 12 and 4 for the two
        // words. That count sets the end of the bold and size spans.
        hymnLyrics = "316. Siyakudumisa Baba";
        // The refrain on this line is 39 characters after its leading newlines, which sets the 24
        // to 63 italic range below.
        hymnLyrics += "\n\nA - men \nsiyakudumisa, \nsiyakudumisa...";
        hymnLyrics += "\n\n1. Siyakudumisa, siyakudumisa, \nsiyakudmisa, siyakudumisa... \nA-men, A-men \nsiyakudumisa, siyakudumisa \nmisa misa-Baba \nSiyakudumisa, siyakudumisa, \nsiyakudumisa, Baba. ";
        hymnLyrics += "\n\n2. Ngomlomo kaKristu, \nngomlomo kaKristu, \nthina malunga kaKristu. \nmalunga kaKristu, \nthina malunga kaKristu. ";
        hymnLyrics += "\n\n3. Ngomoya ohlala, \nngomoya ohlala - ohlala ohlala, \nngomoya ohlala ohlala phakathi kwethu. ";
        hymnLyrics += "\n\n4. Kuze kube, kuze kube-laphakade, \nlaphakade, kube laphakade, \nlaphakade. A-men. ";
        // The credit is 9 characters, which the tail italic span relies on.
        hymnLyrics += "\n\nJ. Sikobe";

        SpannableStringBuilder siyakudumisaBaba2Hymn = new SpannableStringBuilder(hymnLyrics);

        // All ranges are literal offsets. Editing text before them moves the styling, and an end
        // past the length throws IndexOutOfBoundsException.
        siyakudumisaBaba2Hymn.setSpan(new StyleSpan(BOLD), 0, 22, SPAN_EXCLUSIVE_EXCLUSIVE);
        // 24 is 22 title characters plus two newlines, and 24 + 39 = 63, so the span covers
        // exactly the refrain.
        siyakudumisaBaba2Hymn.setSpan(new StyleSpan(ITALIC), 24, 63, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end, so it stays on the 9-character credit line regardless of the
        // verse lengths.
        siyakudumisaBaba2Hymn.setSpan(new StyleSpan(ITALIC), siyakudumisaBaba2Hymn.length() - 9, siyakudumisaBaba2Hymn.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the same 22-character title that is bolded.
        siyakudumisaBaba2Hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 22, SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(siyakudumisaBaba2Hymn);

        // Lets the lyrics scroll inside the TextView.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics to the copy and share menu shown on long press.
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
        // Handles only the copy and share ids. Everything else goes to the superclass, which
        // returns false.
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
        // Receives only changes made while the listener is registered, so the fragment is attached
        // here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers, then restores the saved appearance on the stored view, catching changes made
        // while the page was paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the onResume registration so a paused page stops receiving preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
