/*
 * Presents a fixed hymn text in the shared hymn layout, with a bold number and title, an italic
 * composer name and an italic verse heading. The spans sit at hard-coded character positions in
 * the lyrics string built in onCreateView. A long press on the text opens a menu whose copy and
 * share items use the unstyled string. Screen appearance follows the default shared preferences:
 * it is reapplied in onResume and updated by the listener, which is registered only from onResume
 * to onPause.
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

public class MwoyoYeduInopfuraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Receives the spanned text and is registered for the context menu.
     */
    private TextView hymnLyricsContainer;
    /**
     * The unstyled lyrics that Common receives; the spans live only in the builder.
     */
    private String hymnLyrics;
    /**
     * Holds the inflated root so ScreenAppearanceHelper can reach the whole page.
     */
    private View view;

    public MwoyoYeduInopfuraFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are character indices into this text; editing a line before the
        // verses moves the styled ranges.
        hymnLyrics = "674. Mwoyo Yedu Inopfura – A. Chamunorwa\n\n" +
                "M: Mwoyo yedu\n\n" +
                "V: S: Inopfura tichikudza Maria, \n" +
                "makanaka matorwa musina mhaka\n\n" +
                "B: Inopfura tichikudza Maria, \n" +
                "manakisa, musina mhaka\n\n" +
                "Madetembo:\n\n" +
                "1. Uyai mose tiimbire hosi yedu yedenga. \n" +
                "Mwoyo yedu \n\n" +
                "2. Ndivo amai vemununuri, amai vedu vadiwa. \n" +
                "Mwoyo yedu \n\n" +
                "3. Tsoka yenyu yakatsika musoro wadhiyabhori. \n" +
                "Mwoyo yedu\n";

        SpannableStringBuilder hymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 24 is "674. Mwoyo Yedu Inopfura", with the dash left unstyled.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27 to 40 is "A. Chamunorwa"; the two newlines at 40 and 41 are excluded.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One 1.3 times size span runs over the whole heading, 0 to 40.
        hymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 176 to 188 holds the second newline at 176, the "Madetembo:" heading at 177 to 186 and
        // its newline.
        hymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 176, 188, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnLyricsBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics then call onCreateContextMenu and, after a choice,
        // onContextItemSelected.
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
        // Both branches read hymnLyrics, which is set in onCreateView, before any menu can open.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each change comes with its key, so the helper can react to the preference that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers on resume and unregisters in onPause, so callbacks arrive only while the
        // fragment is on screen.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies appearance on each resume, since changes made while paused produced no
        // callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
