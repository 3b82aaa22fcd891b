/*
 * Shows one Shona hymn as styled, scrollable text, and lets a long press copy or share it as plain
 * text. onCreateView builds the lyrics String once, styles a copy of it with spans, and keeps both
 * the String in hymnLyrics and the inflated root in view. The context-menu handlers read
 * hymnLyrics, while the preference callback and onResume pass view to ScreenAppearanceHelper. The
 * listener is registered in onResume and removed in onPause, so setting changes reach the page
 * only while it is resumed.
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

public class MwariBabaNdibatsireiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, reused by the appearance callbacks; it is null until
     * onCreateView runs, and the lifecycle runs onCreateView before onResume.
     */
    private View view;
    /**
     * Plain lyrics shared by the span setup and the copy and share actions, so all of them use the
     * same characters.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Hymn lyrics.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every setSpan below uses absolute char offsets into this string, so adding or removing
        // even one character earlier shifts every later span; the en dash counts as one char.
        hymnLyrics = "540. Mwari Baba Ndibatsireiwo – Sr. Ann Sample (LCBL)" + "\n\n"
                + "M: S/A: Mwari Baba ndibatsireiwo" + "\n\n"
                + "V: All: Baba ndisimbiseiwo kuti " + "\n"
                + "ndikurire zvakaipa zvose – mandiri mune" + "\n"
                + "mapangiro akaipa – mapangiro aya " + "\n"
                + "anondikwevera kurutadzo – mweya" + "\n"
                + "wangu unorwadza chose ndinochemera " + "\n"
                + "rubatsiro rwenyu." + "\n\n"
                + "Madetembo:" + "\n\n"
                + "1. Mwari Baba kune zvinhu zvandisingagoni " + "\n"
                + "kuudza vamwe kunze kwenyu chete. " + "\n\n"
                + "2. Mundizadze norudo ndiseme rutadzo." + "\n\n"
                + "3. Ndinokumbira izvi muzita romwanakomana wenyu Yesu." + "\n\n"
                + "4. Kusvika zvino ndakaramba zvakaipa." + "\n\n"
                + "Chorus:" + "\n\n"
                + "All: Ndisimbiseiwo kuti ndikurire zvakaipa zvose." + "\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Bolds the number and title: '540. ' (5) + 'Mwari ' (6) + 'Baba ' (5) + 'Ndibatsireiwo'
        // (13) ends at 29, just before ' – '.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the three-char ' – ' separator (29 + 3 = 32) and italicizes the rest of the first
        // line, which ends at 53.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line by 1.3, overlapping the bold and italic spans; the styles
        // combine.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicizes the 'Madetembo:' heading, counted from the line break before it (282) to the
        // one after it (294).
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 282, 294, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the line break before 'Chorus:' to 564, the end of the chorus line, leaving
        // only the final newline outside.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 505, 564, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the plain String, so the copied text carries none of the spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each change while the listener is registered; key names the changed setting,
        // and view must already be inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore user preferred app appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, a change made after the fragment detaches would still call
        // onSharedPreferenceChanged, and requireContext() there would throw.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
