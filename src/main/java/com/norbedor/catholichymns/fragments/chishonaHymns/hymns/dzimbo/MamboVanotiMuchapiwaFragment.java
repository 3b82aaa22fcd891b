/*
 * Displays hymn 367 in the shared hymn layout, with a bold title, italic credit and headings, and
 * copy or share on long press. The lyric string is built once in onCreateView and stored as plain
 * text. A SpannableStringBuilder over that text carries the styling into the TextView. The
 * inflated root is kept so that preference changes, heard only while the fragment is resumed, can
 * be forwarded with it to ScreenAppearanceHelper.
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

public class MamboVanotiMuchapiwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics; onContextItemSelected hands this string, not the spanned copy, to the
     * clipboard and share helpers.
     */
    private String hymnLyrics;
    /**
     * Inflated layout root, needed by onSharedPreferenceChanged and onResume, which run after
     * onCreateView has returned.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "367. Mambo Vanoti Muchapiwa – B. M. Musinami\n" +
                "\n" +
                "M: Mambo vanoti muchapiwa vanoti muchapiwa\n" +
                "\n" +
                "V: S: Kumbirai muchapihwa tsvagai \n" +
                "muchawana tsavagai muchawana gogodzai \n" +
                "muchazarurirwa\n" +
                "\n" +
                "B: Kumbirai --- tsvagai --- tsvagai \n" +
                "--- gogodzai muchazarurirwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu nenyama yangu zvinodana \n" +
                "kuna Mwari mupenyu, Mambo vanoti \n" +
                "\n" +
                "2. Musha wangu idara renyu rinoera Mambo \n" +
                "wangu naMwari wangu, Mambo vanoti\n" +
                "\n" +
                "3. Vakakomborerwa vanogara mumba menyu \n" +
                "vanogara vachikurumbidzai, Mambo vanoti\n" +
                "\n" +
                "4. Kana vachipfuura nemubani rakaoma \n" +
                "vanoriita nzvimbo ina matsime, Mambo vanoti\n" +
                "\n" +
                "5. Vanofamba nesimba vanosvika \n" +
                "pamberi paMwarii, Mambo vanoti \n" +
                "\n" +
                "6. Vakudziwe Baba noMwanakomana naMweya \n" +
                "Musande sezvakanga zviri pakutanga nazvino \n" +
                "nakare kwose nemisi isingaperi Amen, \n" +
                "Mambo vanoti\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Tsvagai muchawanaa gogodzai muchazarurirwa\n" +
                "\n" +
                "B: Tsvagai --- gogodzai muchazarurirwa\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers "367. Mambo Vanoti Muchapiwa": 5 characters for "367. ", 6 for "Mambo ", 7
        // for "Vanoti " and 9 for "Muchapiwa" give 27.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 27 to 29, the credit "B. M. Musinami" takes 14 characters, 30 to 44, and
        // 44 is also where the size span ends, just before the newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve characters around the "Madetembo:" heading; changing the text above moves the
        // heading away from these numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 245, 257, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Lies over the closing Chorus heading and its S and B lines near the end of the text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 775, 870, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Without a movement method a plain TextView does not scroll text that overflows it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics raise the floating menu inflated below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource supplies the copy_hymn and share_hymn items that onContextItemSelected
        // checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled items return true so the menu stops dispatching; other ids fall through to
        // the superclass, which returns false.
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
        // Each changed key goes to the helper together with the kept root view so the page is
        // updated in place.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered in onPause, so the callback never fires while the
        // fragment is paused or stopped.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, including the first, after the listener is registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
