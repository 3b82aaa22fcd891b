/*
 * Shows one hymn's lyrics, styled by fixed character ranges, in the shared hymn layout, with a
 * long-press menu to copy or share them. onCreateView builds everything: the plain text in
 * hymnLyrics, the styled copy in the TextView and the saved root in view. Copy and share read the
 * plain text; preference changes and each resume restyle the saved root through
 * ScreenAppearanceHelper. The listener lives only from onResume to onPause.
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

public class MwariWamasimbaOseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved root for ScreenAppearanceHelper; null before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics handed to copy and share, without any spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "636. Mwari Wamasimba Ose – F. Namesample\n" +
                "\n" +
                "M: Mwari wamasimba ose\n" +
                "\n" +
                "V: S/A: Mwari Mambo tinoimba tichishama \n" +
                "basa renyu imi wamasimba ose\n" +
                "\n" +
                "B: --- Mambo tinoimba --- basa \n" +
                "renyu imi wamasimba ose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinokurumbidzai tose\n" +
                "\n" +
                "2. Pasi pasingabvi misi yose mugere\n" +
                "\n" +
                "3. Denga harinoneta richikudza musande\n" +
                "\n" +
                "4. Pasi pose pana vanhu vanokudza imi Baba \n" +
                "\n" +
                "5. Vanokudza Yesu Kristo mwanakomana wenyu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Vanoramba vachiimba vangere vose vose \n" +
                "\n" +
                "B: Kerubhimu naSerafimu vose\n";
        // Char offsets into hymnLyrics, end exclusive; recount them after any text change, since
        // an end past the length throws in setSpan.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "636. Mwari Wamasimba Ose" = 5 + 6 + 10 + 3 = 24 chars.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the spaced dash at 24 to 27, the last 13 chars of the title line, ending at 40.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full title line, 0 to 40, stacking with the two style spans.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Newline at 193, "Madetembo:" at 194 to 203, newline at 204.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 193, 205, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" begins at 397 and the string is 480 chars long, so both chorus parts are
        // italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 397, 480, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics now builds the menu in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true when a known id is handled, otherwise defers to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Called only while registered, which is only while resumed, with s as the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister in onPause, so callbacks stop when the page leaves the
        // foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Re-reads saved appearance on each resume to catch changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
