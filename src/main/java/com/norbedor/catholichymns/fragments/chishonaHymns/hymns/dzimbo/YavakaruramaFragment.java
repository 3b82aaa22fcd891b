/*
 * Builds a hymn screen from hard-coded lyrics: the heading and verse label get bold, italic and
 * size spans at fixed offsets, the result goes into a scrollable TextView, and a long-press menu
 * copies or shares the raw text. Fields set in onCreateView carry the text and root view to the
 * later callbacks. Appearance preferences are reapplied on resume and tracked live only while
 * resumed.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YavakaruramaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept unstyled for the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view for ScreenAppearanceHelper; assigned before the listener is ever registered.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView lyrics_tv;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyrics_tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Short heading: the span ends below are 18, 37 and 37, all inside its first line of 38
        // characters counting the newline.
        hymnLyrics = "1114. Yavakarurama – S.T.R.G. Nhamoyi\n" +
                "\n" +
                "M: Yavakarurama\n" +
                "\n" +
                "V: All: Panguva yokutambudzika \n" +
                "Mwari inhare yavakarurama \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ropa romuranda wenyu\n" +
                "\n" +
                "2. Wenyu rakateurwa\n" +
                "\n" +
                "3. Vanhu vakaipa vakamuseka\n" +
                "\n" +
                "4. Kugomera kwomusungwa\n" +
                "\n" +
                "5. Ngakusvike kwamuri\n" +
                "\n" +
                "6. Nesimba renyu guru\n" +
                "\n" +
                "7. Chengetai vana vorufu\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // "1114. Yavakarurama" fills 0 to 17; end 18 is the space before the dash at 19.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnNumber and title
        // 21 to 28 is "S.T.R.G.", a space at 29, then "Nhamoyi" at 30 to 36; 37 is the newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 21, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnAuthorName
        // Same end as the author span, so the size covers the full heading line but not its
        // newline.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//heading
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 114, 126, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Madetembo

        lyrics_tv.setText(spannable);
        // Scrolling happens inside the TextView via this movement method.
        lyrics_tv.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyrics_tv);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from floating_context_menu; the ids copy_hymn and share_hymn are handled
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Both actions receive the raw string, never the spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids go to the superclass, which returns false for them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause, keeping changes, and the requireContext call in the listener,
        // limited to the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings, including any changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
