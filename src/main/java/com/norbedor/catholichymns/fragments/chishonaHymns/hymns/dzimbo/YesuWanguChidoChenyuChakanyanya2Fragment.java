/*
 * Presents one hymn: onCreateView builds its lines with a StringBuilder, saves the plain text,
 * then styles the title, composer and verses heading through spans at fixed offsets before handing
 * the result to the lyrics TextView. A long press opens a menu whose copy and share items send the
 * saved plain text to Common. The class also listens to shared preferences while resumed and
 * passes each change to ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuWanguChidoChenyuChakanyanya2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view of the hymn layout; the preference callbacks and onResume reuse it.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        StringBuilder hymnWords = new StringBuilder();
        // The title line is 55 characters: the bold span covers "1184. Yesu Wangu Chido Chenyu
        // Chakanyanya" (0 to 41) and the italic span covers "R. Tonganai" (44 to 55), with the
        // dash and its spaces at 41 to 44 in neither.
        hymnWords.append("1184. Yesu Wangu Chido Chenyu Chakanyanya – R. Tonganai");
        hymnWords.append("\n\n");
        hymnWords.append("M: Yesu wangu chido ");
        hymnWords.append("\n");
        hymnWords.append("chenyuu chakanyanya");
        hymnWords.append("\n\n");
        hymnWords.append("V: All: Yesu wangu chido ");
        hymnWords.append("\n");
        hymnWords.append("chenyuu chido chakanyanya ");
        hymnWords.append("\n");
        hymnWords.append("imi makandisarudza kutevera ");
        hymnWords.append("\n");
        hymnWords.append("gwara renyu ndiri wenyu nariini");
        hymnWords.append("\n\n");
        hymnWords.append("Madetembo:");
        hymnWords.append("\n\n");
        hymnWords.append("1. I-mi moga imii moogaha ");
        hymnWords.append("\n");
        hymnWords.append("munoita zvishamisa zvose ");
        hymnWords.append("\n\n");
        hymnWords.append("2. Ibvai zviteyo zvapasii ");
        hymnWords.append("\n");
        hymnWords.append("Yesu wangu ndidzivirirei.");
        // The leading space in this separator is a real character and counts toward every offset
        // after it.
        hymnWords.append(" \n\n");
        hymnWords.append("3. Ga-muchirai gamuchiraii ");
        hymnWords.append("\n");
        hymnWords.append("mweya wangu nomuviri ");
        hymnWords.append("\n\n");
        hymnWords.append("4. I-nzwai Yesu inzwai Yeesuu ");
        hymnWords.append("\n");
        hymnWords.append("zvino ndinokutsidzirai");
        hymnWords.append("\n");
        // Spans are laid over an identical copy of this text, so its indexes are the ones the
        // offsets below refer to.
        hymnLyrics = hymnWords.toString();
        //format title, composer and verses heading
        SpannableStringBuilder  formatHymnWords = new SpannableStringBuilder(hymnWords.toString());
        //hymn title, making it bold
        formatHymnWords.setSpan(new StyleSpan(Typeface.BOLD), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //composer in ITALICS
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 44, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //changing title size, by increasing 1.3 times
        formatHymnWords.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses heading in Italics
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 213, 225, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns_layout_lyrics_container.setText(formatHymnWords);
        // Allows scrolling within the TextView when the verses do not fit.
        hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long-press menu; without it onCreateContextMenu is never called for the
        // lyrics.
        registerForContextMenu(hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate menu layout,
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use hymnLyrics, the text without spans, and return true to consume
        // the selection.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Falls back to the Fragment default, which reports the item as not handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so callbacks only arrive while the fragment is
        // resumed.
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance on every resume, catching up on any preference change
        // that happened while unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
}
