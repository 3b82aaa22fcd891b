/*
 * Renders a fixed hymn in the shared hymn layout as a scrollable, partly styled text, and lets a
 * long press copy or share it. onCreateView must run before the other callbacks because it sets
 * the root view used for appearance updates and the plain string used by the menu actions. Between
 * onResume and onPause, the fragment receives every change to the default SharedPreferences and
 * passes it on to ScreenAppearanceHelper.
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

public class NgatitendeiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The lyrics as plain text; the menu's copy and share actions take this, not the spanned
     * version.
     */
    private String hymnLyrics;
    /**
     * Root view kept from onCreateView for later appearance updates.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches this root, so attachToRoot stays false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Character positions in this string drive every span, so editing text before a styled
        // range means recomputing its bounds.
        hymnLyrics = "811. Ngatitendei Mwari – E. Zukwa\n" +
                "\n" +
                "M: Ngatitendei\n" +
                "\n" +
                "V: S: Ngatitendei Mambo Mwari \n" +
                "wedu Mambo ngatitendei.\n" +
                "\n" +
                "A: Mwari wedu Mambo ngatitendei\n" +
                "\n" +
                "B: Mambo Mwari wedu Mambo ngatitendei\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ko ndichavigireiko Mwari \n" +
                "pamusoro pezvikomborero zvake \n" +
                "\n" +
                "2. Ndichasimudzira mukombe \n" +
                "weruponeso ndichidana zita raMambo \n" +
                "\n" +
                "3. Haiwa ndiri muranda wenyu \n" +
                "makasinungura misungo yangu \n" +
                "\n" +
                "4. Saizvozvo ndinoimba pamberi \n" +
                "paMwari ndichifamba nomufaro \n" +
                "\n" +
                "5. Ndiri musangano rake ndakasarudzwa naye\n";

        Spannable hymnsTitle = new SpannableStringBuilder(hymnLyrics);

        // 0 to 22 is "811. Ngatitendei Mwari", the number plus "Ngatitendei" (11) and " Mwari"
        // (6).
        hymnsTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The 8-character "E. Zukwa" starts at 25, after the separator at 22 to 24, and ends at
        // the newline at 33.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 25, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Scales 0 to 33, the whole title line, by 1.3.
        hymnsTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Lines before the verses run M: 35 to 49, V: 51 to 105, A: 107 to 138 and B: 140 to 177,
        // so the newline at 178, "Madetembo:" at 179 to 188 and its newline at 189 make up this
        // 12-character italic range.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 178, 190, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Spanned text is shown, while hymnLyrics stays plain.
        hymnLyricsTV.setText(hymnsTitle);

        // Lets the user drag to scroll the lyrics inside the TextView.
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyric view up to the long-press menu.
        registerForContextMenu(hymnLyricsTV);

        return view;
    }

    /**
     * Inflates the floating menu whose ids onContextItemSelected checks.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * True marks copy or share as handled; anything else is left to Fragment.
     */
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

    /**
     * Every key is forwarded unfiltered with the saved view, and only while resumed, so
     * requireContext() succeeds.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, giving one active registration per resume.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // Restores the appearance each time the page resumes, covering changes missed while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks once the fragment leaves the resumed state.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
