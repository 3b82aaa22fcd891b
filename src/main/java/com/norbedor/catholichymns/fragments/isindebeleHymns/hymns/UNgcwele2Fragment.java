/*
 * Displays a hymn whose only styling is a bold, enlarged heading; no italic span is applied
 * because the text ends with a lyric line. onCreateView fills the shared hymn layout. A long-press
 * menu copies or shares the plain string through Common. A preference listener, active between
 * onResume and onPause, passes each change and the root view to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UNgcwele2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as a plain String so the context-menu actions share the words without span markup.
     */
    private String hymnLyrics;
    /**
     * Root view that onResume and the preference callback hand to the helper; set in onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "305. UNgcwele\n\n" +
                "UNgcwele, uNgcwele, uNgcwele... \n" +
                "UNgcwele, uNgcwel\u2019uNgcwele \n" +
                "UNgcwele, uNgcwele. (2x) \n\n" +
                "Izulu lomhlaba kugcwele ubukhosi \n" +
                "bakho, uNgcwele. Hosana kwaliphezulu \n" +
                "hosana, uNgcwele. \n\n" +
                "Ubusisiw\u2019ozayo ngebizo leNkosi, uNgcwele. \n" +
                "Hosana kweliphezulu hosana, uNgcwele. \n" +
                "UNgcwele, uNgcwele, uNgcwele, uNgcwele \n" +
                "UNgcwele, uNgcwel\u2019uNgcwele, uNgcwele.";

        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder(hymnLyrics);
        // "305. UNgcwele" is 13 characters: four for the number and dot, one space and eight
        // letters, so the span ends where the first newline begins.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same 13 characters, so the heading alone is drawn 1.3 times larger.
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnSpannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registration is what makes a long press on the lyrics open the menu built below.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched item returns true to stop further dispatch; unmatched ids are passed to the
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
        // Relies on view being set, which holds because the listener is only registered after
        // onCreateView, in onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs after registration so the page starts from the current settings, including any
        // changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters what onResume registered, so preference changes made elsewhere no longer
        // call into this paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
