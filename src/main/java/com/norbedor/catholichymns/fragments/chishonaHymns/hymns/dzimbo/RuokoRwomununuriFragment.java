/*
 * Shows one hymn as scrollable text with styled title, credit, Madetembo: heading and chorus, and
 * a long-press menu to copy or share it. onCreateView sets hymnLyrics for the menu callbacks and
 * view for the appearance callbacks. The fragment listens for preference changes only while
 * resumed and restores the saved appearance each time it resumes.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class RuokoRwomununuriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics, the text copied to the clipboard or shared.
     */
    private String hymnLyrics;
    /**
     * Inflated root, needed by the appearance helper outside onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets below count characters in this string; editing earlier text shifts every range
        // after it.
        hymnLyrics = "886. Ruoko Rwomununuri – F. G. Composers\n" +
                "\n" +
                "M: Ruoko rwomununuri, rwomununuri \n" +
                "wedu rusande-sande kwazvo \n" +
                "\n" +
                "V: All: Ye-e-su tinoimba nhasi, \n" +
                "kurwadziwa kwamaro-onda, \n" +
                "maronda enyu mashanu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ruoko rweruboshwe rwenyu rwunozopfavira zvarwo \n" +
                "\n" +
                "2. Runoripira isu nokurwadziwa kwarwo\n" +
                "\n" +
                "3. Tsoka yenyu yorudyi Yesu yakabanzanurwa hayo \n" +
                "\n" +
                "4. Nehoko dzakapinza dzakakuvadza mapfupa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Tinoimba nhasi, kurwadziwa \n" +
                "kwamaro-onda, maronda enyu mashanu\n";
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 22 is "886. " (5 characters) plus the 17-character title.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 22 to 24, the 15-character credit runs from 25 to 40.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 25, 40, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line by 30 percent, without its newline.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 40, SPAN_EXCLUSIVE_EXCLUSIVE);
        // 184 is the newline ending the V section, 185 the blank line, and 186 to 195 the
        // Madetembo: heading.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 184, 196, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line at 381 through Chorus: to 459, the string's length, so the
        // whole chorus is italic; lines added after it stay plain unless 459 is raised.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 381, 459, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTv.setText(hymnLyricsSpannableString);
        // Enables scrolling within the TextView for lyrics taller than the view.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnLyricsTv);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share use the unstyled text and report the item handled.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids defer to the base Fragment, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, so requireContext is safe to call and view is
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance, catching changes made while the listener was detached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the listener added in onResume, so changes made while paused are picked up by
        // the restore on the next resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
