/*
 * Presents a single hymn as styled, scrollable text with a long-press menu for copying or sharing,
 * and with an appearance that tracks the default shared preferences. onCreateView fills two fields
 * that the later callbacks read: the inflated view and the plain lyrics. The context menu passes
 * the lyrics to Common. The preference listener, live only between onResume and onPause, passes
 * the view to ScreenAppearanceHelper.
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

public class MamboMusatiitireFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private View view;
    private String hymnLyrics;
    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * take no arguments.
     */
    public MamboMusatiitireFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Copy and share send this String rather than the spanned builder, so they carry no
        // styling.
        hymnLyrics = "304. Mambo Musatiitire – Pius J. Mubako\n\nM: S/A: Mambo musatiitira\n\nV: All: Sezvakafanira zvakaipa zvedu\n" +
                "Musatiitirewo musatiitire Mambo\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo musarangarire matadzo edu\n\n" +
                "2. Ngoni dzenyu dzikurumidze kutizorodza\n\n" +
                "3. Tibatsireiwo Mwari ndimi muponesi wedu\n\n" +
                "4. Mutinunure nokuda kworudo rwenyu\n";


        final SpannableStringBuilder hymnHighlight = new SpannableStringBuilder(hymnLyrics);

        // "304. " is five chars and "Mambo Musatiitire" seventeen, so bold ends at exclusive index
        // 22.
        hymnHighlight.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the three chars of space, dash and space, the fourteen-char name runs from 25 to
        // 39.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 25, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line by 30 percent, overlapping and combining with the two
        // style spans.
        hymnHighlight.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 137 is the newline just before "Madetembo:" at 138, and end 149 includes the newline
        // after it, so any edit above this label moves the target.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 137, 149, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnHighlight);

        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics then triggers onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the click; unrecognised ids go to the base class.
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
        // Undone in onPause, so no change is delivered while the fragment is paused or detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
