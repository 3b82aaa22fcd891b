/*
 * Displays hymn 137 as a scrollable lyric page. Spans placed at precomputed indices style its
 * header, its first verse heading and its chorus. A long-press menu offers copy and share of the
 * unstyled text. The view and lyrics are captured in fields during onCreateView and reused by the
 * menu, preference and lifecycle callbacks. Appearance follows preference changes only between
 * onResume and onPause.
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

public class ImiMakaraviraTsitsiDzaTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Holds the text exactly as laid out below, and every span index assumes this content.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Two lines here end without "\n" and the next literal starts with one, which still counts
        // as a single character. The header puts the title at 0 to 35 and "Rev. G. E. Kuvara" at
        // 38 to 55, with the space, dash and space between them.
        hymnLyrics = "137. Imi Makaravira Tsitsi DzaTenzi – Rev. G. E. Kuvara\n" +
                "\n" +
                "M: Imi makaravira tsitsi dzaTenzi\n" +
                "\n" +
                "V: All: Zvino chiuyai chiuyai kuna \n" +
                "Tenzi ibwe rakanaka rakaraswa navavaki" +
                "\n" +
                "vachiti harina basa. Rakazosarudzwa \n" +
                "naMwari seibwe rinokosha kwazvo.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini ndakasarudza ibwe rakanaka \n" +
                "randichaita mbiru yeZioni.\n" +
                "\n" +
                "2. Saka ani nani anotenda kwaari \n" +
                "haazombonyadziswi.\n" +
                "\n" +
                "3. Iye akakudanai kubva murima \n" +
                "guru kuti muuye kuchiyedza.\n" +
                "\n" +
                "4. Makange musiri vanhu vaMwari \n" +
                "asi mava vanhu vake.\n" +
                "\n" +
                "5. Kare makanga musingazivi tsitsi dzake \n" +
                "asi zvino makagamuchira tsitsi dzake. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Uyai samabwe akanaka, mabwe akanaka \n" +
                "mushandiswe pakuvaka imba yaMwari-i \n" +
                "mamuchazoshanda savashumiri vanoera vanopira " +
                "\n" +
                "zvibairo kuna Mwari\n" +
                "\n" +
                "B: Uyai samabwe, mabwe akanaka, mabwe akanaka \n" +
                "mushandiswe pakuvaka imba yaMwari-i \n" +
                "mamuchazoshanda savashumiri \n" +
                "vanoera vanopira zvibairo kuna Mwari.\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                38,55,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Multiplies the header size by 1.3 on top of the view's current size, so 16sp becomes
        // 20.8sp.
        ssb.setSpan(
                new RelativeSizeSpan(1.3f),
                0,55,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The range 237 to 249 reaches from the blank line above "Madetembo:" to the first newline
        // after it.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                237,249,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Index 565 is exactly where "Chorus:" begins, and 870 is the last newline of the
        // 871-character text. So the italic runs through the end of the B part, "kuna Mwari.". Any
        // edit to the verses above must shift both numbers.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                565,870,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnLyricsView.setText(ssb);
        // TextView-level scrolling for long lyrics.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both branches return true, so the selection counts as consumed. Any other id goes to
        // Fragment's default, which returns false.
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
        // Forwards each change, including its key, with the root view saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance on every return to the foreground.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the registration in onResume.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
