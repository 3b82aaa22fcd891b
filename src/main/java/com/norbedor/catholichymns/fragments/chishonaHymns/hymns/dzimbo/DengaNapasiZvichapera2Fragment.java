/*
 * Renders a hymn's lyrics into the shared hymn layout with a bold title, an italic author, a
 * larger first line and an italic verse heading, then lets the text scroll and offers copy and
 * share from a long-press menu. onCreateView must run first because it sets the view and lyrics
 * fields that every later callback reads. Appearance follows the default shared preferences: the
 * listener is attached in onResume, which also restores the saved look, and detached in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class DengaNapasiZvichapera2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //member variables
    private View view;
    /**
     * Plain text given to copy and share, so spans are left out; null before onCreateView.
     */
    private String hymnLyrics;

    /**
     * Needed by the framework to re-create the fragment, so it takes no arguments.
     */
    public DengaNapasiZvichapera2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Held so the preference callbacks can reach the page's views later.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTV;

        hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "76. Denga Napasi Zvichapera – C. Takura\n" +
                "\n" +
                "M: Denga napasi zvichapera asi mashoko haaperi \n" +
                "V: S/A: Mashoko enyu Mambo haaperi asi \n" +
                "denga napasi zvichapera, denga napasi \n" +
                "zvichapera asi mashoko enyu haaperi \n" +
                "\n" +
                "B: Mashoko enyu Mambo haaperi denga \n" +
                "napasi zvichapera, denga napasi \n" +
                "zvichapera asi mashoko haaperi. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo Yesu achauya kuzosika \n" +
                "denga idzva nenyika yakanaka \n" +
                "\n" +
                "2. Simukai nesimba renyu Yesu \n" +
                "muuye kuzotinunura\n";
        Spannable spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "76. " is 4 characters and "Denga Napasi Zvichapera" is 23, so 0 to 27 covers the number
        // and title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "C. Takura" is 9 characters, starting at 30 after " – ", so it ends at 39, the end of
        // the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first line is drawn 1.3 times the base text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The Madetembo: heading starts at 311, after the 310 characters of the title line, the M,
        // V and B blocks and a blank line. 308 to 320 reaches into it, and the end is exclusive.
        // Edits above shift these offsets.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 308, 320, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTV.setText(spannableStringBuilder);
        //The line below is for the TextView to be scrollable
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        //register view for context menu.
        registerForContextMenu(hymnLyricsTV);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Shown on a long press on the lyrics; requireActivity throws if the fragment is detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {


        // Handled items return true. Unknown ids fall to the superclass, which returns false.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key so the helper can update only what that setting affects.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registration so the page reflects any setting changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks while the fragment is not in the foreground, matching onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
