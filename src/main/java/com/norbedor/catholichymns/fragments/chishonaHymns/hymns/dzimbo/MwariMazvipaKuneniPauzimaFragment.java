/*
 * Shows Shona hymn 582 as scrollable styled text with a copy/share long-press menu. onCreateView
 * stores the plain lyrics, wraps them in spans at fixed offsets and registers the text for the
 * menu. onResume subscribes to the default shared preferences and restores the saved look through
 * ScreenAppearanceHelper. onPause unsubscribes, so preference changes only restyle the kept view
 * while the fragment is resumed.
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

public class MwariMazvipaKuneniPauzimaFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Also the source for copy and share, so what leaves the app never includes the spans.
     */
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // store hymn lyrics
        hymnLyrics = "582. Mwari Mazvipa Kuneni Pauzima – E. Rukudzamiso\n" +
                "\n" +
                "M: S/A: Mwari mazvipa kuneni pauzima \n" +
                "Mazvipa kuneni pauzima\n" +
                "\n" +
                "V: S/A: Mwari Mambo wangu mazvipa kuneni pachenyu \n" +
                "Mambo gamuchirai mupiro wangu ini mwana wenyu\n" +
                "\n" +
                "B: --- Mambo Mwari mazvipa kuneni pachenyu \n" +
                "Mambo gamuchirai mupiro – mwana wenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nyangwe ndiri murombo zvangu \n" +
                "ndinokupai chipo kuti ndikufadzei \n" +
                "\n" +
                "2. Chipo changu ndiyeni Mambo \n" +
                "ini ndose ndava wenyu\n" +
                "\n" +
                "3. Itai kuti ndikudei ndikushandirei \n" +
                "imi navanhu vose\n" +
                "\n" +
                "4. Izvi zvose zvandinoti ndinokupai \n" +
                "hazvisi zvangu Mwari ndezvenyu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndinokupai kufunga kwangu kuda namabasa angu ose \n" +
                "\n" +
                "B: Ndinokupai kufunga – kuda namabasa angu ose\n";

        // apply custom styling to hymn lyrics
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // 0..33 bolds "582. Mwari Mazvipa Kuneni Pauzima". A text edit before any offset shifts
        // every later span.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 36..50 is "E. Rukudzamiso", after the space, dash and space at 33..35. 50 is the first
        // newline, where the size span ends too.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 36,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new RelativeSizeSpan(1.3f),0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 293 is the newline after the bass line. The "Madetembo:" heading follows, from 295 to
        // 304.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 293,305, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts on the "Chorus:" heading at 554. setSpan throws IndexOutOfBoundsException if an
        // end lies beyond the text length.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 554,667, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set custom style hymn lyrics
        lyrics.setText(hymn);
        // Lets the lyrics scroll inside the TextView when they are taller than it.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // requireContext throws if the fragment is detached, but a menu item can only be
            // chosen while its view is shown.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unknown items go to the base class, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    // register for shared preference changes
    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and not in onCreate ties the callbacks to the fragment being
        // visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    // unregister for shared preference changes
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
