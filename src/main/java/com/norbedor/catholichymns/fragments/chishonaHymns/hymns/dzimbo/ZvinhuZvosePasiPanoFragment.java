/*
 * Shows one hymn as styled, scrollable text and lets the reader copy or share it from a long-press
 * menu. onCreateView inflates the hymn layout, builds the lyrics string and styles its header by
 * fixed character offsets. It keeps the root view and the plain lyrics in fields for the later
 * callbacks. While the fragment is resumed it listens to the default shared preferences and hands
 * each change, with the stored view, to ScreenAppearanceHelper; onResume also calls the helper's
 * restore step, and onPause stops listening.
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

public class ZvinhuZvosePasiPanoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is set in onCreateView, before any resume, and the
     * appearance callbacks work on it.
     */
    private View view;

    /**
     * Lyrics as plain text with no spans, so copy and share send text without the bold, italic or
     * size styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1215. Zvinhu Zvose Pasi Pano – E. Musungo\n\n" +
                        "M: S/A: Zvinhu zvose pasi \npano zvine nguva yazvo\n\n" +

                        "V: S/A: Mwari ndiye anoronga, \nnguva yazvose zvinoitika, \npasi pano-o Mwari\nanoronga zvose\n\n" +

                        "B: Mwari ndiye anoronga \nnguva-ha zvose zvinhu \nzvinoitika pasi Mwari\nanoronga zvose\n\n" +

                        "Madetembo:\n\n" +

                        "1. Mwari anoronga nguva \nyokufara nguva yokuchema \nyokuberekwa nokufa-ha \n\n" +

                        "2. Ndiye anoronga-zve-he nguva \nyokusima nokudzipura uye \nnguva yokuporesa-ha \n\n" +

                        "3. Chinhu chimwe chete chinodiwa \nnaMwari ndechokuti timude\n\n" +

                        "4. Zvinhu zvose zvinoitwa \nnaMwari zvinogara \nnariini – nariini\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Offsets count chars in hymnLyrics: "1215. " is 6 chars and the title ends at 28, so 0–28
        // makes the number and title bold. The dash is at 30 and "E. Musungo" fills 31–41 in
        // italic, and the 1.3 times size covers the whole 41-char header line.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Brackets the Madetembo: heading, which starts at index 272. An edit anywhere before it
        // shifts which chars turn italic, and an end past the string length makes setSpan throw.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 271, 283, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
