/*
 * Shows hymn 728 as formatted, scrollable lyrics with a long-press menu to copy or share them.
 * onCreateView assembles the text, applies bold, italic and size spans at fixed offsets, and
 * registers the TextView for the context menu. Both menu actions send the plain lyrics field. The
 * fragment follows default shared preference changes only between onResume and onPause, forwarding
 * each changed key and the root view to ScreenAppearanceHelper.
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

public class NdinodaImiYesuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, shared by onCreateView, the preference callback and onResume. Both later
     * users run only after onCreateView has set it.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share; no span formatting travels with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyrics = "728. Ndinoda imi Yesu – L. Manyanga\n" +
                "\n" +
                "M: Ndinoda imi Yesu\n" +
                "\n" +
                "V: S/A: Ndinoda imi yesu Mambo wangu, \n" +
                "simba rangu nokufara kwangu, \n" +
                "ndi noitira imi Mambo --- \n" +
                "dakara simba rapera mukufaa\n" +
                "\n" +
                "B: Ndinoda imi yesu Mambo wangu, \n" +
                "simba rangu nokufara kwangu, \n" +
                "ndi noitira --- i-mi Ma-mbo \n" +
                "--- simba ra-pe-ra mukufaa.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu wakakusiyayi wakashooraa \n" +
                "imi Mambo ndakafamba ndiri murima\n" +
                "\n" +
                "2. Neshungu huru yo-mwe-ya ndinoti \n" +
                "ndakanyangadza asi nokuda kwenyu \n" +
                "ndakawana ru-po-ne-so\n" +
                "\n" +
                "3. Ndinokumbira imi Yesu ndide \n" +
                "kusara-sika-zve.\n" +
                "\n" +
                "4. Mundisimbisewo murupenyu ndisvike \n" +
                "uko kunemi kuti pamwe navangere \n" +
                "ndikutunhidzei narini.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Rupenyu rwa-ngu tambirai, ndinoda \n" +
                "imi dakara simba rapera mukufaa \n" +
                "\n" +
                "B: --- Ru-penyu rwangu-hu tambirai \n" +
                "--- imi dakara simba rapera mukufaa\n";

        // The id must exist in fragment_hymns_layout; otherwise findViewById returns null and the
        // calls below throw.
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets are counted in chars from the start of hymnLyrics. "728. " (5) plus "Ndinoda imi
        // Yesu" (16) ends the bold at 21. After " – " at 21 to 23, "L. Manyanga" spans 24 to 34,
        // so the composer span ends at 35. Any edit before a span moves its true position without
        // moving these numbers.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Add bold to the hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Composer name
        // Covers the whole first line, 0 to 35, so both title and composer are drawn 1.3 times the
        // TextView's base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Increase the text size for the first line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 304, 316, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Verses heading
        // The widest span. Its end of 785 must stay within the string's length, or setSpan throws
        // and the view is never returned.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 630, 785, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus section

        lyricsTextView.setText(spannableStringBuilder);

        // Without a movement method the TextView would not scroll text that overflows it.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//Enable scrolling

        /*Make the text clickable*/
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only lyricsTextView is registered, so the menu is inflated without checking which view v
        // is.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // copy_hymn and share_hymn both return true to stop further dispatch; any other id goes to
        // super.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives every default-preference change while resumed; deciding which keys matter is
        // left to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the listener from staying attached
        // once the page is no longer resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Called after registering, with the view from onCreateView, on every return to the
        // foreground.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume on the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
