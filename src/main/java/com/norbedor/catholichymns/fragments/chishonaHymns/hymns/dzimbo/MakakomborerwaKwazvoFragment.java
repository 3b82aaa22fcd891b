/*
 * Shows one hymn's lyrics in a scrolling text view: the title line is enlarged, the title is bold,
 * and the composer credit and verse heading are italic. onCreateView inflates the layout, keeps
 * the root view and the plain lyrics in fields, and styles the text by fixed character offsets
 * into the lyrics string. A long-press menu copies or shares that same plain string through
 * Common. While resumed, the fragment listens to the default shared preferences and hands each
 * change, with the stored root view, to ScreenAppearanceHelper.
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

// Dzimbo No. 268
public class MakakomborerwaKwazvoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout. It is set in onCreateView and reused by the appearance helper
     * calls, which only run from onResume onward, after the view exists.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this string, so the bold, italic and size spans never
     * reach the clipboard or share target.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "268. Makakomborerwa Kwazvo – A. Shamu Maurunge\n" +
                "\n" +
                "M: Makakomborerwa kwazvo\n" +
                "\n" +
                "V: All: Mai vaYesu, \nmakakomborerwa Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mbonga yakaropafadzwa, \nmakakodzera kutakura Kristo Mambo \n" +
                "\n" +
                "2. Mwanakomana waMwari,\nakava munhu mumimba menyu\n";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets count chars in hymnLyrics, with each \n and the dash as one char. 0 to 26 is
        // "268. Makakomborerwa Kwazvo", and 29 to 46 is the composer credit after " – ", ending at
        // the first newline. Editing text before an offset shifts what it covers, and an end past
        // the string length makes setSpan throw IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line to 1.3 times the view's text size, layered with the bold and
        // italic spans.
        stringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 119 is the blank line before the verse heading and 130 the newline after "Madetembo:",
        // so only that label shows in italic.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 119, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Lets the TextView scroll its own text in response to drags.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long-press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Fills the long-press menu from floating_context_menu; its copy_hymn and share_hymn items are
     * handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share is handled, ending dispatch; any other item id is passed to
     * the superclass.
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
     * Reached only between onResume and onPause, while registered; key tells the helper which
     * setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplies the stored appearance on every resume, because changes made while paused reached
     * no listener.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener added in onResume from the same default preferences, so a paused
     * fragment gets no change callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
