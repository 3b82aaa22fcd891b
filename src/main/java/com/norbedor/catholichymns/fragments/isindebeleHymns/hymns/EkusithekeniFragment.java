/*
 * Shows one Isindebele hymn with its chorus in a fragment, using the same flow as the other hymn
 * pages. onCreateView styles a fixed lyrics string with spans and enables scrolling and a
 * long-press menu. The menu copies or shares the unstyled string through Common. Preference
 * changes reach ScreenAppearanceHelper only while the fragment is resumed, and onResume restores
 * the saved look first.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class EkusithekeniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept for ScreenAppearanceHelper, which restyles this inflated layout on resume and on each
     * preference change.
     */
    private View view;

    /**
     * Plain text given to the copy and share actions; the spans live only in the text view.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView ekusithekeniLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below depends on the exact characters of this string; changing the
        // title, chorus or credit means recounting them.
        hymnLyrics = "39. Ekusithekeni (596)"
                + "\n\nChorus: Kwathi ekhuleka uJesu \n" +
                "ekusithekeni abafundi \n" +
                "bakhe babe laye.  (2x) " +
                "\n\n1. Wabalayisisa ukuba \n" +
                "bangatsheli muntu. " +
                "\n\n2. Wathi iNdodana yomuntu \n" +
                "imele ihlupheke kakhulu. " +
                "\n\n3. Ukuze idelwe ngabadala \n" +
                "labapristi abakhulu lababhali. " +
                "\n\n4. Ngemva kwalokho ibulawe ivuke. \n" +
                "Ngosuku lwesithathu kwabafileyo. " +
                "\n\nT. Kasoma";

        Spannable ekusithekeniSpannableText = new SpannableStringBuilder(hymnLyrics);

        // '39. Ekusithekeni (596)' is 3 + 1 + 12 + 1 + 5 = 22 characters, so the bold covers just
        // the title.
        ekusithekeniSpannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offset 23 is the second line break after the title; the chorus lines of 31, 24 and 23
        // characters run from 24 to 100, and the end of 100 stops just before the chorus's
        // trailing space.
        ekusithekeniSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), 23, 100,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 'T. Kasoma' is 9 characters, so only the closing credit is italic.
        ekusithekeniSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), ekusithekeniSpannableText.length() - 9,
                ekusithekeniSpannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ekusithekeniSpannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ekusithekeniLyrics.setText(ekusithekeniSpannableText);

        // Lets the text view scroll its own content when it is dragged.
        ekusithekeniLyrics.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(ekusithekeniLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids return true after acting; anything else goes to the superclass.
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
        // Each changed key is forwarded with the stored root view, so the page restyles without
        // being rebuilt.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so callbacks arrive only while this page is in the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
