/*
 * Shows one hymn as formatted, scrollable text, with a long-press menu to copy or share the
 * lyrics. onCreateView builds the lyrics, sizes and styles the heading from prefix lengths,
 * italicizes two further ranges by fixed offsets, and keeps the plain lyrics and the view in
 * fields. While the fragment is resumed, it listens to the default shared preferences so
 * ScreenAppearanceHelper can restyle the stored view. onResume restores the saved appearance, and
 * onPause stops listening.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KristoWakazvipiraKamweCheteFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The plain lyrics, without spans, as handed to copy and share.
     */
    private String hymnLyrics;
    /**
     * Saved from onCreateView for later use by the preference callback and onResume.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "221. Kristo Wakazvipira Kamwe Chete – Sr. Mariposa Tendeka (LCBL)\n\n" +

                "M: S/A: Kristo wakazvipira kamwe chete\n\n" +

                "V: S/A: Mwari makaramba madiramhamba \n" +
                "ose akare, muchiisa mupiro mutsva waKristo\n\n" +

                "B: --- Makaramba madiramhamba ose \n" +
                "akare muchiisa mupiro mutsva waKristo \n\n" +

                "M: S/A: Kristo anoti\n\n" +

                "V: All: Ndauya kuzoita kuda kwenyu \n" +
                "hamuna kufadzwa nemipiro yemhuka \n" +
                "dzinopiswa – asi makandigadzirira \n" +
                "muviri – ndauya kuzoita kuda kwenyu.\n\n" +

                "Madetembo:\n\n" +

                "1. Ropa rembudzi nerenzombe harigoni\n" +
                "kubvisa matadzo\n\n" +

                "2. Hamuna kufadzwa nemipiro yendarama\n\n" +

                "3. Munofarira kuti ndiite kuda kwenyu.\n\n" +

                "Chorus:\n\n" +

                "All: Asi makandigadzirira muviri \n" +
                "– ndauya kuzoita kuda kwenyu.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title prefix is 35 characters, so bold covers 0 to 35. The italic author part begins
        // at 38, after " – ", and ends at 65. The size span covers the same heading, from 0 to 65.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, "221. Kristo Wakazvipira Kamwe Chete".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                "221. Kristo Wakazvipira Kamwe Chete – ".length(), "221. Kristo Wakazvipira Kamwe Chete – Sr. Mariposa Tendeka (LCBL)".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the heading line to 1.3 times the TextView's text size.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0, "221. Kristo Wakazvipira Kamwe Chete – Sr. Mariposa Tendeka (LCBL)".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // From here on, spans use fixed character offsets. Inserting or removing earlier text
        // shifts them onto other characters, and an end past the string's length makes setSpan
        // throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                428, 440,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans 74 characters, 573 to 647. The lyrics must remain at least 647 characters long.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                573, 647,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);

        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view up so a long press opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share items that onContextItemSelected handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share each consume the event with true; any other item is left to the base
        // class.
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

        // Receives every changed key together with the stored view. It is only reachable between
        // onResume and onPause, when the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Brings the page to the current saved settings on every resume, including changes made
        // while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Removes the listener added in onResume so a paused fragment receives no more preference
        // changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
