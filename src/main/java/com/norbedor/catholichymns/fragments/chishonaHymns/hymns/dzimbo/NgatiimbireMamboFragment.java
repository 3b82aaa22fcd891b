/*
 * Displays a short fixed lyrics text in a scrollable view, styling only its title line, and its
 * long-press menu copies or shares the plain text. The root view and the plain string are kept in
 * fields so later callbacks can reach them. Appearance follows the default SharedPreferences: it
 * is restored on resume and updated on each change until pause.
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
import android.view.MenuInflater;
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

public class NgatiimbireMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The copy and share actions use this unstyled text, so clipboard and shared output carry no
     * formatting.
     */
    private String hymnLyrics;
    private View view;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public NgatiimbireMamboFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "799. Ngatiimbire Mambo – A. Nyika\n" +
                "\n" +
                "M: Ngatiimbire Mambo...\n" +
                "\n" +
                "V: All: Nokuti ndiye wakatiponesa-a a\n" +
                "\n" +
                "M: Mambo\n" +
                "\n" +
                "V: All: Nokuti ndiye wakatiponesa...\n";

        SpannableStringBuilder hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Hard-coded offsets: "799. Ngatiimbire Mambo" is 5 + 11 + 6 = 22 chars, so bold stops at
        // 22; " – " fills 22–25 and "A. Nyika" is 25–33.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 33 is the title line's length, so the whole line is enlarged but not the newline after
        // it.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the title is styled; the lines below keep the plain style.
        lyricsContainer.setText(hymnLyricsSpan);

        //Allow scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsContainer);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both matched branches return true to mark the selection handled.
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
        // Called only while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registering, so settings changed while paused are applied even though no
        // change callback came.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
