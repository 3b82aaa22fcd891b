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

/** @noinspection deprecation*/
public class MamboIsimbaRangu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Unstyled lyrics set in onCreateView; copy and share send this plain string, so no spans
     * travel with it.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper, which receives it on each resume and each
     * preference change; it is null until onCreateView runs.
     */
    private View view;

    public MamboIsimbaRangu2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below count characters in this exact string, so editing text ahead of a
        // styled part shifts the styling, and an end beyond the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics =  "290. Mambo Isimba Rangu – H. M. Gambiza\n" +
                "\n" +
                "M: Mambo isimba rangu\n" +
                "\n" +
                "V: All: Mambo isimba rangu norwuyo \n" +
                "rwomuromo wangu, Mambo isimba rangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tendai Mwari nokuti wakanaka, \n" +
                "ngoni dzake hadziperi narinhi\n" +
                "\n" +
                "2. Mwari ari parutivi rwangu, \n" +
                "munhu angandiiteiko\n" +
                "\n" +
                "3. Zviri nani kutizira kuna \n" +
                "Mwari pano kuvimba nomunhu\n" +
                "\n" +
                "4. Vakaipa vakandikomba senyuchi \n" +
                "vakadzimwa somoto weminzwa\n" +
                "\n" +
                "5. Mwari ndiye simba rangu norwuyo \n" +
                "rwangu, iye akava muponesi wangu\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 is "290. Mambo Isimba Rangu"; a space, the one-character dash and another space
        // fill 23 to 25, so the name credit starts at 26.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 to 39 covers the name credit and stops at the first newline, which sits at 39.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 26, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title and credit to 1.3 times normal size, leaving the newline at 39 out.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 135 is the newline ending the last verse line and 136 the blank line, so the italic
        // reaches the "Madetembo:" heading at 137 to 146 and stops after it.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 135, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The ids inflated from floating_context_menu are the ones tested in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each recognised id returns true so the selection counts as handled; unknown ids go to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, so requireContext has an attached fragment
        // here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because registration lasts only while resumed, preference changes made while the page is
        // paused never reach onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences used in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
