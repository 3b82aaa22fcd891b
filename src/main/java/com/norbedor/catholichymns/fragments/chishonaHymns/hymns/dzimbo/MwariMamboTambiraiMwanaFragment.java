/*
 * Shows Shona hymn 581, whose text has one combined response-and-chorus line followed by four
 * verses. onCreateView styles it, makes it scrollable and wires it to a copy/share long-press
 * menu. A kept root view lets ScreenAppearanceHelper apply the saved look on resume and react to
 * preference changes. It listens only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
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

public class MwariMamboTambiraiMwanaFragment extends Fragment implements OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Needed after onCreateView returns, because the preference callback and onResume hand it to
     * the appearance helper.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // store hymn lyrics
        hymnLyrics = "581. Mwari Mambo Tambirai Mwana – L. Taremba\n" +
                "\n" +
                "M: Mwari Mambo tambirai mwana wenyuu\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "All: Tambirai mwana wenyu Mambo mugare naye misi yose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo mukayeuka zvivi angasarangwe ndianiko \n" +
                "\n" +
                "2. Munzwireiwo tsitsi Mambo mumutore mugare naye\n" +
                "\n" +
                "3. Muregerereiwo Mambo zvitema zvake zvose zvose \n" +
                "\n" +
                "4. Mwana ndowenyu uyu Mambo musamukande kwakadaro\n";

        // apply custom styling to hymn lyrics
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // The title is longer here, so the bold range is 0..31 and covers "581. Mwari Mambo
        // Tambirai Mwana". Like every span, it shifts if text before it is edited.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "L. Taremba" spans 34..44, after the space, dash and space at 31..33. Index 44 is the
        // first newline, which is also where the 1.3 size span stops.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 34,44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new RelativeSizeSpan(1.3f),0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From "Kudavira & Chorus:" at 84 through the "All:" line to the "Madetembo:" heading,
        // which ends at 168 with its newline at 169.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 84,170, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set custom style hymn lyrics
        lyrics.setText(hymn);
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Registering here is what makes a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, whose copy_hymn and share_hymn ids are matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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

    // register for shared preference changes
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance again each time the fragment resumes, after listening has
        // started.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    // unregister for shared preference changes
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
