/*
 * Builds a single hymn screen from the shared hymn layout. It puts the lyrics into the layout's
 * TextView with a large bold title and italic chorus and credit, enables scrolling, and registers
 * the text for a long-press menu. The menu's copy and share entries send the unstyled lyrics to
 * Common. Preference changes restyle the kept root view through ScreenAppearanceHelper, but only
 * while the fragment is resumed: onResume registers the listener and restores the saved look, and
 * onPause unregisters it.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UJesuUyanginakekelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, stored for the appearance helper calls made after onCreateView; null before
     * that call.
     */
    private View view;
    /**
     * Plain lyrics without spans, the exact text copied or shared.
     */
    private String hymnLyrics;

    /**
     * Public no-argument constructor needed for the framework to recreate the fragment.
     */
    public UJesuUyanginakekelaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn lyrics
        hymnLyrics = "471. UJesu Uyanginakekela (570)\n\nChorus: UJesu uyanginakekela, \nuJesu uyanginakekela.  (2x)\n\n1. Ungumalusi wami,\nangiyikuswela lutho - \nuyanginakekela. \n\n2. Ungondla ngokudl\u2019okusuthisayo\nkomphefumulo wami - \nuyanginakekela. \n\n3. Wangifel\u2019esiphambanweni,\nukuze ngithole ukuphila - \nuyanginakekela. \n\n4. Wangikhuph\u2019ebumnyameni,\nmanje sengisekukhanyeni - \nuyanginakekela. \n\n5. UMsindisi wami,\nuzohlala lami njalo - \nuyanginakekela. \n\nD. Example";
        //set bold on the hymns heading
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // Offsets are character counts into the literal and must change with it: "471. UJesu
        // Uyanginakekela (570)" is 5 + 6 + 15 + 5 = 31 characters.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),0,31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 33 skips the two newlines after the title; 92 ends the italics after the chorus line
        // carrying "(2x)" and its newline.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 33, 92, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taken from the end, so verse edits leave it correct: the final 10 characters are exactly
        // the credit line after the last blank line.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilderHymnLyrics.length() - 10, spannableStringBuilderHymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size is relative to the TextView's text size, so the title keeps its 1.3 ratio when
        // appearance settings change the base size.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableStringBuilderHymnLyrics);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod()); //enable scrolling
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true return consumes the click for the copy or share entry of floating_context_menu.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // neither entry was clicked
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Only called while registered (between onResume and onPause), when requireContext and the
     * stored view are valid; s names the changed key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        //change text size, typeface and color of hymn text view when user makes changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, s);
    }

    /**
     * The listener is added here and removed in onPause; restoring afterwards applies any
     * preference changes made while the page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //retrieve saved screen appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removing the listener keeps preference callbacks from reaching a page that is paused or
     * whose view has been destroyed.
     */
    @Override
    public void onPause() {
        super.onPause();
        //de-register shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
