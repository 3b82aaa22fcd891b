/*
 * Renders a multi-part Shona hymn with voice labels and a chorus as styled, scrollable text, with
 * a long-press menu for copying or sharing it. onCreateView turns a hardcoded lyrics string into a
 * SpannableStringBuilder whose bold, italic and size spans sit at fixed char offsets, and stores
 * the root view and raw string. onResume restores the saved appearance and listens for preference
 * changes, each forwarded to ScreenAppearanceHelper, until onPause stops listening.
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

public class MwariTenziBatsiraiMweyaWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept for the appearance helper; null before onCreateView runs.
     */
    private View view;
    /**
     * Raw lyrics without spans, reused as the copied and shared text.
     */
    private String hymnLyrics;

    public MwariTenziBatsiraiMweyaWanguFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "624. Mwari Tenzi Batsirai Mweya Wangu – P. Gunyeki\n\n" +
                "M: S/A: a) Mwari Tenzi batsirai mweya wangu \n\t\t\t\t\t\t\tb) Batsirai mweya wangu\n\n" +
                "V: S/A/T: Ndine nhamo huru kwazvo ndine nhamo, \n" +
                "mweya wangu nenyama yangu zvinopikisana zvinorwa\n\n" +
                "B: Ndine nhamo huru kwazvo ndine nhamo, \n" +
                "zvinhu zviviri izvi – imhandu nemhandu, \n" +
                "zvinorwa\n\n" +
                "Madetembo:\n\n" +
                "1. Kudhakwa, upombwe noumhondi, \n" +
                "zvichandishayisa nhaka youshe hwaMwari \n\n" +
                "2. Kuroya, kuvenga, nharo zvichandishaisa \n" +
                "nhaka youshe hwaMwari\n\n" +
                "3. Shanje, shungu, kuzvifungaa, \n" +
                "zvichandishaisa nhaka youshe hwaMwari \n\n" +
                "4. Kutenda kwokunyengedzera, \n" +
                "kuchandishaisa nhaka youshe hwaMwari \n\n" +
                "5. Utsinye, makuhwa nokugodora vamwe, \n" +
                "zvichandishaisa nhaka youshe hwaMwari\n\n" +
                "Chorus: \n\n" +
                "B: Asi Mweya --- ndiye rupenyu Mweya --- rugaree, \n" +
                "kuzvidzora ndiye rudo --- kuita zva-ka-naka\n\n" +
                "S/A/T: --- Mweya ndiye rupenyu --- Mweya rugaree, \n" +
                "kuzvirereka --- shingairai kuita zvaka-naka\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are char indices in hymnLyrics, the en dash counting as one: 0–37 is "624. Mwari
        // Tenzi Batsirai Mweya Wangu" and 40–50 is "P. Gunyeki". The seven tab chars in the M line
        // also count, so changing them moves every later offset.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the title line, 0–50, 1.3 times the base text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 318–330 covers the "Madetembo:" heading at 319–328 with a newline on each side.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 318, 330, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 690–891 runs from the newline before "Chorus:" to the end of the last chorus line; the
        // text is 892 chars long, so this span stops just before the final newline, and
        // lengthening any earlier part of the lyrics moves it. An end beyond the length makes
        // setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 690, 891, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu after the superclass call; onContextItemSelected handles
        // its copy_hymn and share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items this fragment does not know go to the default implementation.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view ,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only while resumed; onPause removes the listener, so callbacks never run when
        // the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the appearance stored in preferences, covering changes made while the page was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
