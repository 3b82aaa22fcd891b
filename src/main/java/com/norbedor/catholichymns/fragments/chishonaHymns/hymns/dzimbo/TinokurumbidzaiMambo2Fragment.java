/*
 * Shows one hymn's fixed lyrics in a scrolling text view, with the title line bolded, italicized
 * and enlarged by character-offset spans. Long-pressing the lyrics opens a copy and share menu.
 * onCreateView fills two fields, the root view and the plain lyrics, which the menu handler and
 * the preference callbacks read later. Preference changes are heard only between onResume and
 * onPause, and each resume reapplies the stored page appearance to the saved root view.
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
import android.view.MenuInflater;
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

public class TinokurumbidzaiMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so ScreenAppearanceHelper can restyle it on resume and on
     * each preference change; it is null until onCreateView runs.
     */
    private View view;
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = """
                959. Tinokurumbidzai Mambo – C. Chawasarira

                M: Tinokurumbidzai Mambo

                V: All: Mwarii tinokurumbidzai imi Mambo

                M: Imi makatifira Mambowe

                V: All: Mwarii tinokurumbidzai imi Mambo

                M: Imi makamuka Mambowe

                V: All: Mwarii tinokurumbidzai imi Mambo

                M: Mambo muchazouya Mambo

                V: All: Muchazouya – muchazouya imi Mambo (x2)
                """;

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        // Offsets count characters of hymnLyrics after the text block drops its indentation. "959.
        // " is 5 characters and "Tinokurumbidzai Mambo" is 21, so 0 to 26 bolds the number and
        // title. Skipping " – " puts the author at 29, and its 14 characters end at 43. Any edit
        // before these positions shifts what they style.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole heading, title through author, to 1.3 times the view's text size on top
        // of the bold and italic spans.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics call onCreateContextMenu below.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both use the unstyled String, not the span builder. Returning true marks
        // the selection handled, and any other item goes to the superclass.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so preference changes reach this fragment only while
        // it is resumed, when requireContext() and view are both set.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
