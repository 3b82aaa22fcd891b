/*
 * Displays one Shona hymn, formatting its heading and some later sections, and offers copy and
 * share through a long-press menu. The root view and raw lyrics are saved in onCreateView and used
 * afterwards by the menu handlers and the appearance callbacks. ScreenAppearanceHelper restyles
 * the page on each shared-preference change while the fragment is resumed, and restores the saved
 * look in onResume. onPause unregisters the listener.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class UyaiEmanuwereFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Text without spans, used as-is when copying or sharing the hymn.
     */
    private String hymnLyrics;
    /**
     * Root of the page, kept for the helper calls that run after onCreateView.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the hymn page layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span ranges below are character offsets into this exact string. Edits earlier in it
        // move what they style, and an out-of-range end throws from setSpan.
        hymnLyrics = "1011. Uyai Emanuwere – B.T.K. Mazarura Mukanya\n\nM: Uyai Emanuwere\n\nV: All: Mutisunungure uyai uyai \nEmanuwere mutisunungure vana venyu \n\nMadetembo:\n\n1. Tichikuchemai tatandwa diabore watichengedza\n\n2. Uyai uyai Mambo wedu mutidzivirire tichirwa\n\n3. Tinovhunduka todedera masimba adiabore\n\nChorus:\n\nAll: Uyai uyai Emanuwere mutichenese mutichenese Iziraeri\n";
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 6 characters for "1011. " plus 14 for "Uyai Emanuwere" gives the bold end of 20.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, SPAN_EXCLUSIVE_EXCLUSIVE);//make section bold
        // Starts after the separator at 20 to 22 and spans the 23 characters of "B.T.K. Mazarura
        // Mukanya".
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 23, 46, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        // Makes the full heading line, 0 to 46, 30% larger.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 46, SPAN_EXCLUSIVE_EXCLUSIVE);// change font size
        // A 12-character italic range at a fixed position.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 136, 148, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        // A 68-character italic range, 288 to 356.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 288, 356, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        hymnsTextViewLyrics.setText(spannableStringBuilderHymnLyrics);
        // Without a scrolling movement method, text longer than the view would not scroll inside
        // it.
        hymnsTextViewLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu to copy or share the hymn
        registerForContextMenu(hymnsTextViewLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //populate the context menu with options
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // copy hymn option
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        // share hymn option
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Menu items other than copy and share fall back to the superclass.
        return super.onContextItemSelected(item);
    }

    // Handle changes in user's preferences while they are on this hymn page
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Safe to use requireContext() and view here, since this runs only while the fragment is
        // resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring on every resume catches settings saved while no listener was registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        // register a listener (this fragment) for shared preference changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Kept until onPause unregisters it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore appearance when the user is back on this fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the onResume registration, so the listener is not left active after the page is
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
