/*
 * Presents hymn 744 as formatted, scrollable lyrics with copy and share on long press. Everything
 * visible is built once in onCreateView: the inflated layout, the lyric string, and five spans at
 * hard-coded offsets for the title, composer, heading size, Madetembo label and closing chorus.
 * The unstyled string is kept for the menu handlers. The root view is kept so appearance
 * preferences can be applied on resume and whenever one changes while the fragment is resumed.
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

/**
 * Fragment showing the lyrics of hymn 744
 */

public class NdinorumbidzaMamboNdinorumbidzaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Assigned in onCreateView before registerForContextMenu runs, so the menu handlers always
     * find it set.
     */
    private String hymnLyrics;

    public NdinorumbidzaMamboNdinorumbidzaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =  "744. Ndinorumbidza Mambo Ndinorumbidza \u2013 D. Mabika\n" +
                "\n" +
                "M: S/A: Ndinorumbidza Mambo, \n" +
                "Mambo ndinorumbidza\n" +
                "\n" +
                "V: S/A: Ndinorumbidza --- ndinorumbidza, \n" +
                "Mambo nomoyo wangu wose,\n" +
                "Mambo nomoyo wangu wose\n" +
                "\n" +
                "B: --- Mambo --- rumbidza Mambo, \n" +
                "nomoyo wangu wose Mambo, \n" +
                "nomoyo wangu wose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa aMwari makuru anocherechedzwa \n" +
                "navose vanoafarira\n" +
                "\n" +
                "2. Mabasa ake anoshamiswa Mwari \n" +
                "ane ngoni netsitsi\n" +
                "\n" +
                "3. Akapa zvokudya vanomutya acharangarira \n" +
                "sungano yake nokusingaperi \n" +
                "\n" +
                "4. Akaratidza vanhu vake \u2013 simba \n" +
                "ramabasa ake \u2013 zvaakavapa nhaka yokudenga \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Mambo --- Mambo nomoyo wangu wangu wose\n" +
                "\n" +
                "A: --- Mambo Mambo nomoyo wangu wangu wose\n" +
                "\n" +
                "B: --- Ndinorumbidza --- nomoyo wangu wose\n";

        // The later spans depend on the whole layout of the lyrics. The verse label from 272 and
        // the closing chorus from 550 to 689 shift whenever lines above them change, and an end
        // past the text length makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make composer name italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 41, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge hymn heading
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make verses heading italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 272, 272 + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make closing chorus italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 550, 689, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // ScrollingMovementMethod makes the TextView itself scroll through lyrics longer than its
        // height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the TextView opens the context menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated through the activity's menu inflater each time the menu opens, adding the copy
        // and share items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the same plain lyrics, and returning true ends handling.
        // Unmatched ids fall to super, which returns false by default.
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each change made while resumed is applied at once to the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // register this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister in onPause, so no callback arrives while paused. The restore
        // below then applies the current values, covering changes missed while paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // apply current appearance preferences to screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
