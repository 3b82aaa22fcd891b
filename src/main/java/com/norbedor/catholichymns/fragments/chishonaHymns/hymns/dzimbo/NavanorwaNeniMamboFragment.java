/*
 * Shows the fixed lyrics of one hymn, laid out as leader, voice parts and numbered verses, in the
 * shared hymn layout. onCreateView builds the text, applies spans at hard-coded character offsets
 * and registers the TextView for a long-press menu with copy and share. The plain lyrics string
 * stays in a field so the menu handler can pass it to Common long after the view is built. Page
 * appearance follows the default shared preferences; it is restored in onResume and changed live
 * through this fragment's listener while it is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class NavanorwaNeniMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * TextView that displays the lyrics and takes the long press.
     */
    private TextView hymnLyricsContainer;
    /**
     * Plain copy of the lyrics used by copy and share; it carries no bold or italic styling.
     */
    private String hymnLyrics;
    /**
     * Root view of the inflated layout, passed to ScreenAppearanceHelper; null before
     * onCreateView.
     */
    private View view;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public NavanorwaNeniMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lines such as "---" and the trailing spaces before "\n" count toward the span offsets
        // below, so keep them exactly as they are.
        hymnLyrics = "675. Navanorwa Neni Mambo – M. Kanene\n\n" +
                "M: Navanorwa neni Mambo\n\n" +
                "V: S: Irwayi, irwayi navanorwa neni, \n" +
                "kakavadzanai Mambo navanorwa neni, \n" +
                "navanokakavadzana neni\n\n" +
                "A: Irwayi, irwayi navanoorwa --- \n" +
                "kakavadzanayi --- navanokakavadzana neni \n\n" +
                "B: Navanorwa neni Mambo, \n" +
                "Mambo irwayi --- navanorwa neni Mambo\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo ini handina nharo, nharo \n" +
                "dzakafanana nedzavo, vanorwa neni Mambo \n\n" +
                "2. Vanotsvaga upenyu hwangungavashaiswe zano, \n" +
                "ngavashaiswe zano, vanorwa neni Mambo\n\n" +
                "3. Vanotsvaga kundiitira zvakaipa ngavadzoserwe \n" +
                "shure vakangaidzwe, vanorwa neni Mambo\n\n" +
                "4. Mambo ini handina shanje, shanje \n" +
                "dzakafanana nedzavo, vanorwa neni Mambo\n";

        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 25 is "675. Navanorwa Neni Mambo", number and title only.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 to 37 is "M. Kanene", skipping the dash and its spaces at 25 to 27.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full heading line, 0 to 37, by 1.3 times.
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 303 to 315 takes the newline at 303, "Madetembo:" at 304 to 313 and the newline at 314.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 303, 315, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this call the menu in onCreateContextMenu would never be built for the lyrics.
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
        // Both menu ids are compared on each call; an item matching neither falls through to the
        // superclass.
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
        // Every preference change is forwarded, with the key deciding what the helper adjusts on
        // the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener stays registered only until onPause, so restoring appearance here picks up
        // changes made meanwhile.
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences instance that onResume registered with, so the
        // listener is really removed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
