/*
 * Renders hymn 781, which ends with a Chorus: section, as styled scrollable text with a long-press
 * copy and share menu. onCreateView stores the plain lyrics, applies spans at fixed offsets to the
 * title, author, Madetembo: heading and chorus, and registers the text for the menu. onResume
 * attaches a preference listener and restores the appearance on the stored view, and onPause
 * detaches the listener.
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

public class NdogamuchiraChingwaChokudenga3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics, 650 chars long; both the display and the copy and share actions read it.
     */
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textViewHymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Any edit here shifts the spans below, and an end index past 650 makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics = "781. Ndogamuchira Chingwa Chokudenga – A. Example\n\n" +
                "M: Ndogamuchira chingwa chokudenga\n\n" +
                "V: All: Ndogamuchira chingwa chokudenga \nndichikudza zita raMambo – " +
                "Mambo \nhandikodzeri handikodzeri ndogamuchira \nchingwa chokudenga " +
                "Mambo handikodzeri\n\n" +
                "Madetembo:\n\n" +
                "1. Rumbidza Mambo iwe mweya wangu \nndicharumbidza Mambo ndichiri mupenyu\n\n" +
                "2. Regai kuvimba namadzishe namachinda \nasingagoni kukubatsirai \n\n" +
                "3. Anofara munhu uyo kana Mwari ari \nmubatsiri wake\n\n" +
                "4. Iye akaita denga napasi negungwa \nnezvose zviri mukati mazvo\n\n" +
                "5. Iye anoramba akatendeka nokusingaperi \nanoruramisira vanomanikidzwa \n\n" +
                "Chorus:\n\n" +
                "All: Ndogamuchira chingwa chokudenga \nMambo handikodzeri\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // Bold 0 to 36 covers "781. " and the three-word title, stopping at the space before the
        // dash.
        spannableStringBuilder.setSpan(boldSpan, 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author credit starts at 39 and ends at 48; 49 is the first newline.
        spannableStringBuilder.setSpan(italicSpan, 39, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies 1.3 times size over the full first line, layered on the bold and italic spans.
        spannableStringBuilder.setSpan(sizeSpan, 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers 239 to 250: the two newlines before "Madetembo:" and the heading itself at 241 to
        // 250.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 239, 251, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the chorus block, from the two newlines at 582 before "Chorus:" (584) through
        // the final "handikodzeri" ending at 648; the last newline at 649 is left out.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 582, 649, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewHymnContainer.setText(spannableStringBuilder);
        textViewHymnContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textViewHymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // Called on a long press because onCreateView registered the TextView; the inflated items
        // reach onContextItemSelected.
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
        // Only fires between onResume and onPause, when the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removal here keeps this callback, and its requireContext call, from running after the
        // page stops being resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
