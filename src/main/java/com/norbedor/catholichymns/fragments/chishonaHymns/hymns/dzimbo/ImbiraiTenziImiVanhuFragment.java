/*
 * Renders hymn 134 in the shared hymn layout with a bold, enlarged title, an italic credit and an
 * italic verse heading, all placed by hard-coded offsets into one lyric string. The same string
 * backs the long-press copy and share actions, and the inflated root view is kept for appearance
 * updates. The fragment subscribes to default-preference changes in onResume, where it also
 * reapplies the stored look, and drops the subscription in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ImbiraiTenziImiVanhuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set once in onCreateView and read by both appearance callbacks. It is null until then.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Header offsets: "134. Imbirai Tenzi Imi Vanhu" is 28 characters (0 to 28), and the dash
        // with its spaces fills 28 to 30. "K. M. Chirawu" runs from 31 up to 44, where the newline
        // sits.
        hymnLyrics = "134. Imbirai Tenzi Imi Vanhu – K. M. Chirawu\n" +
                "\n" +
                "M: Imbirai Tenzi imi vanhu \n" +
                "\n" +
                "V: S/A: Imbai imi vanhu, farai \n" +
                "pururudzayi nomoyo wenyu wose \n" +
                "\n" +
                "B: Imi imbayi pururudzirayi wenyu wose \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tenzi azogumisa kurangwa kwenyu \n" +
                "azobvisa mhandu dzenyu dzose \n" +
                "\n" +
                "2. Tenzi Mambo anemi simba \n" +
                "rake richaita kuti mukunde \n" +
                "\n" +
                "3. Tenzi Mwari anemi hapachina \n" +
                "chokutya zvino \n" +
                "\n" +
                "S/A: Imbayi pururudzayi nokufara\n" +
                "B: Imi imbayi pururudzayi noku-fara\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The exclusive end at 44 stops at the header's newline, so the italic covers only the
        // credit.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                31,44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ssb.setSpan(
                new RelativeSizeSpan(1.3f),
                0,44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The range 180 to 192 runs from the "Madetembo:" heading through the two newlines after
        // it. Adding or removing text above it, for example in the B line, would move the italic
        // onto other words.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                180,192,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnLyricsView.setText(ssb);
        // Allows the TextView to scroll its own content.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens onCreateContextMenu.
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items that are handled just below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while the fragment is resumed, so callbacks arrive only while it is
        // attached.
        prefs.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
