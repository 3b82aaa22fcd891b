/*
 * Displays one Shona hymn, whose title is long, as a single spanned, scrollable text, and offers
 * copy and share through a long-press menu. The text is created in onCreateView, styled by
 * hard-coded character ranges, and stored so the menu actions can hand the plain string to Common.
 * The inflated root is stored too: ScreenAppearanceHelper restores the saved appearance on it in
 * onResume and applies each preference change while the fragment listens.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Yesu Muchinge Mazova Muhumambo Hwenyu
 */
public class YesuMuchingeMazovaMuhumamboHwenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the lyrics as plain text for the copy and share actions; it stays null until
     * onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * The page's root view, needed later by ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as the fragment manager adds the returned view to
        // parent itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //region Yesu Muchinge Mazova Muhumambo Hwenyu Lyrics
        hymnLyrics = "1157. Yesu Muchinge Mazova Muhumambo Hwenyu – A.M.S. Mapurisa\n" +
                "\n" +
                "M: S/A: Yesu muchinge mazova \n" +
                "muhumambo hwenyu...\n" +
                "\n" +
                "V: S/A: Muchinge mazova \n" +
                "muhumambo hwenyu hwedenga \n" +
                "Yesu muzondirangarirawo-o \n" +
                "muhwumambo hwenyu hwedenga.\n" +
                "\n" +
                "B: Muchinge mazova muhumambo \n" +
                "hwenyu hwedenga muzondirangarira \n" +
                "muhwumambo hwenyu hwedenga.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kana tirisu taiitirwa \n" +
                "zvakatikodzera\n" +
                "\n" +
                "2. Nokuti tiri kugamuchira \n" +
                "zvakakwanirana namabasa atakaita \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Yesu muzondirangarirawo-o \n" +
                "muhumambo hwenyu hwedenga \n" +
                "\n" +
                "B: --- Muzondirangarira \n" +
                "muhumambo hwenyu hwedenga\n";
        // Spans are set on this builder by index into hymnLyrics, so the text and these numbers
        // must change together.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 43 bolds "1157. Yesu Muchinge Mazova Muhumambo Hwenyu": 6 characters of number and
        // spacing and a 37-character title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 46 to 61 covers the 15 characters of "A.M.S. Mapurisa"; the dash and its spaces at 43 to
        // 45 stay plain.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 46, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the 12 characters around the Madetembo: heading, which is further down here
        // because this hymn has longer verse and bass parts.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 314, 326, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 431 to 552, 121 characters, is the chorus part from the Chorus: heading through the last
        // bass line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 431, 552, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(builder);
        //endregion
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press on it calls onCreateContextMenu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu after the superclass has had its turn with the menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both send the unstyled hymnLyrics; any other item goes to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Delegates to the helper with the changed key, applying the new setting to the saved root
        // view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening only once the fragment is resumed; onPause stops it again.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // onCreateView has already set view by this point, so the stored appearance settings can
        // be applied to it on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here ends callbacks while paused; onResume makes up for any changes missed
        // in that time.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
