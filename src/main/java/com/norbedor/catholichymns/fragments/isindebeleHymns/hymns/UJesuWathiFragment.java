/*
 * Presents one hymn in the shared hymn layout. The lyrics get a large bold title and italic chorus
 * and closing lines, scrolling is enabled, and a long press opens a menu whose copy and share
 * items pass the unstyled lyrics to Common. ScreenAppearanceHelper restyles the stored root view
 * on preference changes only while the fragment is resumed, since onResume registers the listener
 * and restores the saved look and onPause unregisters it.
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

public class UJesuWathiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for later appearance updates; null before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share; the styling lives only in the span builder.
     */
    private String hymnLyrics;

    /**
     * Needed public and argument-free so the framework can recreate this fragment.
     */
    public UJesuWathiFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn lyrics
        hymnLyrics = "296. UJesu Wathi (144)\n\nChorus: \nUJesu wathi: uba ekhona owomileyo \nkeze kimi, kimi anathe keze kimi, \nkimi anathe. \n\n1. Woza Mlungisi wakho konke; \nubusis\u2019imnikelo yethu le. \n\n2. Siyethula kuwe ngokuzithoba, \nukuz\u2019ibizo lakho lidunyiswe. \n\n3. Yamukel\u2019impilo yethu yonke, \nlakho konke esilakho, \nkanye lomhlabiso lo. \n\n4. Sifake ekhwapheni lakho, \nsihlale khona size si\ufb01ke ezulwini. \n\n(c/f Joha 7, 37; Isa 55, 1) \nE. Composer";
        //set bold on the hymns heading
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // "296. UJesu Wathi (144)" is 5 + 6 + 6 + 5 = 22 characters, giving the 0..22 title span;
        // keep the number in step with the literal.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),0,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From 24, past the two newlines after the title, up to 118, which covers the "Chorus:"
        // line and its three lines of text, ending at the blank line before verse 1.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 24, 118, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting from the end keeps this right whatever the body contains: the last 40
        // characters are the 28-character reference line with its trailing space, a newline, and
        // the 11-character credit line (28 + 1 + 11 = 40).
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilderHymnLyrics.length() - 40, spannableStringBuilderHymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scaled against the TextView's current size, so the title stays 1.3 times larger after
        // base-size changes.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableStringBuilderHymnLyrics);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod()); //enable scrolling
        // Lets a long press on the lyrics open the menu from onCreateContextMenu.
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
        // Both ids come from floating_context_menu; true marks the click as consumed.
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
     * Invoked only while registered (onResume to onPause), so the context and the stored view are
     * present; s is the changed key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        //change text size, typeface and color of hymn text view when user makes changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, s);
    }

    /**
     * Adds the listener that onPause removes; restoring afterwards reapplies settings changed
     * while the page was paused.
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
     * Removing the listener here stops preference callbacks reaching a paused page or a destroyed
     * view.
     */
    @Override
    public void onPause() {
        super.onPause();
        //de-register shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
