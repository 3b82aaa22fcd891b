/*
 * Shows a short hymn as scrollable, partly styled text and serves copy and share requests from a
 * long-press menu. The lyrics string is built once in onCreateView, styled through a
 * SpannableStringBuilder at fixed offsets and kept in a field for the menu actions. The root view
 * is kept too, so the shared-preference listener, active only from onResume to onPause, can pass
 * it to ScreenAppearanceHelper on each change.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ZvinoNgatitendeMwariFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;

    private String hymnLyrics;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1219. Zvino Ngatitende Mwari – B. P. Mukoko\n\n" +

                        "M: Zvino ngatitende Mwari\n\n" +

                        "V: S/A: Baba vaTenzi wedu \nYesu Kristo-o akatikomborera \n" +
                        "akatipa zvipo zvose\n\n" +

                        "B: --- Tenzi wedu Yesu \nKristo ko-omborera akatipa \n" +
                        "zvipo zvose-e\n\n" +

                        "Madetembo:\n\n" +

                        "1. Naizvozvo ngatirumbidze \nMwari pamusoro penyasha dzake-e \n\n" +

                        "2. Pakufa kwaKristo takadzikinurwa \nneropa renyu\n\n" +

                        "Chorus:\n\n" +

                        "S/A: Akatikomborera-a \nakatipa zvipo zvose\n\n" +

                        "B: --- Ko-omborera \nakatipa zvipo zvose\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Header trace: "1219. " is 6 chars and "Ngatitende Mwari" ends at 28, so 0–28 is bold.
        // "B. P. Mukoko" fills 31–43 after the dash and is italic, and 0–43 is drawn 1.3 times
        // larger.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers the Madetembo: heading, which starts at 217, with one char on either side. It is
        // a fixed range, so an edit to any earlier lyric line shifts it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 216, 228, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The lyrics total 434 chars and the Chorus: heading begins at 341, so this range runs
        // through the chorus and stops just before the final newline. An end beyond the string
        // length would make setSpan throw.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 340, 433, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Lets items this fragment does not handle pass to the superclass, which returns false for
        // them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so change events stop while the fragment is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
