/*
 * Shows one hymn as a styled, scrollable page and offers copy and share actions on long-press.
 * onCreateView inflates the shared hymn layout, wraps the lyrics string in a
 * SpannableStringBuilder, marks fixed character ranges as bold, italic or enlarged, and hands the
 * result to the TextView. The inflated root and the plain lyrics are kept in fields so that the
 * menu handler and the preference callbacks can use them later. While the page is resumed, it
 * listens to the default SharedPreferences and passes each change to ScreenAppearanceHelper.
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

public class ChinzwaiZvinodikanwaNaTenziFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The plain string, not the styled builder, is what the copy and share actions pass on.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. It is null until onCreateView runs, and both preference
     * callbacks hand it to ScreenAppearanceHelper.
     */
    private View view;

    /**
     * The framework needs an empty public constructor to recreate the fragment.
     */
    public ChinzwaiZvinodikanwaNaTenziFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "63. Chinzwai Zvinodikanwa NaTenzi \u2013 E. Doeman\n\nM: S/A: Chinzwai zvinodikanwa naTenzi. \n\nV: S: Kuita zvakarurama --- kuratidza \nrudo nguva dzose --- uye kugara tiine \nhukamaa --- hwakanaka naMwari wedu \n\nB: -- Zvakarurama -- kuratidza rudo \nnguva dzose -- kugara -- tine hukama \n--- naMwari wedu. \n\nMadetembo:\n\n1. Teererai munzwe imi vanhu, imi vanhu vose. \n\n2. Kutya Mwari ndihwo uchenjeri, uchenjeri chaihwo.\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Stylize the contributor and hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets are hard-coded. The heading text before the en dash is 33 characters, so
        // bold covers 0 to 33. After the space, dash and space, the 9-character contributor runs
        // from 36 to 45. Any edit to the lyrics string means these numbers must be recomputed.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36,
                45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range 0 to 45 covers the whole heading line and scales it to 1.3 times the
        // TextView's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Display the Madetembo heading in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 297, 308,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own long content.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Registering the TextView makes a long-press call onCreateContextMenu below.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The copy and share entries come from the activity's MenuInflater and are added to the
        // menu the framework supplies.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Any other item id falls through to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for any key change in the default preferences while registered.
        // ScreenAppearanceHelper decides which keys affect the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so preference changes reach this page
        // only while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on each resume, which picks up settings changed while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
