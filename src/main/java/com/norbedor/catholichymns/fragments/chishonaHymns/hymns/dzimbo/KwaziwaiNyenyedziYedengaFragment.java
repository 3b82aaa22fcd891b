/*
 * Displays hymn 256 as formatted, scrollable lyrics with a long-press menu to copy or share the
 * unformatted text. onCreateView inflates the page and keeps the root view and the lyrics in
 * fields. The context-menu handlers read those lyrics, and the preference listener and onResume
 * use that view. The listener is registered only from onResume to onPause, and
 * ScreenAppearanceHelper applies both live preference changes and the saved look on resume.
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

public class KwaziwaiNyenyedziYedengaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Page root stored so preference changes and onResume can restyle it later; it is null before
     * onCreateView.
     */
    private View view;
    /**
     * Plain lyrics, separate from the spanned builder, so copy and share carry no styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here (false), because the fragment hands the view back for its container to
        // attach.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView scrollableHymnsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below index into this exact string, with the en dash counted as one char,
        // so changing earlier text moves every later span.
        hymnLyrics = "256. Kwaziwai Nyenyedzi Yedenga – J. Kaseke\n" +
                "\n" +
                "M: Kwaziwai nyenyedzi yedenga\n" +
                "\n" +
                "V: S/A: Virigo nakare musuwo wedenga muzvari\n" +
                "waMwari-i, wakazvarirwesu, muve amai vedu-u,\n" +
                "udzai mwana wenyu mikumbiro yedu\n" +
                "\n" +
                "B: Nakare musuwo wedenga, muzvari waMwari-ii, \n" +
                "wakazvarirwesu, amai vedu udzai mwana wenyu \n" +
                "mikumbiro yedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Makwaaziswa ‘Ave’ naAngere Gabrieyere. \n" +
                "Kwaziwai nyenyedzi... \n" +
                "\n" +
                "2. Tipei kugarika, Eva wedu mutsva. \n" +
                "Kwaziwai nyenyedzi... \n" +
                "\n" +
                "3. Virigo mukuru wounyoro hwose. \n" +
                "Kwaziwai nyenyedzi...\n" +
                "\n" +
                "4. Tipei tigochena tinyorove semi. \n" +
                "Kwaziwai nyenyedzi...\n";

        SpannableStringBuilder customizedLyrics = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "256. " (5) + "Kwaziwai " (9) + "Nyenyedzi " (10) + "Yedenga" (7) ends at
        // 31, before " – " at 31 to 33.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic author "J. Kaseke": 9 chars from 34, ending at 43, the title line's newline.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                34,
                43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges title and author together by 1.3 over 0 to 43; it overlaps the bold and italic
        // spans, and all three take effect.
        customizedLyrics.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic over 307 to 319: the blank line, the "Madetembo:" heading and its newline.
        customizedLyrics.setSpan(
                new StyleSpan(Typeface.ITALIC),
                307,
                319,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        scrollableHymnsLayout.setText(customizedLyrics);
        // Makes the TextView scroll its own content, so text longer than the box can be read.
        scrollableHymnsLayout.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu from onCreateContextMenu on the lyrics view.
        registerForContextMenu(scrollableHymnsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Copy and share items come from the floating menu resource, inflated with the activity's
        // menu inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids return true to consume the event, and other ids fall to the base class.
        // They send hymnLyrics, which onCreateView set before the menu could appear.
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
        // Called only while resumed. The changed key and the stored root go to the helper, which
        // picks the change to make.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so callbacks arrive only while the page
        // is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Applies the current saved appearance, covering preference changes made while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks once paused, so none reaches a fragment that is no longer resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
