/*
 * Shows hymn 912 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout, fills its TextView with the lyrics, and
 * marks the header and section heading with spans at fixed character offsets. The lyrics string
 * and root view are kept in fields so the menu handler and appearance callbacks can use them
 * later. Preference listening only runs between onResume and onPause, and appearance changes go
 * through ScreenAppearanceHelper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TauyaNezvipoZvomupiroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, assigned in onCreateView; copy and share read this unstyled string, not the
     * spanned text.
     */
    private String hymnLyrics;
    /**
     * Root view kept from onCreateView so the appearance helper can restyle the page on resume and
     * on preference changes.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted on this exact string, so any edit above the Madetembo
        // heading shifts them. If an end offset goes past the text length, setSpan throws during
        // view creation.
        hymnLyrics = "912. Tauya Nezvipo Zvomupiro – Fr. E. Ribeiro\n" +
                "\n" +
                "M: Tauya\n" +
                "\n" +
                "V: All: --- Nezvipo zvomupiro\n" +
                "\n" +
                "M: Tauya\n" +
                "\n" +
                "V: All: --- Nezvipo zvomupiro \n" +
                "kuzopfugamira Mambo\n" +
                "\n" +
                "M: Kuzopfugamira Mambo (x3)\n" +
                "\n" +
                "V: All: Pfugamira Mambo (x3)\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai munzwe imi mose, \n" +
                "ndichakududzirai zvaakatira \n" +
                "mweya wangu. \n" +
                "\n" +
                "2. Wakashandura gungwa rikava \n" +
                "nyika yakaoma, vakayambuka \n" +
                "rwizi netsoka. \n" +
                "\n" +
                "3. Anobata umambo nokusingaperi \n" +
                "nesimba rake, meso ake \n" +
                "anocherechedza ndudzi.\n" +
                "\n" +
                "4. Rumbidzai Mwari, imi vanhu, \n" +
                "inzwi rokumurumbidza ngarinzwike.\n" +
                "\n" +
                "5. Iye anopa mweya yedu rupenyu, \n" +
                "asingatenderi kuti tsoka \n" +
                "dzedu dzitedzemuke. \n" +
                "\n" +
                "6. Ndakachema kwaari nomuromo wangu, \n" +
                "akarumbidzwa zvikuru norurimi\n" +
                "rwangu.\n" +
                "\n" +
                "7. Inzwi rake akava munhu, \n" +
                "ndokugara nesu.\n";

        final SpannableStringBuilder styledString = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 28 cover "912. Tauya Nezvipo Zvomupiro": 5 chars for the number prefix plus
        // 23 for the title.
        styledString.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 31, skipping the " – " separator at 28 to 30, and stops at the newline at 45,
        // so only "Fr. E. Ribeiro" is italic.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 31, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, 0 to 45, to 1.3 times the size, ending just before its
        // newline.
        styledString.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 208 is the blank line before "Madetembo:" (209 to 218) and 219 is its newline, so
        // the heading is what renders italic.
        styledString.setSpan(new StyleSpan(Typeface.ITALIC), 208, 220, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(styledString);

        // Lets the TextView scroll its own long content.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics then calls onCreateContextMenu.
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
        // Copy and share get the plain string, so the styling is not passed on.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Ids other than copy and share fall through to the default handling.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, so requireContext has an
        // attached fragment here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so changes made while the page is hidden trigger
        // no callback. The restore call below then applies the current settings once on return.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume; without it the fragment would keep receiving
        // callbacks after leaving the screen.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
