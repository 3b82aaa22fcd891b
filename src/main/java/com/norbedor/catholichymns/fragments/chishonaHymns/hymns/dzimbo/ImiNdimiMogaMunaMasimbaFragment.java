/*
 * Shows hymn 147 as scrollable, partly styled text and offers copy and share through a long-press
 * menu. The title, attribution and two later passages are marked by hard-coded character ranges.
 * The plain lyrics are kept for Common's copy and share calls. The root view is kept for
 * ScreenAppearanceHelper, which restyles it on preference changes while the fragment is resumed
 * and again on every resume.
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

public class ImiNdimiMogaMunaMasimbaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each span below relies on exact character positions in this literal, newlines included.
        // Changing the text means recounting the ranges after the change.
        hymnLyrics = "147. Imi Ndimi Moga Muna Masimba – Sr. Dolores Nyathi (HLMC)\n" +
                "\nM: Imi ndimi moga muna masimba ose \n" +
                "\nV: S/A: Mutsvene makaisvorurama, \nmakanaka kwazvo Mwari-i Mambo \n" +
                "\nB: Mutsvene makaisvorurama, \nmakanaka --- Mwari-i Mambo\n" +
                "\nMadetembo:\n" +
                "\n1. Munogona kuita zvose imi ndimi \nmururami Mambo wezviro kwazvo\n" +
                "\n2. Mune upenyu husina mavambo \nhusingatsukunyuki kana kusuduruka \n" +
                "\n3. Husingaperi kana kukuhumuka \nhunongoramba hwakadaro murumbidzwe narini \n" +
                "\nChorus:\n" +
                "\nS/A: Tinokutunhidzai, tinokurumbidzai, \ntinokuomberai misi yose \n" +
                "\nB: --- Tunhidzai --- rumbidzai \n--- omberai misi yose\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "147. " (5 characters) plus the 27-character title give the bold range 0 to 32.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 32 to 34, the 25-character attribution runs from 35
        // to 60.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f),0, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 220, 232, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Another fixed range. Its end must stay within the string length, or setSpan throws.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 440, 572, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnContainer.setText(str);
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView is what makes a long press call onCreateContextMenu.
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
        // Copy and share each return true after acting. Any other item falls through to the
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
        // Runs on every default-preference change while registered, applying it to the stored root
        // view. requireContext throws if the fragment is detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops callbacks while paused. onResume catches up on those changes by
        // restoring the appearance.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
