/*
 * Turns hymn 286 into styled, scrollable lyrics and exposes copy and share through a context menu
 * on the text. onCreateView prepares the view, text and spans, and stores the plain lyrics and the
 * root view for later use. Appearance follows the default preferences. onResume reapplies the
 * stored settings and starts listening, each change is forwarded with its key, and onPause stops
 * listening.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboImiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain-text lyrics, free of spans, given to copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view that the appearance helper restyles.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on every char here, including trailing spaces and the
        // "---" marks.
        hymnLyrics = "286. Mambo Imi Mwari – L. N. Matengwa\n" +
                "\n" +
                "M: S/A: Mambo imi Mwari\n" +
                "Mwari imi\n" +
                "\n" +
                "V: S/A: Makasika denga napasi mukavaka \n" +
                "munhu nezvinhu zvose zviri munyika \n" +
                "Imi Tenzi makafemerawo mweya wenyu \n" +
                "mazviri kuti zvose izvi zvirarame\n" +
                "\n" +
                "B/T: --- Denga napasi mukavaka munhu\n" +
                "mukavaka munhu nezvinhu zvose zviri\n" +
                "munyika, Tenzi mweya wenyu makafemerawo\n" +
                "mweya wenyu mazviri zvose zvose\n" +
                "izvi zvirarame\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya Mambo wainge uchidzengereka\n" +
                "pamusoro pemvura\n" +
                "\n" +
                "2. Ndimi moga Mambo ndimi mune hukuru\n" +
                "husina mugumo \n" +
                "\n" +
                "3. Makaparadzanisa chiyedza nerima \n" +
                "Mambo mukatizve nguva ngadzivepo \n" +
                "\n" +
                "4. Makaparadzanisa mvura nemvura \n" +
                "Mambo zvikavawo nyika negungwa \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndimi moga mukuru Mambo ndimi moga\n" +
                "nyakusika denga napasi\n" +
                "Mambo hakuna mumwe kunze kwenyu\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "286. Mambo Imi Mwari" covers 0–19, so bold ends at 20.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With " – " at 20–22, "L. N. Matengwa" is 23–36, 14 chars.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the title line, which ends at its newline at 37, 1.3 times larger.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The B/T part ends at 380 and a blank line follows, so "Madetembo:" at 382–391 falls
        // inside this range.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 380, 392, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at 639, the blank line before the "Chorus:" heading.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 639, 745, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Makes the lyrics long-pressable for the context menu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu resource into the menu the framework is building.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Only copy_hymn and share_hymn are handled, both with the unstyled text, and both return
        // true; other ids get the superclass answer.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key arrives here while the fragment is resumed and is forwarded with the
        // saved root.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering means settings changed during a pause still take effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the listening begun in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
