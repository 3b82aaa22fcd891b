/*
 * Displays a single hymn as styled, scrollable text and offers copy and share from a long-press
 * menu. onCreateView builds spans over the lyrics by hard-coded character ranges: a bold title, an
 * italic composer credit, a 1.3× first line, and italic blocks for the verse heading and the
 * closing chorus. The view and the plain lyrics are kept in fields so the menu handler and the
 * preference callbacks can reach them later. Listening to the default shared preferences is
 * switched on in onResume and off in onPause; onResume also restores the saved appearance.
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

// Dzimbo No. 269
public class MakakomborerwaKwazvoMaiVaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root; null until onCreateView runs, which precedes onResume and the preference
     * callback that read it.
     */
    private View view;
    /**
     * Plain lyrics used by copy and share; the span styling stays only in the TextView.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "269. Makakomborerwa Kwazvo Mai VaYesu – R. E. Makuvaza\n\n" +
                "M: Makakomborerwa kwazvo\n\n" +
                "V: All: Mai vaYesu Areruya \nmakakomborerwa kwazvo \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mhandara makaropafadzwa\n" +
                "\n" +
                "2. Makakodzera kutakura Kristo Mambo\n" +
                "\n" +
                "3. Mwanakomana waMwari\n" +
                "\n" +
                "4. Akava munhu mumimba menyu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Makakomborerwa kwazvo\n";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 37 covers "269. Makakomborerwa Kwazvo Mai VaYesu"; the en dash and spaces sit at 37
        // to 39. 40 to 54 is the composer credit, and index 54 is the first of the two newlines.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line, 0 to 54, by 30% over the TextView's size.
        stringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 133 is the blank line after "makakomborerwa kwazvo" and 144 the newline after
        // "Madetembo:", so the span covers that heading.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 133, 144, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the blank line after verse 4 and ends at 302, the full string length, so the
        // "Chorus:" heading and its "All:" line are italic. Removing any character from the lyrics
        // leaves 302 past the end, and setSpan throws.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 265, 302, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Scrolling is handled by the TextView itself through this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Inflates floating_context_menu into the menu for the registered lyrics view.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both use the plain hymnLyrics and return true. Unknown ids fall through to
     * the superclass result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The helper receives the changed key plus the stored root view, so it can restyle the page in
     * place.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Register first, then restore, so a visible page both catches later changes and shows any
     * made while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with the registration in onResume; without it, callbacks could arrive while the
     * fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
