/*
 * Renders a call-and-response hymn as styled text in a scrollable TextView and lets the user copy
 * or share it. onCreateView sets two fields, the inflated root view and the lyrics string. It then
 * applies bold, italic and relative-size spans at fixed indexes before handing the text to the
 * TextView and registering it for a context menu. The context menu routes copy and share to Common
 * with the unstyled string. Appearance settings flow from the default shared preferences to
 * ScreenAppearanceHelper through this fragment as listener, active only from onResume to onPause.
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

// Dzimbo No. 270
public class MakakomborerwaMaiVaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stored root view; every ScreenAppearanceHelper call reads it, and all of those calls happen
     * after onCreateView has set it.
     */
    private View view;
    /**
     * Unstyled lyrics reused by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "270. Makakomborerwa Mai VaYesu – C. Takura\n" +
                "\n" +
                "M: Makakomborerwa\n" +
                "\n" +
                "V: All: Mai vaYesu\n" +
                "\n" +
                "M: Makakomborerwa kwazvo\n" +
                "\n" +
                "V: All: Mai vaYesu  Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mhandara makaropafadzwa \n" +
                "\n" +
                "2. Makakodzera kutakura Kristo Mambo \n" +
                "\n" +
                "3. Mwanakomana waMwari \n" +
                "\n" +
                "4. Akava munhu mumimba menyu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Makakomborerwa kwazvo \nmai vaYesu Alleluya\n";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 30 is "270. Makakomborerwa Mai VaYesu". After " – " at 30 to 32, the composer
        // credit runs 33 to 42, where the first newline sits.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 relative size stacks on the bold and italic spans across the whole first line.
        stringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 137 is the newline ending the second "V: All:" line, and 150 the one after the blank
        // line below "Madetembo:", so the verse heading falls inside.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 137, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 272 is the newline ending verse 4. The span runs through the "Chorus:" heading and both
        // "All:" lines, to 330, just before the final newline; the string is 331 chars long.
        // Changing earlier text moves the styled region off the chorus.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 272, 330, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Gives the TextView its own scrolling for long lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Menu items come from floating_context_menu; selection is handled by onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * The copy and share branches return true so no other handler sees the item; anything else
     * defers to Fragment's default.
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
     * Called only while registered, between onResume and onPause; the helper decides what the
     * changed key affects.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring here reapplies current preferences to the view each time the page returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters from the same default SharedPreferences used in onResume, keeping registration
     * and removal balanced.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
