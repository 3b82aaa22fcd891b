/*
 * Shows hymn 775 as styled, scrollable text with a long-press menu to copy or share it.
 * onCreateView keeps the plain lyrics in hymnLyrics, styles the header and the Madetembo: heading
 * by fixed character offsets, and registers the text for the menu. onResume registers a preference
 * listener and reapplies the saved appearance to the stored view. onPause removes the listener, so
 * changes arrive only while the page is resumed.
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

public class NdizvoZvinotauraMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain text that is both shown and handed to copy or share, so those actions carry no
     * styling; every span offset below counts characters in it.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textViewHymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Editing any text before an offset used below shifts the styled ranges, so recount them
        // after a change.
        hymnLyrics = "775. Ndizvo Zvinotaura Mambo – A. N. Other\n\n" +
                "M: Ndizvo zvinotaura Mambo --- \nzvinotaura Mambo\n\n" +
                "V: All: Garai murudo rwangu --- \nmurudo rwangu areruya\n\n" +
                "Madetembo:\n\n" +
                "1. Mweya wangu nenyama yangu \nzvinodana kunaMwari mupenyu\n\n" +
                "2. Musha wangu idara renyu rinoyera \nMambo wangu naMwari wangu \n\n" +
                "3. Vakakomborerwa vanogara mumba \nmenyu vanogara vachikurumbidzai \n\n" +
                "4. Vakaropafadzwa vanhu vano rubatsiro \nrwenyu kana vachizvigadzirira rwendo rwavo\n\n" +
                "5. Kana vachipfuura nomubani rakaoma \nvanoriita nzvimbo ina matsime \n\n" +
                "6. Zviro kwazvo mvura yomunhuruka \ninorifukidza namakomborero \n\n" +
                "7. Vanofamba nesimba vanosvika \npamberi paMwari\n";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Each range gets its own span object because setting an already attached span again only
        // moves it, hence the new StyleSpan for the heading.
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // The end index 28 is exclusive: "775. " fills 0 to 4 and "Mambo" ends at 27, so the
        // number and title are bold but the dash and author are not.
        spannableStringBuilder.setSpan(boldSpan, 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The author runs from 31, after the space, dash and space at 28 to 30, to the end of the
        // first line at 42.
        spannableStringBuilder.setSpan(italicSpan, 31, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(sizeSpan, 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "Madetembo:" sits at 150 to 159, so this 12-character range also takes the newline on
        // each side.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 149, 161, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewHymnContainer.setText(spannableStringBuilder);
        textViewHymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics call onCreateContextMenu below.
        registerForContextMenu(textViewHymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so the listener hears changes only while this
        // page is resumed; restoreHymnPageAppearance runs on every return.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
