/*
 * Displays hymn 133 as a scrollable page with a styled header, and lets the user copy or share its
 * plain text from a long-press menu. onCreateView inflates the shared hymn layout and stores the
 * root view and the lyric string in fields. It then styles the text with spans fixed at character
 * offsets. Between onResume and onPause the fragment listens to the default SharedPreferences and
 * passes each change, with the stored view, to ScreenAppearanceHelper.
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

public class ImbiraiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain lyrics. The span offsets below index into this exact text, and copy and share send it
     * without any styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The header is 56 characters including its newline. The title fills 0 to 18, the space,
        // en dash and space take 18 to 20, and the credit runs from 21 to 55. Editing text ahead
        // of a styled range shifts every later offset.
        hymnLyrics = "133. Imbirai Mambo – Sr. Beatriz Nyamandakundana (PBVM)\n" +
                "\n" +
                "M: Imbirai Mambo\n" +
                "\n" +
                "V: S/A: Imi mabasa aMambo imbirai \n" +
                "Mambo – Murumbidzei nokumukudza \n" +
                "narini – Imi mabasa ake ose\n" +
                "\n" +
                "B: Imi mabasa ake ose imbirai \n" +
                "Mambo – Imbirai mambo \n" +
                "imi mabasa ake ose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nhume dzaMwari imi matenga.\n" +
                "\n" +
                "2. Imi madziva ari mumakore, \n" +
                "mose mapfumo aMambo. \n" +
                "\n" +
                "3. Zuva nomwedzi, nyenyedzi dzedenga. \n" +
                "\n" +
                "4. Matsvotsvotsvo emvura \n" +
                "nedova, imi mhepo dzose. \n" +
                "\n" +
                "5. Imi moto nokudziya, \n" +
                "kutonhora nokutonhorera.\n" +
                "\n" +
                "6. Imi chiedza nerima, \n" +
                "mupande namakore.\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                21,55,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Scales the title and credit to 1.3 times the view's text size. A 20sp base draws them at
        // 26sp, and they follow any later change to the base size.
        ssb.setSpan(
                new RelativeSizeSpan(1.3f),
                0,55,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The range 245 to 258 covers the blank line, the "Madetembo:" heading and the newlines
        // after it, so only the heading looks italic. An end beyond the text length makes setSpan
        // throw IndexOutOfBoundsException.
        ssb.setSpan(
                new StyleSpan(Typeface.ITALIC),
                245,258,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        hymnLyricsView.setText(ssb);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true consumes the item. Other ids fall through to Fragment, which reports them
        // as unhandled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while the fragment is resumed, because the listener is added in onResume and
        // removed in onPause. So requireContext() and the stored view are available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, which catches changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
