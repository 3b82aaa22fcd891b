/*
 * Displays one hymn in the shared hymn layout: the lyrics are built as one string, styled with
 * spans for the title, composer and verses heading, and set on a scrolling TextView that offers
 * copy and share on long press. Both the plain string and the root view are fields filled in
 * onCreateView and used by the later callbacks. Preference changes reach ScreenAppearanceHelper
 * only between onResume and onPause.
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

public class YesuWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, reused by onResume and the preference callback.
     */
    private View view;
    private String hymnLyrics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        StringBuilder hymnWords = new StringBuilder();
        // This 28-character title gives the first offsets: "1181. Yesu Wangu" at 0 to 16 is bold,
        // "M. Kanene" at 19 to 28 is italic, and the size span covers 0 to 28.
        hymnWords.append("1181. Yesu Wangu – M. Kanene");
        hymnWords.append("\n\n");
        hymnWords.append("M: Yesu wangu");
        hymnWords.append("\n\n");
        hymnWords.append("V: S/A: Tiregerereiwo matadzo edu, ");
        hymnWords.append("\n");
        hymnWords.append("mutidzivirire kumoto muzhinji, ");
        hymnWords.append("\n");
        hymnWords.append("itai kuti mweya yose iende kudenga ");
        hymnWords.append("\n");
        hymnWords.append("– zvikuru iyo inoda tsitsi dzenyu, ");
        hymnWords.append("\n");
        hymnWords.append("tsitsi dzenyu kwazvo, iende kudenga");
        hymnWords.append("\n\n");
        hymnWords.append("B: --- Maatadzo eedu, dzivirire");
        // The space before this newline is part of the text, so it counts toward the verses
        // heading offset set below.
        hymnWords.append(" \n");
        hymnWords.append("kumoto muzhinji, itai kuti mweya");
        hymnWords.append(" \n");
        hymnWords.append("yose iende kudenga, zvikuru iyo ");
        hymnWords.append("\n");
        hymnWords.append("inoda tsitsi, tsitsi dzenyu iende kudenga");
        hymnWords.append("\n\n");
        hymnWords.append("Madetembo:");
        hymnWords.append("\n\n");
        hymnWords.append("1. Kristo akatandaza mumunda ");
        hymnWords.append("\n");
        hymnWords.append("kapurwa pamutsigo.");
        hymnWords.append("\n\n");
        hymnWords.append("2. Kristo akagadzwa ndaza ");
        hymnWords.append("\n");
        hymnWords.append("yeminzwa akatakura chipiyaniso.");
        hymnWords.append("\n");
        // The plain string ends with a newline and is what copy and share send; the spans are
        // applied only to the separate builder made from it.
        hymnLyrics = hymnWords.toString();
        //format title, composer and verses heading
        SpannableStringBuilder  formatHymnWords = new SpannableStringBuilder(hymnWords.toString());
        //hymn title, making it bold
        formatHymnWords.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //composer in ITALICS
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 19, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //changing title size, by increasing 1.3 times
        formatHymnWords.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //verses heading in Italics
        formatHymnWords.setSpan(new StyleSpan(Typeface.ITALIC), 363, 375, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymns_layout_lyrics_container.setText(formatHymnWords);
        // Scrolls the lyrics inside the TextView when they are longer than it.
        hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds the shared floating menu's items to the menu after the superclass has handled it.
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate menu layout,
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handles only the copy and share ids, giving each the unformatted text and returning
        // true.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returns the Fragment default, false, for ids this fragment does not handle.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each change is forwarded with its key; the helper works on the root view stored in
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listener registration lasts until onPause.
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to the saved appearance on every resume, since changes made while
        // paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }
}
