/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView inflates the shared hymn layout, fills its lyrics TextView with
 * the text plus styling spans, and keeps the root view and the plain text in fields. While the
 * fragment is resumed, preference changes go to ScreenAppearanceHelper, which restyles that root
 * view.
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

public class MwariTendeukiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and handed to ScreenAppearanceHelper; it is
     * null until the view is created.
     */
    private View view;
    /**
     * Unstyled lyrics, used both as the base for the spans and as the text that is copied or
     * shared, so the copy carries no bold or italic.
     */
    private String hymnLyrics;

    public MwariTendeukiraiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "621. Mwari Tendeukirai – A. Nyika\n\n" +
                "M: Mwari tendeukirai Tendeukirai\n\n" +
                "V: All Kunesu mutipewo rupenyu rutsva\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo batai mwoyo wangu ndigotya zita renyu\n\n" +
                "2. Rudzi rwenyu ruchakuteurirai zvipo zvomupiro nomufaro\n\n" +
                "3. Ndinokumirirai kubvira magwanani kusvikira manheru, \n" +
                "nokuti ndimi mununuri wangu\n\n" +
                "4. Imi mugere pamusoro pamakore muzviratidze kurudzi rwenyu \n\n" +
                "5. Penyesai chiso chenyu pamusoro pedu togoponeswa\n\n" +
                "6. Uyai nesimba nembiri vanhu vose vachazokuonai\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are fixed character indices into hymnLyrics, with the en dash counting as one
        // char: 0–22 is "621. Mwari Tendeukirai" and 25–33 is "A. Nyika" after the " – "
        // separator. Editing the lyrics shifts them, and an end past the text length makes setSpan
        // throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0–33, to 1.3 times the TextView's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.30f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 107–119 covers the "Madetembo:" heading at 108–117 plus the newline on each side.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 107, 119, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the items from floating_context_menu, whose copy_hymn and share_hymn IDs are
        // checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view ,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits preference callbacks to the resumed
        // period, when requireContext and view are both available.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance, so settings changed while the fragment was paused still
        // show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
