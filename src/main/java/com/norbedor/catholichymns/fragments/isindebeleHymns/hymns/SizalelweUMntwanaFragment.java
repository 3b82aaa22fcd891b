/*
 * Shows one hymn in a scrolling TextView, with the title bold and 1.3 times larger, the chorus in
 * italics and the credit line in italics. Long-pressing the lyrics opens a menu whose copy and
 * share items send the plain text through Common. The fragment listens to the default
 * SharedPreferences only between onResume and onPause and passes each change to
 * ScreenAppearanceHelper. On each resume it also reapplies the stored appearance to the kept root
 * view.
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

public class SizalelweUMntwanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text; copy and share get this, not the styled version.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by ScreenAppearanceHelper calls.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Editing this text changes the character offsets the spans below rely on.
        hymnLyrics = "26. Sizalelwe UMntwana (14)\n\n" +
                "Chorus: Siza, Sizalelwe uMntwana, \n" +
                "siphiwe, \n" +
                "siphiwe iNdodana (2x) \n\n" +
                "1. Izithunywa zahlabelela. \n" +
                "Zidumisa, zidumisa ozelweyo. \n" +
                "Abelusi bajabula. \n" +
                "Bezw’ndaba, bezw’indaba \n" +
                "yozelweyo. \n\n" +
                "2. Amakhosi empumalanga. \n" +
                "Alandela, alandela inkanyezi. \n" +
                "Athokoza eyibona. \n" +
                "Inkanyezi, imi phezu \n" +
                "kweBetlehema. \n\n" +
                "3. UMariya loJosefa. \n" +
                "Bajabula, beyibona iNdodana. \n" +
                "Lathi sonke asithabe. \n" +
                "Sidumise, sidumise ozelweyo. \n\n" +
                "D. Velakhano";

        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // "26. Sizalelwe UMntwana (14)" is 27 characters, so 0 to 27 covers exactly the title.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 29 with "Chorus:". The chorus lines are 35 and 10 characters long, reaching
        // 74, and "siphiwe iNdodana (2x)" adds 21, so the span ends at 95, right after "(2x)".
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 29, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "D. Velakhano" is 12 characters, so the last 12 characters are the credit, wherever it
        // falls.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), spannableText.length() - 12,
                spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title text is drawn at 1.3 times the base size, over the same range as the bold span.
        spannableText.setSpan(new RelativeSizeSpan(1.3F), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
        // The TextView scrolls its own content.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu created in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items that onContextItemSelected handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share runs; any other item falls through to the superclass.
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
        // Delivered only while the listener is registered, from onResume to onPause; the key names
        // the setting that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Each registration here is matched by the unregister call in onPause.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Edits made while paused produce no callback, so each resume applies the current
        // appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks while the fragment is paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
