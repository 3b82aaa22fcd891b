/*
 * Shows a short Shona hymn, a title line plus verses, as styled, scrollable text, with copy and
 * share actions on a long-press menu. onCreateView creates the text, styles the title line and one
 * heading by character offset, and keeps the String and root view for the other callbacks. Copy
 * and share send the plain String. A preference listener, active only from onResume to onPause,
 * lets ScreenAppearanceHelper restyle the page, and onResume also runs its restore step.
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

public class MwariBabaNdinokupfugamirai2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Hymn lyrics.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls below count the characters of this string, line breaks
        // included.
        hymnLyrics = "545. Mwari Baba Ndinokupfugamirai – Sr. Jane Doe Smith (HLMC)" + "\n\n"
                + "M: Mwari Baba ndinokupfugamirai" + "\n\n"
                + "V: S/A: Ndinokupfugamirai kunyange zvangu " + "\n"
                + "ndisiri chinhu, pamberi poukuru hwenyu" + "\n\n"
                + "B: --- Pfugamirai zvaangu pamberi poukuru hwenyu" + "\n\n"
                + "Madetembo:" + "\n\n"
                + "1. Ndinokudai pamwechete nomwanakomana " + "\n"
                + "wenyu-u Yesu Kristo " + "\n\n"
                + "2. Ndinotarisira kwamuri ndinovimba " + "\n"
                + "ndinokusuwai ndinokutendai " + "\n\n"
                + "3. Kuti ndizviite-e sokuda kwenyu Mwari Baba" + "\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // '545. ' (5) + 'Mwari ' (6) + 'Baba ' (5) + 'Ndinokupfugamirai' (17) = 33, the end of the
        // title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 33 + 3 for ' – ' = 36; the italic covers the rest of the first line, up to 61.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges all of the first line by 1.3, combining with its bold and italic parts.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicizes 'Madetembo:' (229 to 238) plus the line breaks around it, from 228 to 240.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 228, 240, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu from onCreateContextMenu.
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
            // Copies the plain lyrics, not the styled builder, so the clipboard gets plain text.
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
        // Restyles the view kept from onCreateView, using the changed key and the prefs instance.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so the callback is live only while the fragment
        // is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore user preferred app appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, changes made after the fragment detaches would call requireContext(),
        // which throws once there is no context.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
