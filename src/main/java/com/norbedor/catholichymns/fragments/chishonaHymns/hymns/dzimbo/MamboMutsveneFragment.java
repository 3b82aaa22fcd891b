/*
 * Shows one call-and-response hymn as scrollable text, with copy and share offered on long press
 * and styling that follows the default shared preferences. onCreateView writes the lyrics, bolds
 * the numbered title, italicises the name after the dash and enlarges that first line, then stores
 * the view and text in fields. Those fields are read later. The context-menu handler uses the
 * plain text. ScreenAppearanceHelper uses the view, both on restore in onResume and on each
 * preference change until onPause.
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

public class MamboMutsveneFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView; onResume and the preference listener both need it non-null.
     */
    private View view;
    /**
     * Plain text handed to Common for copy and share, without the spans.
     */
    private String hymnLyrics;
    public MamboMutsveneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span below sits in the first line, so the later lines can change freely; only
        // edits to the title or name need new offsets.
        hymnLyrics = "305. Mambo Mutsvene – S. M. Ponde\n\nM: Mambo mutsvene\n\nV: All: Mambo Mwari\n\n" +
                "M: Mambo mutsvene\n\n" +
                "V: All: Mweya m’kuru-kuru\n\n" +
                "M: Mambo mutsvene\n\n" +
                "V: All: Denga napasi\n\n" +
                "M: Mambo mutsvene\n\n" +
                "V: All: Zvizere nembiri yenyu, \n" +
                "zvizere nembiri yenyu\n\n" +
                "M: Hosana\n\n" +
                "V: All: Hosana Hosana\n\n" +
                "M: Hosana\n\n" +
                "V: All: Hosana kudenga-denga, \n" +
                "Hosana kudenga-denga\n\n" +
                "M: Mambo mutsvene\n\n" +
                "V: All: Ngaakudzwe iye, \n" +
                "ngaakudzwe iye\n\n" +
                "M: Mambo mutsvene\n\n" +
                "V: All: Ngaakudzwe iye anouya ndiMambo, \n" +
                "Ngaakudzwe iye anouya ndiMambo\n";


        final SpannableStringBuilder hymnHighlight = new SpannableStringBuilder(hymnLyrics);

        // "305. " plus the fourteen-char "Mambo Mutsvene" gives the exclusive end 19.
        hymnHighlight.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The eleven-char name "S. M. Ponde" runs 22 to 33, after the space, dash and space at 19
        // to 21.
        hymnHighlight.setSpan(new StyleSpan(Typeface.ITALIC), 22, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span; the factor
        // 1.3 scales the TextView's current size.
        hymnHighlight.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnHighlight);

        // Lets the TextView scroll its own overflowing text.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only copy_hymn and share_hymn from this menu are acted on below.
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
        // Called for each key change in the default preferences while registered; the helper
        // decides from the key what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance, since edits made while paused were not heard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
