/*
 * Shows one hymn as a scrollable, styled TextView with copy and share in a long-press menu.
 * onCreateView fills the hymnLyrics and view fields that the menu and preference callbacks read
 * later, and the preference listener is registered in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class RumbidzaiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text of the hymn; this unstyled form is what gets copied or shared.
     */
    private String hymnLyrics;
    /**
     * Kept so preference callbacks can reach the layout after onCreateView has returned.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are character positions in this string and shift if any earlier
        // text changes.
        hymnLyrics = "883. Rumbidzai Mambo – A. Writer Example\n" +
                "\n" +
                "M: Rumbidzai Mambo\n" +
                "\n" +
                "V: All: Imi nhume dzaMwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndimi nhare dzine simba, munoterera shoko rake\n" +
                "\n" +
                "2. Rumbidzai Mambo imi hondo dzke, imi vashumiri vake\n" +
                "\n" +
                "3. Pamberi pechiso chenhume, ndinoda kukuimbirai Mwari \n" +
                "\n" +
                "4. Ndinokupfugamirai nokukudza, mumba menyu Mwari\n" +
                "\n" +
                "5. Ravirai henyu muone kunaka kwaMwari, \n" +
                "anokomborerwa munhu anovimba naye\n";
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 is "883. " (5 characters) plus the 15-character title, ending just before the
        // dash.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 20 to 22, the 17-character credit runs from 23 to 40,
        // the end of the first line.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 23, 40, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title and credit by 30 percent.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 40, SPAN_EXCLUSIVE_EXCLUSIVE);
        // 88 is the newline ending the V line and 89 the blank line, so this range covers both and
        // the Madetembo: heading at 90 to 99.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 88, 100, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTv.setText(hymnLyricsSpannableString);
        // Without this the TextView would not scroll its own overflowing text.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(hymnLyricsTv);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the unstyled string and consume the event by returning true.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items fall through to Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while registered between onResume and onPause, when the fragment is
        // attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, covering changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration, so no callback runs while the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
