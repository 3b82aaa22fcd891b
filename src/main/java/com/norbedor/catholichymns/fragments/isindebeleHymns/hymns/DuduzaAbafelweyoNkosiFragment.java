/*
 * Shows one hymn with a chorus as a bold-titled, scrollable page and lets the user copy or share
 * the unstyled lyrics from a long-press menu. onCreateView fixes the styling with character-offset
 * spans. During the resumed period, preference changes are forwarded to ScreenAppearanceHelper
 * with the root view that onCreateView saved.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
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

public class DuduzaAbafelweyoNkosiFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Root view that the appearance helper restyles in the preference callbacks.
     */
    private View view;
    /**
     * Plain text for copy and share; the spans set in onCreateView stay on screen only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "539. Duduza Abafelweyo Nkosi (576)\n\n1. Duduza abafelweyo Nkosi, \nAkusizwe, Nkosi. \n\n2. Yesula izinyembezi zabo, \nAkusizwe Nkosi. \n\nChorus: Sizwe Nkosi, \nSizwe Nkosi,\nBahawukele Baba, \nAkusizwe Nkosi.  (2x)\n\n3. Xotsha inhlungu zonke, \nAkusizwe Nkosi. \n\n4. Yamukela inceku yakho, \nNqaba, Akusizwe Nkosi. \n\n(c/f Isa 25, 6-8) \nS. Magonya";
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // "539. Duduza Abafelweyo Nkosi (576)" is 34 characters, so 0 to 34 is the title line for
        // both title spans.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD),0,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verses 1 and 2 put "Chorus:" at 131, so 130 is the newline before it; the span ends
        // right after "(2x)" at 205. Any change to those verses shifts both ends.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC),130,205, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 29 chars are "(c/f Isa 25, 6-8) \nS. Magonya". Tying the start to length()
        // keeps it on those lines whatever happens above.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC),lyrics.length()-29,lyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setSpan(new RelativeSizeSpan(1.3f),0,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(lyrics);
        // Lets the text view scroll its own content when the lyrics outgrow it.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press now calls onCreateContextMenu for this view.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share ids come from floating_context_menu; true stops further handling, and
        // others go to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, while the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration is paired with removal in onPause, so only the visible page reacts.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Catches up on settings changed while paused, since those raised no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
