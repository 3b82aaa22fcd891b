/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the page and stores both the inflated view and the plain
 * lyrics in fields. The menu callbacks read the lyrics, and the preference callbacks apply
 * appearance settings to the stored view. The preference listener is added in onResume and removed
 * in onPause, so settings changes are handled live only while the page is in the foreground.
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

public class MwariBabaVeduTinotetereraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and handed to the appearance helper; it is
     * null until the view has been created.
     */
    private View view;
    /**
     * Unstyled lyrics shared by the display and the copy and share actions, so those actions pass
     * on plain text without any spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "559. Mwari Baba Vedu Tinoteterera - S. Leboho\n\nM: Mwari Baba vedu tinoteterera\n\nV: S/A: Mwari Baba vedu tinoteterera \nzarurirai zaruraiwo denga mwana wenyu uyu.\n\nB: Mwari Baba, Mwari Baba Mwari Baba, \nzarurirai, zaruriraiwo denga mwana wenyu uyu.\n\nMadetembo:\n\n1. Kutadza ndokwevanhu, Mambo, \ntiri vana venyu tinzwei.\n\n2. Mukati mutiramwe, Mambo, \nnhamo dzingadurikaidzane.\n\n3. Tingazive kwaanikowo, \nmukatirasa, Mambo?\n\n4. Makatisika ndimi, Mambo, \nmotongoramba muinesu.\n\n5. Havangatiseki here, Mambo, \nmukange matiramwa imi?\n\n6. Nyadzisai vavengi vedu, \nmunzwe chichemo chedu Mambo.\n\n7. Ngaachifara mwana wenyu, \nmumuzinda wenyu wedenga.\n\n8. Mwana wenyu achizorora, \nagare achitonhorerwa.\n";

        SpannableStringBuilder hymnLyricsWithDifferentTextStyle = new SpannableStringBuilder(hymnLyrics);
        // Offsets are absolute character positions in hymnLyrics: 0 to 33 covers "559. Mwari Baba
        // Vedu Tinoteterera", the number and title, so any edit to the first line means recounting
        // every range below.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 36 to 45 is the nine characters "S. Leboho" after the " - " separator.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 36, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line by 30 percent relative to the current text size, so it
        // scales with any size the appearance helper sets.
        hymnLyricsWithDifferentTextStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This later range is also tied to fixed positions; setSpan throws if an end passes the
        // string length.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 247, 259, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnLyricsWithDifferentTextStyle);

        // Lets the TextView scroll its own text when the layout bounds its height.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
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
        // Returning true marks the item as consumed; ids not matched here fall through to the
        // default handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached between onResume and onPause, while requireContext has an attached fragment
        // to work with.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here rather than in onCreateView limits callbacks to the time the page is
        // visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume because edits made while paused were not heard by the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; without it, callbacks could reach a fragment
        // that is no longer attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
