/*
 * Shows the lyrics of one Shona hymn with a bold, enlarged title and italic attribution, and
 * offers copy and share through a long-press menu. onCreateView builds the styled text from
 * hard-coded span offsets into the lyrics string and keeps both the string and the root view in
 * fields. The two menu actions pass the plain string to Common. onResume registers the fragment as
 * a default SharedPreferences listener and restores the page look, and onPause removes the
 * listener. Preference changes in between are applied through ScreenAppearanceHelper.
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

public class IniNdiniChiedza2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; ScreenAppearanceHelper needs it to reach the widgets it
     * restyles after creation.
     */
    private View view;
    /**
     * Unstyled lyrics, reused as-is for the clipboard and the share action.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are char indexes into this exact string, so adding or removing even
        // one character before a span moves its styling onto different text.
        hymnLyrics = "155. Ini Ndini Chiedza – B. R. Mutindimuri\n\nM: Ini ndini chiedza chapasi \n\nV: S: Ini ndini chiedza chapasi \nanenge achinditevera achazova \nachazova nechiedza choupenyu-u-u\n\nB: Ini ndini chiedza chapasi \nanenge anenge achinditevera \nachazova nechiedza choupenyu-u-u\n\nMadetembo:\n\n1. Mwari ngaatipe gomborero nokutikomborera \n\n2. Ngaapenyese chiso chake pamusoro pedu \n\n3. Pasi pano panoziva nzira dzenyu\n\nChorus:\n\nS: Anenge achinditevera achazova \nachazova nechiedza choupenyu \n\nB: --- Anenge achinditevera \nachazova nechiedza choupenyu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        /* Set Bold text, style and size */
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title "155. Ini Ndini Chiedza" is 22 chars, matching the bold end at 22. After the
        // three-char dash separator, the 17-char attribution runs from 25 to 42.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 25, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times the TextView's size for chars 0 to 41, for example 18sp becomes 23.4sp.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Fixed body offsets; setSpan throws IndexOutOfBoundsException if an end ever exceeds the
        // string length.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 265, 277, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 402, 534, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str);
        // Without a movement method, the TextView would not scroll its own overflowing text.
        tv.setMovementMethod(new ScrollingMovementMethod());

        // Links the lyrics' long press to onCreateContextMenu.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource supplies the item ids checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Compares against the ids from floating_context_menu; returning true marks the item as
        // handled.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Unmatched items go to the base class, whose default result of false leaves them
        // unhandled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {

        // key may be null, as the signature allows; the helper receives it unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /* Register SharedPreference change listener when fragment is active */
    @Override
    public void onResume() {

        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies the saved look each time the page returns, since changes made while paused
        // produced no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /* Unregister SharedPreference change listener when fragment is in background */
    @Override
    public void onPause() {

        super.onPause();

        // Uses the same default preferences instance as onResume, so this removes the listener
        // added there.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
