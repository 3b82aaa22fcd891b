/*
 * Shows one short hymn with a bold, enlarged title and an italic author credit in a scrollable
 * text view, and copies or shares the lyrics from a long-press menu. Spans use fixed offsets into
 * the same literal kept for copy and share. A default-preference listener, live between onResume
 * and onPause, passes changes and the stored root to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class IziceloZethuLeziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Title, two newlines, one verse, a blank line, then the credit; the credit must end the
        // string for the italic span to land on it.
        hymnLyrics = "277. Izicelo Zethu Lezi (522)\n" +
                "\n" +

                "Izicelo, izicelo zethu zonke lezi \n" +
                "O! uzilalele, O! Somandla, \n" +
                "uzam’kele, Nkosi Baba, \n" +
                "O! Nkulunkulu... \n" +
                "\n" +

                "K. Mthozi";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 29 = "277." (4) + space + "Izicelo" (7) + space + "Zethu" (5) + space + "Lezi" (4) +
        // space + "(522)" (5), ending just before the first newline.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        // "K. Mthozi" is 9 chars, so length minus 9 marks its first letter.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableHymnLyrics.length() - 9, spannableHymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title

        hymnLyricsContainer.setText(spannableHymnLyrics);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press opens no copy or share menu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once handled; other ids fall through to super.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Callbacks arrive only while resumed, as onPause unregisters, so requireContext in the
        // callback has an attached fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies stored settings each resume, covering changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
