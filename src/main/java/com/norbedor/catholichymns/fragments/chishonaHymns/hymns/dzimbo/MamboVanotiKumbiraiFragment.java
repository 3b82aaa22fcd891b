/*
 * Shows hymn 366 as styled, scrollable lyrics and offers copy and share from a long-press menu.
 * onCreateView inflates the shared hymn layout and keeps the root view and the plain lyric string
 * in fields. It then puts a span-styled copy of that string into the layout's TextView. Between
 * onResume and onPause the fragment listens to the default shared preferences and passes each
 * change, with the saved root view, to ScreenAppearanceHelper. onResume also asks that helper to
 * restore the page appearance.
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

public class MamboVanotiKumbiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyric text, set in onCreateView and read by the copy and share actions, so what they
     * send carries none of the bold, italic or size styling.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page after
     * onCreateView has returned; it stays null until onCreateView runs.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "366. Mambo Vanoti Kumbirai – W. Wasosa\n" +
                "\n" +
                "M: Mambo vanoti...\n" +
                "\n" +
                "V: " +
                "S: Kumbirai --- tsvagai --- \n" +
                "gogodzai muchazarurirwa\n" +
                "\n" +
                "B: Muchapiwa --- muchawana \n" +
                "gogodzai muchazarurirwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kristo mukundi Kristo ndiMambo \n" +
                "Kristo ndiTenzi wenyika yose\n" +
                "\n" +
                "2. Ndimi rukudzo nedonzvo redu \n" +
                "nechivimbo chedu nesimba redu\n" +
                "\n" +
                "3. Ndimi mubatsiri mubatsiri wedu \n" +
                "nedombo redu, diziro redu\n" +
                "\n" +
                "4. Munokunda Mambo wedu munotirwira \n" +
                "munotichengeta\n" +
                "\n" +
                "5. Mukurusa Mwari wedu Yesu Kristo \n" +
                "nesimba raMwari Baba naMweya Musande \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Kumbirai muchapiwa --- tsvagai \n" +
                "muchawana gogodzai muchazarurirwa\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are hard-coded against hymnLyrics: 0 to 26 is exactly "366. Mambo Vanoti
        // Kumbirai", so editing any text before a span shifts what it styles.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills 26 to 28, so the credit "W. Wasosa" runs from 29 to 38; the size span below
        // enlarges the whole title line, stopping before its newline at 38.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These twelve characters cover the ten-character "Madetembo:" heading and the newlines
        // beside it; italic has no visible effect on the newlines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 168, 180, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the trailing space of verse 5 through the "Chorus:" heading and both chorus
        // lines, ending before the final newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 497, 579, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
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
        // Copy and share are the only items handled here, and each returns true to mark the
        // selection as consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item falls to Fragment's default handling, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so preference changes reach this
        // fragment only while it is resumed, when view is set and requireContext() has a context
        // to return.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
