/*
 * Renders a single hymn as formatted, scrollable lyrics with a long-press copy and share menu, and
 * applies the default shared preferences to the page appearance. onCreateView styles a fixed
 * literal by character offsets and keeps the view and raw text in fields. The menu handlers use
 * the raw text, and the preference listener and onResume use the view. The listener is active only
 * from onResume to onPause.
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
import android.view.MenuInflater;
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

public class KanaTichidyaMuviriWaMambo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stored layout root, needed after onCreateView by the appearance helper calls; it remains
     * null until onCreateView runs.
     */
    private View view;
    /**
     * Raw text handed to copy and share, so those actions never carry the spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "195. Kana Tichidya Muviri WaMambo – S. M. Ponde\n\nM: Kana tichidya muviri\n\nV: S: WaMambo tichararama\n\nB: --- Mambo tichararama\n\nM: Tichidya muviri\n\nV: S: --- Nokusingaperi\n\nB: WaMambo nokusingaperi\n\nMadetembo:\n\n1. Rumbidza Mambo iwe mweya wangu \nndicharumbidza Mambo ndichiri mupenyu\n\n2. Regai kuvimba namadzishe\nnamachinda asingagoni kukubatsirai\n\n3. Anofara munhu kana Mwari \nari mubatsiri wake\n\n4. Iye akaita denga napasi negungwa \nnezvose zviri mukati mazvo\n\n5. Iye anoramba akatendeka nokusingaperi \nanoruramisa vanomanikidzwa \n\n6. Mwari anosunungura vasungwa Mwari \nanosvinudza meso amapofu \n\n7. Mwari anosimudza vakakotamiswa \npasi Mwari anoda vakarurama \n\n8. Mwari anochengeta vatorwa Mwari \nanotsigira nherera nechirikadzi \n\n9. Mwari anobata umambo nokusingaperi \nndiye Mwari wamarudzi\n";

        //Create the span object where the modification will take place
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Exclusive-end offsets into the literal: "195. " is 0–4 and "Kana Tichidya Muviri
        // WaMambo" is 5–32, so 0..33 bolds the number and title. Shortening or lengthening earlier
        // text moves every span.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash with its spaces sits at 33–35, and "S. M. Ponde" at 36–46 receives the italic
        // span 36..47.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the full first line, 0–46, 1.3 times larger.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Position 197 is the newline after the last "B:" line, and "Madetembo:" fills 198–207, so
        // 197..210 italicises the heading with its line breaks.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 197, 210, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Set the generated text to the TextView widget
        textView.setText(stringBuilder);
        // The TextView scrolls its own text rather than clipping long lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics calls onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * True is returned only for copy and share; other items are left to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
     * Reached only while the fragment is registered between onResume and onPause; the changed key
     * is forwarded so the stored view can be restyled.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // The listener misses edits made while paused, so the appearance is restored on each
        // resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the onResume registration, stopping callbacks while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
