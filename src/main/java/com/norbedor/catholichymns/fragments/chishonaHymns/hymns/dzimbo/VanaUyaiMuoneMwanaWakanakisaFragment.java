/*
 * Shows hymn 1078 in a scrollable text view with a bold, enlarged title and italic credit and
 * heading, and supports copying or sharing the text on long press. State is just the inflated root
 * and the lyrics string, both set in onCreateView. The root feeds ScreenAppearanceHelper while the
 * fragment listens to the default shared preferences between resume and pause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VanaUyaiMuoneMwanaWakanakisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Page root, reused by onResume and the preference callback.
     */
    private View view;
    /**
     * Plain lyrics, also the payload for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shared hymn layout, returned unattached for the fragment manager to place in container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1078. Vana Uyai Muone Mwana Wakanakisa – B. N. Terova\n" +
                "\n" +
                "M: Vana uyai muone mwana wakanakisa\n" +
                "\n" +
                "V: S/A: Sanodzikai muone mwana \n" +
                "wakanakisa, arere muchidyiro chemombe,\n" +
                "wakabva kudengaa, ndiye Mambo musiki wedu\n" +
                "\n" +
                "B: Sanodzikai muone mwana wakanakisa, \n" +
                "arere muchidyiro, wakabva kudenga, \n" +
                "mwanayo, ndiye Mambo musiki wedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vangere vamutungamira, \n" +
                "rati ngwe rima rousiku Mambo, \n" +
                "ndiitirei tsitsi. \n" +
                "Muone mwana wakanakisa\n" +
                "\n" +
                "2. Regai kutya anoda \n" +
                "kushamwaridzana nemiwo. \n" +
                "Muone mwana wakanakisa \n" +
                "\n" +
                "3. Mubako chando chinopinda \n" +
                "mwana rombo unochemei, \n" +
                "Mambo ndiitirei tsitsi.\n" +
                "Muone mwana wakanakisa\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold reaches 38: "1078. " (6) plus "Vana ", "Uyai ", "Muone ", "Mwana " (5, 5, 6, 6) and
        // "Wakanakisa" (10).
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit is 12 characters, so after the dash at 38..40 it spans 41..53.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 41, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full first line, 0..53, by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 314 is the newline of the blank line after the B part, so 314..326 italicises it, the
        // 10-character verses heading and that heading's line break. Text edits before 314 shift
        // this range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 314, 326, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(spannableStringBuilder);
        // Lets the TextView scroll its content.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy and share items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share both return true once the helper has the plain text.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item goes to default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Active only while registered in the resumed state.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the listener, then reapplies the stored appearance for changes missed while
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration on every pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
