/*
 * Shows hymn 779 as a scrollable lyric page whose first line and Madetembo: heading are styled by
 * fixed character offsets. onCreateView fills hymnLyrics, builds the spans and registers the
 * TextView for a context menu whose copy and share items pass hymnLyrics to Common. Preference
 * changes go to ScreenAppearanceHelper with the stored root view while the fragment is resumed,
 * and onResume restores the saved appearance.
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

public class NdogamuchiraChingwaChokudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    /**
     * Set in onCreateView and read by the appearance helper calls; onResume comes after
     * onCreateView, so it is not null there.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout shared with the other hymn pages without attaching it; the fragment
        // manager adds the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textViewHymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The styled ranges below are character indices into this literal, so they must be
        // recounted whenever it changes.
        hymnLyrics = "779. Ndogamuchira Chingwa Chokudenga – C. Testname\n\n" +
                "M: Ndogamuchira\n\n" +
                "V: All: Chingwa chokudenga \nndichikudza zita raMambo\n\n" +
                "M: Ndogamuchira\n\n" +
                "V: All: Mambo handikodzeri\n\n" +
                "Madetembo:\n\n" +
                "1. Rumbidza Mambo iwe mweya wangu \nndicharumbidza Mambo ndichiri mupenyu\n\n" +
                "2. Regai kuvimba namadzishe namachinda \nasingagoni kukubatsirai \n\n" +
                "3. Anofara munhu kana Mwari ari \nmubatsiri wake\n\n" +
                "4. Iye akaita denga napasi negungwa \nnezvose zviri mukati mazvo\n\n" +
                "5. Iye anoramba akatendeka nokusingaperi \nanoruramisira vanomanikidzirwa \n\n" +
                "6. Mwari anosunungura vasungwa \nanosvinudza meso amapofu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // "779. " fills 0 to 4 and "Chokudenga" ends at 35, so bold ends before the space at 36.
        spannableStringBuilder.setSpan(boldSpan, 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic 39 to 49 is the author, after the space, dash and space at 36 to 38.
        spannableStringBuilder.setSpan(italicSpan, 39, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, up to its newline at 50.
        spannableStringBuilder.setSpan(sizeSpan, 0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" lies at 168 to 177; the 12-character range adds the newline on each side
        // and needs its own StyleSpan, as reusing italicSpan would move it off the author.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 167, 179, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewHymnContainer.setText(spannableStringBuilder);
        textViewHymnContainer.setMovementMethod(new ScrollingMovementMethod());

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
        // Both actions get the plain hymnLyrics, not the spanned text, so copied or shared lyrics
        // carry no bold or italic.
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
        // The listener is active only until onPause; restoreHymnPageAppearance runs on every
        // resume, including after changes made while paused.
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
