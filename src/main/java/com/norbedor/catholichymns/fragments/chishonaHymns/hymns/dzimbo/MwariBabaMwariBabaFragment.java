/*
 * Shows one hymn as a single spanned TextView: a larger header line and several italic sections
 * marked by hard-coded character offsets. Long press brings up a floating menu whose copy and
 * share items forward the plain lyrics to common helpers. Styling preferences are listened to from
 * onResume until onPause, and the saved look is restored on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class MwariBabaMwariBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, which is needed later by the preference callback.
     */
    private View view;
    /**
     * Plain text for copy and share; it carries none of the spans applied for display.
     */
    private String hymnLyrics;

    public MwariBabaMwariBabaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The header uses a plain hyphen rather than a dash, but it still takes one character, so
        // the offset counting works the same way.
        hymnLyrics = "539. Mwari Baba Mwari Baba - H. N. Machacha\n\n"+
                "M: S/A: Mwari Baba Mwari Baba\n\n" +
                "V: S/A: Ndimi makadana --- ava vana --- \n" +
                "makadana --- kuti vave nhengoo dzechita\n\n" +
                "B/T: Vavhenekerei --- vamakadana – \n" +
                "kuti vavewo --- nhengo dzechita \n\n" +
                "Change Drums:\n\n" +
                "S/A: Ivo --- muwedzere mavari chido, \n" +
                "chitarisiro nechitendero --- ivo – ivo vakadavira\n\n" +
                "B/T: Vakadavira mavari chido, chitarisiro \n" +
                "nechitendero – ivo – ivo vakadavira \n\n" +
                "Change Drums:\n\n" +
                "Madetembo:\n\n" +
                "1. Kuti vagare vachitevera Dama Rakanaka.\n\n" +
                "2. Kuti vagare vachiita zvinokufadzai.\n\n" +
                "3. Kuti vasvike kwamuri kurupenyu rusingaperi.\n\n" +
                "Chorus:\n\n" +
                "M: S/A: Chivatumirai Mwe-ya Mutsvene\n\n" +
                "V: S/A: Mweya Mutsvene avagonese kuzadzisa \n" +
                "chinangwa che-chita – chavo \n\n" +
                "B/T: Chivatumirai, chivatumirai, \n" +
                "chivatumiraiwo Mweya Mutsvene\n";
        SpannableStringBuilder textViewContent = new SpannableStringBuilder(hymnLyrics);
        // "539. " (5) plus "Mwari Baba Mwari Baba" (21) puts the bold title end at 26.
        textViewContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator occupies 26 to 28, and the 14-character credit then runs from 29 to 43.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 29, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales exactly the header line, 0 to 43, by 1.3.
        textViewContent.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This file has three lower italic ranges rather than two, each at a fixed offset that
        // must move with any edit to earlier text.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 226, 241,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 412, 438,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final italic range stops at 756, which must not exceed the lyrics length or setSpan
        // throws.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 571, 756,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(textViewContent);
        // Lets the lyrics scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        //Show menu Item when user presses and holds the lyrics
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflates the shared floating menu into the menu built for the long-pressed lyrics view.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true after copy or share; other ids go to the superclass, whose default is
        // false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, after onCreateView has set view, so the helper always
        // receives the live root.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register/attach a SharedPreference change listener
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring on resume catches preference changes made while the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume, so no callbacks arrive while the page is paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
