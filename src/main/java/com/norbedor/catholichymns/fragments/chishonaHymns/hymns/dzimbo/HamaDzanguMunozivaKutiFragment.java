/*
 * Displays hymn 96 as scrollable lyrics with a styled heading, verse heading and chorus, and keeps
 * its appearance tied to the user's settings. onCreateView builds the text and spans, shows them
 * and registers a long-press menu whose copy and share items send the plain string to Common.
 * ScreenAppearanceHelper restyles the kept root view in onResume and on preference changes. Those
 * changes are only heard between onResume and onPause.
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
import android.view.MenuInflater;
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

public class HamaDzanguMunozivaKutiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read by the appearance helper calls, which run only once the
     * fragment has resumed.
     */
    private View view;
    /**
     * Kept unstyled for copying and sharing; the spans live only in the builder shown on screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below indexes chars of this literal, so changing the text requires recounting
        // the ranges that follow the edit.
        hymnLyrics = "96. Hama Dzangu Munoziva Kuti – A. Gumbo\n" +
                "\n" +
                "M: Hama dzangu munoziva kuti-i. \n" +
                "\n" +
                "V: S/A: Kana musasa watinogara \n" +
                "pasi pano ukapazwa-a tine \n" +
                "imba-a iri kudenga. \n" +
                "\n" +
                "B: Kana musasa watinogara pasi pano \n" +
                "--- tine imba – iri kudenga. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imba yatakagadzirirwa naMwari. \n" +
                "\n" +
                "2. Imba isina kuvakwa namaoko avanhu. \n" +
                "\n" +
                "3. Kufamba kwedu pasi pano \n" +
                "ndokokungotungamirirwa \n" +
                "nechitendero kwete kokumuona. \n" +
                "\n" +
                "4. Zviri nani kuti tibve mumuviri \n" +
                "tonogara pana Mambo. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Saka takatsunga sezvo tiri \n" +
                "mumuviri tiri kure naMambo \n" +
                "tichinge vadzingwi. \n" +
                "\n" +
                "B: --- Takatsunga-a tiri mumuviri \n" +
                "tiri kure naMambo tichinge vadzingwi. \n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        int startIndex = 0;
        // "96. Hama Dzangu Munoziva Kuti" is 29 chars, so the bold ends before the space ahead of
        // the dash.
        int endIndex = 29;
        //apply the bold style to the string
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = 32;
        // With a space, the en dash and a space at 29 to 31, "A. Gumbo" starts at 32 and its 8
        // chars end at 40, the heading's newline.
        endIndex = 40;
        //apply the italic style to the string
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = 0;
        // Enlarging 0 to 40 makes both styled parts larger than the lyrics while leaving the
        // newline at 40 unsized.
        endIndex = 40;
        // set the whole heading size.
        builder.setSpan(new RelativeSizeSpan(1.3f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //verses heading
        startIndex = 225;
        endIndex = 237;
        // "Madetembo:" runs from 225 to 234, and ending at 237 also takes in the newline after it
        // and the blank line's newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //chorus
        startIndex = 452;
        endIndex = 620;
        // Chorus range ending at 620; like the others, it shifts if any earlier line changes
        // length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyric.setText(builder);
        lyric.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics leads to onCreateContextMenu and then to
        // onContextItemSelected.
        registerForContextMenu(lyric); //setting floating context menu
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both items hand over the unstyled string and return true so the selection stops here;
        // other items go to the base Fragment, which returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Heard only while resumed; the helper gets the changed key and the root view set in
     * onCreateView.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //changes the appearance of the screen if user changes the system theme or font size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering again on every resume and then restoring covers settings changed while the
        // listener was removed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restore the appearance of the screen starting from theme to font size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same default preferences object as onResume, so this very listener is removed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
