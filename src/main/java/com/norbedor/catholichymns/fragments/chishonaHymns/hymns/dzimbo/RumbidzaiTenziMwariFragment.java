/*
 * Renders one hymn as scrollable text, bolding and enlarging the title, italicising the credit,
 * the Madetembo: heading and the whole chorus section, and offers copy and share on long press.
 * onCreateView stores the plain lyrics and the root view; the menu callbacks use the first and the
 * appearance callbacks use the second. Preference changes are listened for only between onResume
 * and onPause, and each resume reapplies the saved appearance.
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

public class RumbidzaiTenziMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics without styling, handed to Common for copying and sharing.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper after onCreateView returns.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span ranges below are fixed positions in this string, so any edit before a range moves
        // what it marks.
        hymnLyrics = "885. Rumbidzai Tenzi Mwari – E. Examples\n" +
                "\n" +
                "M: S/A: Rumbidzai Tenzi-i Mwari-i\n" +
                "\n" +
                "V: A/B: Rumbidzai Tenzi Mwari-i-i, \n" +
                "muimba yake inoera-a, murumbidzei\n" +
                "murumbidzeii murumbidzei \n" +
                "pamusoro poukuru hwake\n" +
                "\n" +
                "S: --- Rumbidzai Tenzi Mwari-i, \n" +
                "rumbidzai Tenzi --- inoera, \n" +
                "murumbidzei pamusoro pamabasa ake-e, \n" +
                "murumbidzei pamusoro poukuru hwake\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Murumbidzei ne-hwamanda negitare nembira \n" +
                "\n" +
                "2. Murumbidzei nengoma nokutamba nemitengeranwa \n" +
                "\n" +
                "3. Murumbidzei nenyere muchiridza magandira\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Nehosho nengoma, murumbidzei \n" +
                "pamusoro pamabasa ake-e, \n" +
                "murumbidzei pamusoro poukuru hwake\n" +
                "\n" +
                "A/B: Nehosho nengoma, murumbidzei, \n" +
                "murumbidzei-i-i, murumbidzei \n" +
                "pamusoro poukuru hwake\n";
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 26 is "885. " (5 characters) plus the 21-character title, ending at the dash.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space sit at 26 to 28, so the 11-character credit spans 29 to 40.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 40, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title and credit line by 1.3, leaving out its newline at 40.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 40, SPAN_EXCLUSIVE_EXCLUSIVE);
        // 332 is the blank line before Madetembo:, which sits at 333 to 342, and 343 is its
        // newline.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 332, 344, SPAN_EXCLUSIVE_EXCLUSIVE);
        // 485 is the blank line before Chorus:, and 679 is the full string length, so this
        // italicises the chorus heading and every chorus line; text appended later stays plain
        // unless 679 is raised.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 485, 679, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTv.setText(hymnLyricsSpannableString);
        // Gives the TextView its own touch scrolling for long lyrics.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics opens the menu inflated in onCreateContextMenu.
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
        // Copy and share each return true once handled.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items with other ids go to Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while registered, so the fragment is attached and view is non-null here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance to cover any changes missed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the onResume registration, so no callback reaches a paused page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
