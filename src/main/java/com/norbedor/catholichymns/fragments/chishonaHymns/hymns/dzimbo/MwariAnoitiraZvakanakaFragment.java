/*
 * Displays one hymn whose response and chorus come before the verses. A single italic range
 * therefore covers everything between the cantor line and the first verse. The lyrics string and
 * root view live in fields, shared by the copy and share menu handler and by the preference
 * listener. That listener is registered in onResume and removed in onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariAnoitiraZvakanakaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics for the copy and share helpers. The styled builder is used only for display.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count characters from the start of this text. For example, the cantor line
        // ends with its newline at 71.
        hymnLyrics = "527. Mwari Anoitira Zvakanaka \u2013 T. Samwoyo\n" +
                "\n" +
                "M: Mwari anoitira zvakanaka\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "All: Vane mwoyo yakachena Mwari anoitira \n" +
                "zvakanaka vane mwoyo yakachena\n" +
                "\n" +
                "Madetembo: All Parts:\n" +
                "\n" +
                "1. Uyai mose munzwe zvaakaitira mweya wangu\n" +
                "\n" +
                "2. Ndakachema kwaari nomuromo wangu \n" +
                "ndakamurumbidza norurimi rwangu \n" +
                "\n" +
                "3. Haana kuramba mukumbiro wangu haana \n" +
                "kubvisa tsitsi dzake kwandiri\n";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold covers 0 to 28, "527. Mwari Anoitira Zvakanaka". It stops before the space at 29.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic covers the author "T. Samwoyo" at 32 to 41. Index 42 is the newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Runs from the newline at 71 up to index 190, where "1." begins. It italicises the
        // "Kudavira & Chorus:" heading, its two All lines and the "Madetembo: All Parts:" heading,
        // while the verses stay plain.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 71, 190, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the unstyled string and report the item as handled by
        // returning true.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String s) {
        // Forwards the changed key and the root view to the appearance helper while the fragment
        // is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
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
        // Undoes the registration from onResume, so a paused page receives no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
