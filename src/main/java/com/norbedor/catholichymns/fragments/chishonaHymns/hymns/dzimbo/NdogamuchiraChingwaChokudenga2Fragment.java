/*
 * Presents hymn 780 as a scrollable, styled lyric page with copy and share on long press.
 * onCreateView builds a SpannableStringBuilder from hymnLyrics and sets bold, italic and size
 * spans at fixed offsets before giving it to the TextView. Copy and share use hymnLyrics itself. A
 * preference listener, active between onResume and onPause, lets ScreenAppearanceHelper restyle
 * the stored root view.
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

public class NdogamuchiraChingwaChokudenga2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Kept as a field so onContextItemSelected can hand the same text to copy or share after
     * onCreateView returns.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textViewHymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each index used by setSpan below depends on the exact characters here, including the en
        // dash, which counts as one char.
        hymnLyrics = "780. Ndogamuchira Chingwa Chokudenga – A. Demo\n\n" +
                "M: Ndogamuchira\n\n" +
                "V: S/A: Mambo chingwa chokudenga \nndichikudza zita raMambo, Mambo \n" +
                "handikodzeri-i, Mambo handikodzeri\n\n" +
                "B: Mambo chingwa chokudenga \nndichikudza zita raMambo, \nndogamuchira " +
                "Mambo handikodzeri\n\n" +
                "Madetembo:\n\n" +
                "1. Rumbidza Mambo iwe mweya wangu \nndicharumbidza Mambo ndichiri " +
                "mupenyu\n\n" +
                "2. Regai kuvimba namadzishe namachinda \nasingagoni kukubatsirai \n\n" +
                "3. Anofara munhu kana Mwari ari \nmubatsiri wake\n\n" +
                "4. Iye akaita denga napasi negungwa \nnezvose zviri mukati mazvo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Separate span objects are used per range, since passing an attached span to setSpan
        // again moves it rather than duplicating it.
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // End 36 is the space after "Chokudenga" (26 to 35), so only "780. " and the title are
        // bold.
        spannableStringBuilder.setSpan(boldSpan, 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic 39 to 45 is the author, past the space, dash and space at 36 to 38; 46 is the
        // first newline.
        spannableStringBuilder.setSpan(italicSpan, 39, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(sizeSpan, 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading "Madetembo:" occupies 257 to 266, so 256 to 268 also covers the newline
        // before and after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 256, 268, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textViewHymnContainer.setText(spannableStringBuilder);
        textViewHymnContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textViewHymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // Inflates floating_context_menu into the menu; the chosen item then arrives in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share has run, so the click is consumed; unknown ids go to the
        // superclass.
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
        // Paired with the removal in onPause; the restore call below runs on every return to the
        // page.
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
