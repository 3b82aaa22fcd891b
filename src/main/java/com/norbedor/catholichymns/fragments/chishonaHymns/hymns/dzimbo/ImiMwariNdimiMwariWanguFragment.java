/*
 * Presents hymn 145, a two-part hymn, as scrollable styled text and lets a long press copy or
 * share the plain lyrics. Fixed character ranges mark the heading bold, italic and larger, and
 * mark later passages italic. The root view stays in a field so ScreenAppearanceHelper can restyle
 * it. That happens when a default preference changes while the fragment is resumed, and again on
 * each resume.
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

public class ImiMwariNdimiMwariWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * The plain lyrics string, assigned in onCreateView. It is read by the copy and share
     * handlers, so those get text without spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span ranges below are character offsets into this literal. The tabs and newlines
        // count one character each, so changing whitespace here also moves them.
        hymnLyrics = "145. Imi Mwari Ndimi Mwari Wangu – P. Masamba\n" +
                "\nPart 1: \n" +
                "\nM: S/A: a) Imi Mwari ndimi Mwari wangu \n\t\t\t ndinokutsvakai\n\t\t\t b) Ndimi Mwari wangu ndinokutsvakai\n" +
                "\nV: S/A Mweya wangu une nyota nemi-i, \nmuviri wangu une chisuwo nemi, \nsaka regai ndikuonei, regai ndikuonei \nmuzvimbo inoera\n" +
                "\nB: Mweya wangu une nyota nemi-i --- \nune chisuwo nemi-i-i, saka regai \nndikuoneihi, ndikuonei-hi inoera\n" +
                "\nChorus:\n" +
                "\nS/A: Saka regai ndikuonei, regai \nndikuonei muzvimbo inoera\n" +
                "\nB: Saka regai ndikuonei-hi --- \nndikuonei muzvimbo inoera\n" +
                "\nMadetembo:\n" +
                "\n1. Ndichinanganidza simba renyu nembiri yenyu \n" +
                "\n2. Nokuti ngoni dzenyu dzakanaka kudarika upenyu \n" +
                "\n3. Muromo wangu uchakurumbidzai\n" +
                "\nPart 2:\n" +
                "\nM: S/A: Naizvozvo ndichakurumbidzai\n" +
                "\nV: S/A: Ndichakurumbidzai, ndichakurumbidzai, \nndichakurumbidzai --- muupenyu hwangu hwose\n" +
                "\nB: --- Mambo ndichakurumbidzai --- \nndichakurumbidzai --- muupenyu, \nhwangu hwose\n" +
                "\nMadetembo:\n" +
                "\n1. Ndichasimudza maoko angu ndichidaidza zita renyu\n" +
                "\n2. Mweya wangu unoguta nezvinhu zvakanaka \n" +
                "\n3. Muromo wangu uchakuimbirai nziyo dzokurumbidza\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "145. " (5 characters) plus the 27-character title give 0 to 32 for the bold range.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space fill 32 to 34. The 10-character attribution follows from 35 to
        // 45.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Relative to the TextView's size rather than a fixed size, so the heading keeps its 1.3
        // ratio to the body text.
        str.setSpan(new RelativeSizeSpan(1.3f),0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title's newline sits at 45. This range starts at the next newline, 46, and runs
        // through the colon of the first part label at 53.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 46, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This and the next two ranges are also fixed offsets. They must be recounted against the
        // string whenever lyrics in front of them change.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 387, 528, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 661, 668, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 881, 892, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnContainer.setText(str);
        // Scrolling is handled by the TextView itself through this movement method.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches pass the same plain hymnLyrics to Common, so copy and share carry
        // identical text.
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplying the saved appearance here covers preference changes made while paused, when
        // no listener was registered. It also covers the first display after onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener mirrors onResume, so a paused fragment gets no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
