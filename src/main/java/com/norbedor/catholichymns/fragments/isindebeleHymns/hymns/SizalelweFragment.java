/*
 * Presents one hymn as styled, scrollable text, with a bold, enlarged title and an italic chorus
 * and credit line set by fixed offsets. A long press gives a menu that copies or shares the plain
 * lyrics through Common. The fragment listens to the default SharedPreferences only while resumed
 * and passes each change to ScreenAppearanceHelper. It reapplies the appearance whenever it
 * resumes.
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

public class SizalelweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without spans, passed to copy and share.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept for ScreenAppearanceHelper calls after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below depend on this exact text, including the double space before
        // "(2x)".
        hymnLyrics = "25. Sizalelwe (635)\n\n" +
                "Chorus: Sizalelwe uMntwana, \n" +
                "siphiwe iNdodana  (2x) \n" +
                "Sizalelwe uJesu \n" +
                "uMsindisi womhlaba. \n\n" +
                "1. Asiguqe sikhuleke, \n" +
                "sidumise ozelweyo. \n" +
                "Amakholwa ahlabela, \n" +
                "emdumisa ozelweyo. \n\n" +
                "2. Amakhosi, alandela \n" +
                "inkanyezi eBetlehema, \n" +
                "lathi sonke sijabule \n" +
                "siyibona iNdodana. \n\n" +
                "3. UMariya, loJosefa \n" +
                "bajabula ngeNdodana, \n" +
                "Izithunywa zadumisa \n" +
                "zizw’indaba yozelweyo. \n\n" +
                "C. Zorin";

        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // "25. Sizalelwe (635)" is 19 characters, so 0 to 19 bolds just the title.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 21, after the title and two newlines. Its lines are 29, 24, 17 and
        // 20 characters long up to "womhlaba. ", and 21 + 89 = 110, so the italics stop before the
        // trailing newlines.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 21, 110, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "C. Zorin" is 8 characters, so counting back 8 from the end italicises exactly the
        // credit.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), spannableText.length() - 8,
                spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title 1.3 times, over the same range as the bold span.
        spannableText.setSpan(new RelativeSizeSpan(1.3F), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
        // Makes the TextView scroll its own text.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Provides the copy and share items checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True marks copy or share as handled; other items go to the superclass.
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
        // Called only between onResume and onPause; the changed key is handed to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so each resume adds exactly one
        // registration.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused arrive as no callback, so the appearance is applied afresh on
        // each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // No preference callbacks are delivered while the fragment is paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
