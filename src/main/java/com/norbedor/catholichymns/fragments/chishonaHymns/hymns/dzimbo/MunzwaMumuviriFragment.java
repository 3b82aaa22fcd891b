/*
 * Displays a single Shona hymn in the shared hymn layout, with a bold and enlarged header, an
 * italic section label and a long-press menu to copy or share the words. onCreateView fills the
 * layout and keeps the view and the lyrics string in fields for later callbacks. Appearance
 * follows the default preferences. onResume registers this fragment as listener and restores the
 * saved look, onPause removes it, and each change in between goes to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

/**
 * Implements the preference listener itself, so the register call in onResume and the unregister
 * call in onPause must stay paired.
 */
public class MunzwaMumuviriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view to the
        // container itself.
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        @SuppressLint("WrongViewCast") TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The "\\" in verse 1 puts a single backslash into the text, which counts as one character
        // for every offset after it.
        hymnLyrics = "481. Munzwa Mumuviri – R. Tavengwa\n\n" +
                "M: Munzwa mumuviri\n\n" +
                "V: S/A: Ndakapihwa munzwa munyama yangu, \n" +
                "nhume yasatani indirove, kuti ndirege kuzvikudza, \n" +
                "ndakapihwa munzwa munyama yangu\n\n" +
                "B: --- Munzwa munyama yangu, indirove \n" +
                "kunyanya kuzvikudza, munzwa munyama yangu \n\n" +
                "Madetembo:\n\n" +
                "1. Kwenguva nhatu ndakanamata kunaTenzi \n" +
                "ndichikumbira kuti chirwere \\ ichi chibviswe\n\n" +
                "2. Asi iye akandipindura achiti nyasha \n" +
                "dzangu kwauri dzakakwana \n\n" +
                "3. Nokuti simba rangu iguru kwazvo pamunhu anoutera\n\n" +
                "4. Saka ndinofara zvikuru ndichifarira hutera hwangu \n\n" +
                "5. Nokuti ndadzikinurwa nesimba raKristo\n";
        SpannableStringBuilder textFormattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // "481. " plus "Munzwa", a space and "Mumuviri" is 5 + 6 + 1 + 8 = 20 characters, so 0 to
        // 20 bolds the whole title.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Bold for H1 heading
        // Skips the three-character spaced dash at 20 to 22 and italicises the 11 characters up to
        // the first line break.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for sub-heading
        // Spans of different kinds stack, so this single size span enlarges both the bold and the
        // italic parts of the header.
        textFormattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Heading is 1.3 times larger than the rest of desc

        // Covers 12 characters from 264. Text added or removed before it moves the styling, and an
        // end past the string length makes setSpan throw.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 264, 276, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for Madetembo heading

        hymnLyricsTextView.setText(textFormattedHymnLyrics);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);


        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        // copy_hymn and share_hymn come from the floating_context_menu resource inflated above;
        // both branches return true to mark the selection handled.
        if (id == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for every key changed in the default preferences while registered; the helper uses
        // the key to choose what to update on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the listener here stops preference changes from reaching the fragment while it
        // is paused.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);

    }
}
