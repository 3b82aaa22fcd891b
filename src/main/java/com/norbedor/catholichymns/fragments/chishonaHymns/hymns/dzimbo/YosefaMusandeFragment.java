/*
 * Presents a hymn's lyrics in a scrollable text view and gives a long-press menu to copy or share
 * them. onCreateView styles the heading, the credit, the "Madetembo:" label and the chorus with
 * spans placed at fixed offsets into the 512-character lyric string. Fields hold the root view and
 * the plain lyrics for the menu handler and the appearance callbacks. Preference listening starts
 * in onResume and stops in onPause, and onResume also restores the saved appearance.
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

public class YosefaMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Needed by the appearance helper after onCreateView returns.
     */
    private View view;
    /**
     * The unstyled lyrics, which are what copy and share send.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Changing this text shifts every offset used below.
        hymnLyrics = "1198. Yosefa Musande – P. Dzvairo\n" +
                "\n" +
                "M: S/A: Yosefa musande \n" +
                "Baba muchengeti waYesu\n" +
                "\n" +
                "V: All: Ndinokumbira kurevererwa \n" +
                "nemi Yosefe, muchengeti waYesu \n" +
                "kuti ini ndicheneswe \n" +
                "ndireverereiwo Yosefe\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndifunge zvakanaka zvoga \n" +
                "ndide zvakanaka zvoga, \n" +
                "zvakanaka zvoga \n" +
                "\n" +
                "2. Ndigozoitira Mwari \n" +
                "Mwari nomwoyo wose – \n" +
                "nomwoyo wose \n" +
                "\n" +
                "3. Ndisvitsireiwo chichemo \n" +
                "changu chokuti ndicheneswe\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndinokumbira kurevererwa \n" +
                "ndireverereiwo Yosefa\n" +
                "\n" +
                "B: Ndinokumbira kurevererwa \n" +
                "nemi ndireverereiwo Yosefa\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 is "1198. " (6 characters) and the 14-character title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 23 to 33 is the 10-character credit between " – " and the first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                23,
                33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading line, 0 to 33, is drawn at 1.3 times the text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 193 is the newline after the last verse line of V, 194 to 203 is "Madetembo:" and 204
        // its newline, so 193 to 205 is 12 characters.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                193,
                205,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From the blank line at 392 before "Chorus:" to 512, the string's full length; shortening
        // the text makes this call throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                392,
                512,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Allows the lyrics to scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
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
        // Sends the plain lyrics, so any spans are not copied.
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
        // Delegates the restyle to the helper with the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration and restore both follow super.onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks once the page is no longer resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
