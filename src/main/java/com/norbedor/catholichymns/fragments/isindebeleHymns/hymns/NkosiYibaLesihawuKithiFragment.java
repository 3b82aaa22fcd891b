/*
 * Displays one short hymn as scrollable, styled text with a floating menu to copy or share it.
 * onCreateView creates the lyrics and spans and keeps the root view and lyric string for later
 * callbacks. The copy and share actions read the string. The appearance helper restyles the view
 * on resume and on each preference change while resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NkosiYibaLesihawuKithiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain lyrics given to copy and share, so the italic and bold styling is not included.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "197. Nkosi Yiba Lesihawu Kithi (111)\n\n1. Nkosi yiba lesihawu kithi. \n\nChorus: Sonile Baba siyacela, \nsithethelele Nkulunkulu Nkosi, \nsithethelela sesizisola. \n\nBass: Khanyis\u2019umusa wakho kithi. \n\nBass: Usiphe usindiso lwakho. \n\nN. Mabhena";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "197. Nkosi Yiba Lesihawu Kithi (111)" is 36 characters with the bracketed number, so 0
        // to 36 is the title.
        spannableString.setSpan(new StyleSpan(BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is 237 characters, so length minus 168 is 69, the blank line before "Chorus:";
        // everything from the chorus through both Bass lines and the credit is italic, and editing
        // that tail moves the start.
        spannableString.setSpan(new StyleSpan(ITALIC), spannableString.length()-168, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold span, enlarging only the title.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // applied RelativeSizeSpan to the title of the song
        textView.setText(spannableString);
        // Lets long lyrics scroll within the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView); // registers the hymn page so that floating menu can be attached to it
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu whose item ids onContextItemSelected compares against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share return true once done; anything else defers to the base Fragment.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked only between onResume and onPause, with the key of the changed setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Re-applies the saved appearance on each resume, so changes made while paused are picked
        // up.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume; without it the paused page would keep receiving
        // preference changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
