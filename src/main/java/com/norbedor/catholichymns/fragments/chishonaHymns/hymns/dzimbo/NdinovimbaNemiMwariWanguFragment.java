/*
 * Displays hymn 753, which has separate voice parts, verses and a chorus, as styled scrollable
 * text with a long-press menu to copy or share it. onCreateView fills hymnLyrics with the raw
 * text. It bolds and enlarges the title line and italicises the composer credit, the verse heading
 * and the chorus block, all by hard-coded character offsets. The menu handler sends the unstyled
 * hymnLyrics to Common. Appearance follows the default SharedPreferences through
 * ScreenAppearanceHelper, using the root view kept in view, while the listener is registered
 * between onResume and onPause.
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

public class NdinovimbaNemiMwariWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text shared with the copy and share actions; set in onCreateView, so the menu only
     * works after the view exists.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by ScreenAppearanceHelper in onResume and onSharedPreferenceChanged.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets used for the spans assume this string exactly as written, including the
        // trailing spaces before several line breaks; editing any line before a styled part shifts
        // that styling.
        hymnLyrics = "753. Ndinovimba Nemi Mwari Wangu – K. B. Tonde\n" +
                "\n" +
                "M: Ndinovimba nemi Mwari wangu\n" +
                "\n" +
                "S/A: Tibatsireyi kurwisana nomuvengi \n" +
                "nokuti rubatsiro rwomunhu haruna maturo\n" +
                "Tenzi ndinzweiwo mutibatsireiwo \n" +
                "kuti vadikanwi venyu vagonunurwa\n" +
                "\n" +
                "B: --- Tibatsirei --- kurwisa --- \n" +
                "muvengi rubatsiro rwomunhu haruna \n" +
                "maturo --- ndinzweiwo, mutibatsireiwo \n" +
                "--- vadikanwi venyu vagonunurwa.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kana tiina Mwari tichaita mabasa oumhare \n" +
                "iye Mwari achatsikatsika mhandu dzedu\n" +
                "\n" +
                "2. Ndiyaniko Mwari achandipinza achatungamirira \n" +
                "muguta rakapoteredzwa norusvingo\n" +
                "\n" +
                "3. Kudzwai imi Mwari kumusorosoro kubwinya \n" +
                "kwenyu ngakuzadze pasi pose \n" +
                "\n" +
                "4. Mwari akataura ari panzvimbo yake \n" +
                "inoyera achiti tichafara muhondo dzedu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndichakutendai --- pakati pendudzi \n" +
                "dzavanhu Tenzi, ngoni dzenyu hadzina mugumo, \n" +
                "Mwari wangu ndinovimba nemi \n" +
                "\n" +
                "B: Ndichakutenda Tenzi pakati pendudzi \n" +
                "dzavanhu nokuti --- ngoni dzenyu hadzina \n" +
                "mugumo Mwari wangu, ndinovimba nemi\n";

        // SpannableStringBuilder copies the characters, so the spans decorate only what is shown
        // and hymnLyrics stays plain.
        SpannableStringBuilder sb1 = new SpannableStringBuilder(hymnLyrics);
        //Making title bold and composer italic
        sb1.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "753. Ndinovimba Nemi Mwari Wangu" is 32 characters, so bold ends at 32. After the
        // 3-character " – " separator, the 11-character composer credit runs from 35 to 46, the
        // end of the first line, which the size span also uses.
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 35, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making title 1.3 times bigger
        sb1.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making verses heading and chorus italic
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 366, 378, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Per the comment above, this range styles the chorus at the end of the text. Its end,
        // 944, must not exceed the string length, or setSpan throws IndexOutOfBoundsException and
        // the view is never returned.
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 701, 944, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb1);
        // Gives the TextView its own scrolling for lyrics longer than the visible area.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics to the long-press menu created in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share entries from floating_context_menu into the menu shown for
        // the lyrics.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true only for the copy and share items. Other items go to the Fragment default,
        // so this handler claims nothing it does not act on.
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
        // Only reachable while registered in onResume, so view is non-null here. Each changed key
        // is forwarded as is for the helper to decide what to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered first and the stored appearance is then reapplied, so both
        // past changes and later ones during this resume reach the page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once the fragment leaves the resumed state, matching the
        // registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
