/*
 * Shows a single hymn as styled, scrollable lyrics, with a long-press menu to copy or share the
 * plain text and an appearance driven by the default shared preferences. onCreateView styles a
 * fixed literal at set character offsets and keeps the view and text in fields. The menu callbacks
 * consume the text, and the preference callbacks and onResume consume the view. The listener lives
 * only from onResume to onPause.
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

public class KanaTichigamuchiraYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Layout root retained for restyling after onCreateView; it is null before that call.
     */
    private View view;
    /**
     * Plain text used by copy and share, which therefore never include the styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "196. Kana Tichigamuchira Yesu – H. M. Gambiza\n\nM: Kana tichigamuchira Yesu\n\nV: S/A: Kana tichigamuchira Yesu \nKristo-o – tinoparidza rufu rwake \nkusvika adzoka\n\nB: Kana tichigamuchira tinoparidza \nrufu rwake kusvika adzoka\n\nMadetembo:\n\n1. Zvanzi naMambo uyu muviri wangu \nunopirwa\n\n2. Uyu mukombe wechitenderano \nchitsva muropa rangu\n\n3. Ndinodanidzira kwamuri Mwari \nizwai kuteterera kwangu\n\n4. Ndinogaririra Mambo – ndinotarira \nshoko rake\n\n5. Mweya wangu unogaririra Mambo \nkupfuura vanhu vanogarira rungwanani \n\n6. Yesu Kristo akaterera kusvika \nkurufu rwechipiyaniso\n\n7. Akaponesa isu namaronda ake\n\nChorus:\n\nAll: Tinoparidza rufu rwake kusvika adzoka\n";

        //Create the span object where the modification will take place
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets have exclusive ends: "196. " is 0–4 and "Kana Tichigamuchira Yesu" is 5–28, so
        // 0..29 bolds the number and title. Any edit to earlier text shifts later spans.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash and spaces take 29–31, so "H. M. Gambiza" at 32–44 gets the italic span 32..45.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line, 0–44, by a factor of 1.3.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 222–223 are the blank line before "Madetembo:" at 224–233, so 222..235
        // italicises the heading with its line breaks.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 222, 235, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans 52 characters at the end of the literal, covering the closing "Chorus:" heading
        // and its "All:" line.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 604, 656, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Set the generated text to the TextView widget
        textView.setText(stringBuilder);
        // Lets the TextView scroll the lyrics itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long-press on the lyrics call onCreateContextMenu.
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
     * Only copy and share return true as handled; other ids are deferred to the superclass.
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
     * Invoked only while registered between onResume and onPause, with the changed key forwarded
     * so the stored view is restyled.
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
        // Edits made while paused bypass the listener, so the appearance is restored each time the
        // fragment resumes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reverses the onResume registration, so callbacks stop while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
