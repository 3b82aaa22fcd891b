/*
 * Renders hymn 477 as scrollable text with bold, italic and enlarged spans and lets the user copy
 * or share the plain lyrics through a long-press menu. onCreateView fills both fields, the root
 * view and the unstyled string, which later callbacks rely on. A preference listener is attached
 * only while the fragment is resumed and forwards each change, with the stored view, to the
 * appearance helper.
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

public class MununuriWapasiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and reused by the appearance helper calls; null before that.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics handed to copy and share.
     */
    private String hymnLyrics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textview = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "477. Mununuri Wapasi \u2013 F. Nyathi\n" +
                "\n" +
                "M: Mununuri wapasi\n" +
                "\n" +
                "V: S/A: Neropa renyu ndinoti ndiponeseiwo \n" +
                "pasi ndiponeseiwo\n" +
                "\n" +
                "B: --- Neropa ponesaiwo pasi pose neseiwo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muchero womuti wokutanga wakatinyengedza \n" +
                "\n" +
                "2. Asi mwanakomana waMwari wakazotinunura \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Pamusana pomuti wokutanga takaitwa varanda \n" +
                "tikazonunurwa nomuti wechipiyaniso chisande\n" +
                "\n" +
                "B: --- Pamusana pomuti wokutanga takaitwa \n" +
                "varanda \u2013 varanda takazonunuurwa \n" +
                "\u2013 wechipiyaniso chisande\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // 0–20 is the number and hymn name and 23–32 the 9-char credit after the spaced dash, so
        // the enlarged span ends at the first line break.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 158 is the blank line after the bass part, so these 12 chars are that break, the
        // Madetembo: heading and its break.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 158, 170, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A later range counted the same way; an end past the string's length makes setSpan throw
        // IndexOutOfBoundsException.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 261, 466, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(sb);

        textview.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics now opens the menu built below.
        registerForContextMenu(textview);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True consumes the item; anything else goes to the superclass.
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

        // Registered only between onResume and onPause, so requireContext has an attached fragment
        // here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reached the listener, so the helper reapplies the look
        // on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the onResume registration.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
