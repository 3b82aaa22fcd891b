/*
 * Displays hymn 169 with bold title, italic author, enlarged heading and an italic chorus block in
 * a scrollable TextView. onCreateView assembles the text, applies the spans at hard-coded offsets
 * and registers the TextView for a copy/share context menu that reads the plain lyrics field. The
 * stored root view is handed to the appearance helper both on resume and whenever a shared
 * preference changes. The listener is registered in onResume and removed in onPause, so updates
 * are only received while the page is visible.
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

public class IvaiNomwoyoMurefuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of this page's layout, needed by the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Plain text used by the copy and share actions; the styled version lives only in the
     * TextView.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Looked up inside the freshly inflated view, so it works before that view is attached to
        // any window.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets further down depend on this text character for character; edit it and the
        // numbers must be counted again.
        hymnLyrics = "169. Ivai Nomwoyo Murefu – L. Mupungu" + "\n"
                + "\n" + "M: Ivai nomwoyo murefu tirirai" + "\n"
                + "\n" + "Kudavira & Chorus:" + "\n"
                + "\n" + "S/A: Mukudanwa kwenyu tirirai " + "\n"
                + "ivai nomwoyo murefu tirirai" + "\n"
                + "\n" + "B: Tirirai tirirai ivai " + "\n"
                + "nomwoyo murefuu tirirai" + "\n"
                + "\n" + "Madetembo:" + "\n"
                + "\n" + "1. Zvirerekei muna zvose " + "\n"
                + "muregererane zvikanganiso" + "\n"
                + "\n" + "2. Chimirirai kugara makabatana " + "\n"
                + "sokupiwa kwamunoitwa naMweya" + "\n";

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // Separate span instances are needed for each range, since setting one already attached
        // object again would move it off its first range.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Traced offsets: "169. Ivai Nomwoyo Murefu" runs 0–23, so bold ends at 24; " – " takes
        // 24–26 and "L. Mupungu" is 10 characters from 27, so the italic author and the enlarged
        // range end at 37. The chorus italic starts at 71, the first letter of "Kudavira &
        // Chorus:".
        RelativeSizeSpan bigSize = new RelativeSizeSpan(1.3f); //130%

        //bolding the hymnNumber
        strBuilder.setSpan(boldSpan, 0, 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing hymn author
        strBuilder.setSpan(italicSpan, 27, 37,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increasing the font of the hymn title and author
        strBuilder.setSpan(bigSize, 0, 37,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing the chorus
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 71, 213,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the builder keeps the spans; passing the plain string would show unstyled text.
        lyricsContainer.setText(strBuilder);

        //making text scrollable and enabling the copy and share menu
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Connects long-press on the lyrics to onCreateContextMenu and onContextItemSelected
        // below.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Builds the menu from the floating_context_menu resource through the hosting activity's
        // inflater; requireActivity throws if the fragment has been detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only copy_hymn and share_hymn are handled here, each returning true after passing
        // hymnLyrics to Common. Everything else falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //change page appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The listener is added before restoring so a change arriving right after the restore is
        // still caught. The restore itself covers any settings changed while the page was paused.
        super.onResume();
        //set OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // restore page appearance of this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        //remove The OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
